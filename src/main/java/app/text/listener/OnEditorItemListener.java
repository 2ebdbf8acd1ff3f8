package app.text.listener;

import com.jalberia.photoeditor.dorreto.components.ManagerTextEditor;

/**
 * Reports which ManagerTextEditor tool tab was chosen.
 */
public interface OnEditorItemListener {
    void onToolSelected(ManagerTextEditor.ToolTab value);
}
