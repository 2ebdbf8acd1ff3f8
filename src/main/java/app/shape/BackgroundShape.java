package app.shape;

import android.graphics.drawable.GradientDrawable;

/**
 * The box drawn behind a text: a shape (0 = rectangle) with a colour, an alpha, a corner radius and
 * the size given to setSize.
 */
public class BackgroundShape extends GradientDrawable {

    public int getWidth() {
        return getIntrinsicWidth();
    }

    public int getHeight() {
        return getIntrinsicHeight();
    }
}
