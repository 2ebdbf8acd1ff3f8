// Replacement for the StickerView library (com.xiaopo.flying.sticker): icon event that asks the listener to edit the current sticker.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class EditIconEvent implements StickerIconEvent {
    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.editCurrentSticker();
    }
}
