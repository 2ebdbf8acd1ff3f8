package com.jalberia.photoeditor.dorreto.styles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class StylesTextView extends TextView {

    public float strokeWidth;
    public int strokeColor;
    public int mTextColor;

    public StylesTextView(Context context) {
        super(context);
        initStyle(context, null, 0);
    }

    public StylesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle(context, attrs, 0);
    }

    public StylesTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle(context, attrs, defStyleAttr);
    }

    public final void initStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        strokeColor = Color.WHITE;
        // A width of 0 skips the stroke pass, since Android strokes a zero width as a one-pixel
        // hairline.
        strokeWidth = 0;
        mTextColor = Color.WHITE;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Then an outline in strokeColor (only for a width above 0) and a fill in mTextColor on
        // top, so the fill covers the inner half of the stroke.
        TextPaint paint = getPaint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeMiter(0);
        setTextColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        if (strokeWidth > 0) {
            super.onDraw(canvas);
        }

        paint.setStyle(Paint.Style.FILL);
        setTextColor(mTextColor);
        super.onDraw(canvas);

    }

    /**
     * set stroke color and width
     */
    public void setStroke(float width, int color) {
        // Takes effect at the next draw; nothing here requests one.
        strokeWidth = width;
        strokeColor = color;
    }

    public void setmTextColor(int mTextColor) {
        this.mTextColor = mTextColor;
    }
}
