package app.text.listener;

/**
 * Callbacks for the editor lifecycle and its undo, redo and reset actions.
 */
public interface OnEditorActionListener {
    void onStart();

    void onDone();

    void onUndo();

    void onRedo();

    void onReset();
}
