package app.photo.zoom.listener;

/**
 * Reports ZoomLayout's gestures: the zoom level while pinching and when the pinch ends, the
 * frame's scale factor, and touch down/up.
 */
public interface ZoomListener {
    void onScaleChanged(float scale);

    void onScaling(float scaleFactor);

    void onScaleEnded(float scale);

    void onTouchDown();

    void onTouchUp();
}
