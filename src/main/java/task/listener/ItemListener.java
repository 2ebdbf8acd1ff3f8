/*
 * A callback for an action code on a view, with extra data.
 */
package task.listener;

import android.view.View;

public interface ItemListener {
    void onItemAction(int action, View v, Object data);
}
