/*
 * Shows a non-cancelable ad dialog over an activity and keeps each dialog it shows in a shared
 * static list until dismissDialog removes it. Both showing and dismissing are posted through
 * runOnUiThread, so either may be called from any thread. The activity's finishing state is
 * checked before building and again when the post runs. showAdDialog returns the dialog at once,
 * possibly before it is shown or listed.
 */
package ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import app.util.Layouts;
import app.util.Styles;

import java.util.ArrayList;
import java.util.List;

public class DialogManager {
    /**
     * Static, so listed dialogs, and through them their activities, stay referenced until
     * dismissDialog removes them.
     */
    public static List<AlertDialog> dialogs = new ArrayList<>();

    public static List getDialogs() {
        return dialogs;
    }

    public static AlertDialog showAdDialog(final Activity activity) {
        if (activity == null) return null;
        if (activity.isFinishing()) return null;
        // Rebuilds the list if the public field was set to null from outside.
        if (dialogs == null) {
            dialogs = new ArrayList<>();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, Styles.AppThemeDialog);
        builder.setCancelable(false);
        builder.setView(Layouts.lib_show_ad_dialog);
        final AlertDialog dialog = builder.create();
        // requestFeature has to come before the dialog builds its content, which happens on show,
        // so it runs right after create.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (!activity.isFinishing()) // Check again before running
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing()) { // Check again before running
                        dialog.show();
                        // Set after show, once the window is attached; 0.45 dims the content
                        // behind to just under half.
                        dialog.getWindow().setDimAmount(0.45f);
                        // Listed only when actually shown, so a dialog skipped because the
                        // activity was finishing never enters the list.
                        getDialogs().add(dialog);
                    }

                }
            });

        return dialog;
    }

    public static void dismissDialog(final Activity activity, final AlertDialog dialog) {
        if (activity != null) {
            // Also while the activity is finishing, so the dialog and its activity are let go.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A dialog that is no longer showing still leaves the list.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (getDialogs() != null && getDialogs().size() > 0) {
                            getDialogs().remove(dialog);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
