/*
 * Wraps runtime permission checks and the two permission-denied confirmation dialogs for an
 * activity. The check and the request both branch on the SDK level, so older platforms, where
 * permissions are granted at install, report granted and skip the request. The dialog helpers pass
 * a string resource and fixed button labels to CommonDialogEffects.showDialogConfirm. What Retry,
 * Settings or Cancel then does is left to the caller's listeners.
 */
package com.renrenix;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import app.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

public class AppUtilsEffects {

    /**
     * Below API 23 this returns true without asking the system, so callers go straight to the
     * guarded action. Otherwise it compares checkSelfPermission with PERMISSION_GRANTED.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isPermissionAllow(Activity context, String permission) {
        if (AndroidUtils.getSdkInt() < Build.VERSION_CODES.M) {
            return true;
        }
        return (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Asks for one permission under the given request code. Below API 23 it does nothing, so no
     * onRequestPermissionsResult callback follows.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermission(Activity context, String permission, int requestCode) {
        if (AndroidUtils.getSdkInt() >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            permissions.add(permission);
            context.requestPermissions(permissions.toArray(new String[permissions.size()]), requestCode);
        }
    }

    public static void showDenyDialog(Activity context, DialogInterface.OnClickListener listenerOk, DialogInterface.OnClickListener listenerCancel) {
        CommonDialogEffects.showDialogConfirm(context,
                R.string.message_permission_denied,
                "Retry",
                "Cancel",
                listenerOk, listenerCancel);
    }

    public static void showRememberDialog(Activity context, DialogInterface.OnClickListener listenerOk, DialogInterface.OnClickListener listenerCancel) {
        CommonDialogEffects.showDialogConfirm(context,
                R.string.message_permission_denied_remember,
                "Settings",
                "Cancel",
                listenerOk, listenerCancel);
    }
}
