/*
 * Strips a dialog's title bar, sets its window background drawable and blocks user cancelling;
 * call it before the dialog's content is set.
 */
package app.util;

import android.app.Dialog;
import android.view.Window;

/**
 * Dialog util
 */
public class DialogUtil
{
    public static void styleDialog(Dialog dialog)
    {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.zensaria_bg_null);
        dialog.setCancelable(false);
    }
}
