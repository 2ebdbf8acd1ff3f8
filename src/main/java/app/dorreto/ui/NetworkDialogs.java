/*
 * Builds and shows a cancelable AlertDialog with a fixed message and one positive button. Its
 * listener is null, so a tap on the button only dismisses the dialog.
 */
package app.dorreto.ui;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.resources.StringRes;

public class NetworkDialogs {

    public static void showNoNetworkDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setMessage(StringRes.text_on_photo_message_not_connect_network);
        builder.setPositiveButton(StringRes.btn_ok_confirm_network, null);
        builder.create().show();
    }
}
