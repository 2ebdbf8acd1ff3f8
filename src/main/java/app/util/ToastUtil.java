/*
 * Shows toast messages, short or with a given duration, through one context stored by init, from
 * either a string or a string resource id.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil
{
    public static Context appContext;

    public static void init(Context context)
    {
        // Unlike SharedPrefs.init, each call replaces the stored context, and every show method
        // reads the latest one.
        appContext = context;
    }

    public static void show(String message)
    {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void showResId(int stringResId)
    {
        String message = appContext.getString(stringResId);
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void showToast(String message, int duration)
    {
        Toast.makeText(appContext, message, duration).show();
    }

    public static void showResIdToast(int stringResId, int duration)
    {
        String message = appContext.getString(stringResId);
        showToast(message, duration);
    }
}
