// Replacement for the StickerView library (com.xiaopo.flying.sticker): an icon on a corner of the current sticker.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * gravity is the corner: 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom. The view draws
 * the icon centred on that corner and hands its touches to the icon event.
 */
public class BitmapStickerIcon {
    final Drawable drawable;
    final int gravity;
    StickerIconEvent iconEvent;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    final void draw(Canvas canvas, float x, float y, float radius) {
        drawable.setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
        drawable.draw(canvas);
    }
}
