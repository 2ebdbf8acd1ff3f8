/*
 * Static helpers that build and show an AlertDialog whose message comes from a string resource id,
 * with text buttons. showDialog is the cancelable two-button case of showDialogCancelable.
 * showDialogWithTheme shows a single positive button under the given theme.
 */
package ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class DialogHelper {
    public static void showDialog(Activity activity, int message, String btOkValue,
                                  String btCancelValue, DialogInterface.OnClickListener listenerOk, DialogInterface.OnClickListener listenerCancel) {
        showDialogCancelable(activity, message, true, btOkValue, btCancelValue, listenerOk, listenerCancel);
    }

    public static void showDialogCancelable(Activity activity, int message, boolean isCancelable,
                                            String btOkValue, String btCancelValue, DialogInterface.OnClickListener listenerOk,
                                            DialogInterface.OnClickListener listenerCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // When false, the back key and taps outside do not close the dialog, so only its buttons
        // do.
        builder.setCancelable(isCancelable);
        // message is a resource id, not text, so it must name a string resource.
        builder.setMessage(message);
        builder.setPositiveButton(btOkValue, listenerOk);
        // A null listener still gives a button that just closes the dialog.
        builder.setNegativeButton(btCancelValue, listenerCancel);
        AlertDialog alert = builder.create();
        alert.show();
    }

    public static void showDialogWithTheme(Activity activity, boolean isCancelable, int message,
                                           String btOkValue, DialogInterface.OnClickListener listenerOk, int theme) {
        // theme is a style resource id applied to this dialog only.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, theme);
        builder.setCancelable(isCancelable);
        builder.setMessage(message);
        builder.setPositiveButton(btOkValue, listenerOk);

        AlertDialog alert = builder.create();
        alert.show();
    }
}
