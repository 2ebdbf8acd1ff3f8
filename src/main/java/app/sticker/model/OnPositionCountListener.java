package app.sticker.model;

/**
 * TypefaceAdapter calls this on every row bind, passing the bound position and the list size.
 */
public interface OnPositionCountListener {
    void onPositionChanged(int position, int count);
}
