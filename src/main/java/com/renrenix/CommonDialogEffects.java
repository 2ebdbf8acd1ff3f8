/*
 * Builds and shows a cancelable two-button confirmation dialog from a message resource and two
 * button labels, with the caller's listeners on the positive and negative buttons.
 */
package com.renrenix;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class CommonDialogEffects {

    /**
     * Because the dialog is cancelable, pressing back dismisses it without calling either
     * listener.
     */
    public static void showDialogConfirm(Activity context, int textMessage, String textOk, String textCancel, final DialogInterface.OnClickListener listenerOk, final DialogInterface.OnClickListener listenerCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setMessage(textMessage);
        builder.setPositiveButton(textOk, listenerOk);
        builder.setNegativeButton(textCancel, listenerCancel);
        builder.create().show();
    }
}
