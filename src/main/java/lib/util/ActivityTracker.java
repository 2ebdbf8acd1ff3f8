package lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.app.AlertDialog;

import ui.dialog.DialogManager;

import java.util.Iterator;

/**
 * Per-activity clean-up when a screen is destroyed.
 */
public class ActivityTracker {
    /**
     * Dismisses and forgets the "loading ad" dialogs that DialogManager still holds for this
     * activity (shown but not yet dismissed through DialogManager.dismissDialog), so no window
     * outlives its screen.
     */
    public static void release(Activity activity) {
        Iterator<AlertDialog> it = DialogManager.dialogs.iterator();
        while (it.hasNext()) {
            AlertDialog dialog = it.next();
            if (ownerOf(dialog.getContext()) == activity) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                it.remove();
            }
        }
    }

    public static Activity ownerOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
