package app.text.listener;

import com.jalberia.photoeditor.dorreto.components.ManagerTextEditor2;

/**
 * Reports which ManagerTextEditor2 tool tab was chosen.
 */
public interface OnEditorItemListener {
    void onToolSelected(ManagerTextEditor2.ToolTab value);
}
