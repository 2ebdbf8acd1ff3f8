// Replacement for the StickerView library (com.xiaopo.flying.sticker): a sticker showing a Drawable.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Takes its size from the drawable's intrinsic size and draws it from the canvas origin.
 */
public class DrawableSticker extends Sticker {
    private final Drawable drawable;
    private StickerType type = StickerType.NORMAL;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    public DrawableSticker setAlpha(int alpha) {
        drawable.setAlpha(alpha);
        return this;
    }

    public void setType(StickerType type) {
        this.type = type;
    }
}
