// Replacement for the StickerView library (com.xiaopo.flying.sticker): base of every sticker.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * A sticker draws itself at (0,0)-(getWidth(),getHeight()). Its matrix maps the sticker's centre
 * (local origin) to the view, so a sticker that changes size keeps its centre. The mirror flag is
 * kept apart from the matrix, so the corner icons stay where they are after a flip.
 */
public abstract class Sticker {
    private final Matrix matrix = new Matrix();
    private boolean flippedHorizontally;
    private String tag;

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    final Matrix getMatrix() {
        return matrix;
    }

    final void flip() {
        flippedHorizontally = !flippedHorizontally;
    }

    final void drawOn(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (flippedHorizontally) {
            canvas.scale(-1, 1);
        }
        canvas.translate(-getWidth() / 2f, -getHeight() / 2f);
        draw(canvas);
        canvas.restore();
    }

    /** Corners in view coordinates: left-top, right-top, left-bottom, right-bottom (x, y pairs). */
    final float[] corners() {
        float w = getWidth() / 2f, h = getHeight() / 2f;
        float[] p = {-w, -h, w, -h, -w, h, w, h};
        matrix.mapPoints(p);
        return p;
    }

    final float[] center() {
        float[] p = {0, 0};
        matrix.mapPoints(p);
        return p;
    }

    /** Current scale factor of the matrix (rotation removed). */
    final float scale() {
        float[] v = new float[9];
        matrix.getValues(v);
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    final boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        return Math.abs(p[0]) <= getWidth() / 2f && Math.abs(p[1]) <= getHeight() / 2f;
    }
}
