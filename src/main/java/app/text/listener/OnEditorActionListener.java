package app.text.listener;

/**
 * Actions of the editor's bottom bar: edit photo, back, save, text and sticker.
 */
public interface OnEditorActionListener {
    void onEditPhotoRequested();

    void onEditorBackRequested();

    void onSaveRequested();

    void onTextRequested();

    void onStickerRequested();
}
