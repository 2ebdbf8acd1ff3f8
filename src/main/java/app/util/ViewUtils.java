package app.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * View clean-up for screens that are going away.
 */
public class ViewUtils {
    /**
     * Detaches the background drawables of view and all its children, so they no longer hold the
     * views (and through them the activity). A null view is ignored.
     */
    public static void unbind(View view) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unbind(group.getChildAt(i));
            }
        }
    }
}
