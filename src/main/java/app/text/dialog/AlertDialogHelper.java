/*
 * Static helpers that build an AppCompat alert dialog and show it at once: a cancelable two-button
 * prompt built from a message resource, and a single-OK network error notice whose cancelability
 * the caller chooses.
 */
package app.text.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.jalberia.photoeditor.dorreto.R;

public class AlertDialogHelper {

    /**
     * Button labels are plain strings while the message is a resource id; a null listener leaves
     * that button simply dismissing the dialog.
     */
    public static void showTwoButtonDialog(Activity activity, int messageId, String textYes, String textNo, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setMessage(messageId);
        builder.setPositiveButton(textYes, yesListener);
        builder.setNegativeButton(textNo, noListener);
        builder.create().show();
    }

    public static void showNetworkErrorDialog(Activity activity, DialogInterface.OnClickListener buttonOnClickListener, boolean isSetCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(isSetCancel);
        builder.setMessage(R.string.message_not_connect_network);
        // The OK label comes from the com.renrenix R class, not the app's own.
        builder.setPositiveButton(com.renrenix.R.string.text_button_ok, buttonOnClickListener);
        builder.create().show();
    }

}
