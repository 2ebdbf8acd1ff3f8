/*
 * Draws text with an optional outline. Each onDraw paints the text, then a stroked pass in
 * strokeColor when strokeWidth is nonzero, then a filled pass in textColor on top. initStyle sets
 * white colors and zero width, so no outline appears until setStroke supplies a nonzero width.
 */
package com.jalberia.photoeditor.dorreto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.jalberia.photoeditor.dorreto.widget.Selectable.SelectableTextView;

public class StrokedTextView extends SelectableTextView {

    public float strokeWidth;
    public int strokeColor;
    public int textColor;

    public StrokedTextView(Context context) {
        super(context);
        this.initStyle(context, null, 0);
    }

    public StrokedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initStyle(context, attrs, 0);
    }

    public StrokedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initStyle(context, attrs, defStyleAttr);
    }

    public final void initStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        this.strokeColor = Color.WHITE;
        this.strokeWidth = 0.0F;
        this.textColor = Color.WHITE;
    }

    public float getStrokeWidth() {
        return this.strokeWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        TextPaint paint = this.getPaint();
        // Round joins keep the outline's corners smooth. The width is set on the shared TextPaint
        // that the next super.onDraw reads.
        if (this.strokeWidth != 0.0F) {
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeMiter(0.0F);
            this.setTextColor(this.strokeColor);
            paint.setStrokeWidth(this.strokeWidth);
            super.onDraw(canvas);
        }

        // Switching back to FILL after the stroke pass matters because the paint is shared. The
        // fill drawn over the stroke hides its inner half and leaves the outline visible only
        // outside the glyphs.
        paint.setStyle(Paint.Style.FILL);
        this.setTextColor(this.textColor);
        super.onDraw(canvas);
    }

    public int getmTextColor() {
        return textColor;
    }

    public void setStroke(float stroke, int strokeColor) {
        this.strokeWidth = stroke;
        this.strokeColor = strokeColor;
    }

    public void setmTextColor(int color) {
        this.textColor = color;
    }
}
