package app.text.listener;

/**
 * Actions of the editor's bottom bar: edit photo, back, save, text and sticker.
 */
public interface OnEditorActionListener {
    void onEditorDismissed();

    void onEditorBackRequested();

    void onSaveRequested();

    void onTextRequested();

    void onStickerRequested();
}
