package app.text.listener;

import android.graphics.Bitmap;

/**
 * Reports a finished edit, a picked colour, a new bitmap or changed text.
 */
public interface OnTextEditListener {
    void onEditDone();

    void onColorPicked(int color);

    void onBitmapChanged(Bitmap bitmap);

    void onTextChanged(String text);
}
