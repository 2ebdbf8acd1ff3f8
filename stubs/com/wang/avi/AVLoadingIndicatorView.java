// Replacement for the AVLoadingIndicatorView loading spinner (com.wang.avi): a ring of fading dots that turns while shown.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/** One spinner style whatever indicator name is set; show/hide toggle visibility, the smooth variants fade. */
public class AVLoadingIndicatorView extends View {
    private static final int DOTS = 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    /** Only the one spinner style is drawn, whatever the name. */
    public void setIndicator(String indicatorName) {
    }

    public void show() {
        animate().cancel();
        setAlpha(1f);
        setVisibility(VISIBLE);
    }

    public void hide() {
        animate().cancel();
        setVisibility(GONE);
    }

    public void smoothToShow() {
        setAlpha(0f);
        setVisibility(VISIBLE);
        animate().alpha(1f).setDuration(300).start();
    }

    public void smoothToHide() {
        animate().alpha(0f).setDuration(300).withEndAction(() -> setVisibility(GONE)).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()) / 2f;
        float dot = size / 5f;
        int head = (int) (SystemClock.uptimeMillis() / 100 % DOTS);
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            int age = (head - i + DOTS) % DOTS;
            paint.setAlpha(255 - age * 200 / DOTS);
            canvas.drawCircle(getWidth() / 2f + (float) Math.cos(angle) * (size - dot),
                    getHeight() / 2f + (float) Math.sin(angle) * (size - dot), dot * (1f - age * 0.5f / DOTS), paint);
        }
        if (isShown()) {
            postInvalidateDelayed(100);
        }
    }
}
