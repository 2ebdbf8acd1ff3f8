package app.text.listener;

/**
 * Actions of the edit-photo toolbar. The zoom calls carry the touch action, so a held button keeps
 * zooming until ACTION_UP.
 */
public interface OnEditPhotoListener {
    void onFlipVertical();

    void onZoomOut(int action);

    void onZoomIn(int action);

    void onCropRequested();

    void onSaveTempPhoto();

    void onRotateLeft(int degrees);

    void onPickPhotoRequested();

    void onFlipHorizontal();
}
