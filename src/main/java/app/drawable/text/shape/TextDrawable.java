package app.drawable.text.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.xiaopo.flying.sticker.Sticker;

import app.shape.BackgroundShape;

/**
 * The text sticker: a text laid out in its font, size, colour (or gradient), stroke, shadow and
 * alignment, over its background box. Setters take effect at the next build(); the sticker's size
 * is the larger of the text and the box.
 */
public class TextDrawable extends Sticker {
    /** Below this width or height in px a built text counts as too small. */
    public static final int MIN_SIZE = 10;

    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public CharSequence text = "";
    public Typeface typeface;
    public int textSize;
    public int lineCount = 1;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public BackgroundShape background;
    public int strokeWidth;
    public int strokeColor;
    public StaticLayout layout;
    public int width;
    public int height;

    public TextDrawable(Context context) {
        paint.setColor(Color.WHITE);
    }

    public void setBackground(BackgroundShape background) {
        this.background = background;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getFont() {
        return typeface;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void applyColor(int color) {
        paint.setColor(color);
    }

    /** Paints the text with a gradient instead of its colour. */
    public void applyColor(Shader shader) {
        paint.setShader(shader);
    }

    public void clearShader() {
        paint.setShader(null);
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    /** The outline drawn under the text in strokeColor; 0 draws none. */
    public void setStroke(int width, int strokeColor, int textColor) {
        this.strokeWidth = width;
        this.strokeColor = strokeColor;
        paint.setColor(textColor);
    }

    public void setShadowLayer(float radius, float dx, float dy, int color) {
        paint.setShadowLayer(radius, dx, dy, color);
    }

    /** Drops the stroke and the shadow. */
    public void reset() {
        strokeWidth = 0;
        paint.clearShadowLayer();
    }

    public Paint getPaint() {
        return paint;
    }

    public void build() {
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        int textWidth = (int) Math.ceil(StaticLayout.getDesiredWidth(text, paint)) + 2 * strokeWidth;
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(textWidth, 1))
                .setAlignment(alignment).build();
        int textHeight = layout.getHeight() + 2 * strokeWidth;
        width = Math.max(textWidth, background == null ? 0 : background.getWidth());
        height = Math.max(textHeight, background == null ? 0 : background.getHeight());
    }

    public boolean isMinSize() {
        return width < MIN_SIZE || height < MIN_SIZE;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        if (layout == null) {
            return;
        }
        if (background != null) {
            background.setBounds(0, 0, width, height);
            background.draw(canvas);
        }
        canvas.save();
        canvas.translate((width - layout.getWidth()) / 2f, (height - layout.getHeight()) / 2f);
        if (strokeWidth > 0) {
            // The outline goes under the fill, with the fill's flags but no gradient or shadow.
            Shader shader = paint.getShader();
            int color = paint.getColor();
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            layout.draw(canvas);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            paint.setShader(shader);
        }
        layout.draw(canvas);
        canvas.restore();
    }
}
