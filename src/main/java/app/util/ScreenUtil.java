/*
 * Reads the default display's size in pixels from an activity into two shared static fields that
 * any code can read afterwards.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtil
{
    /**
     * Both stay 0 until measureScreen runs, and each call overwrites them.
     */
    public static int screenWidth, screenHeight;

    public static void measureScreen(Activity activity)
    {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}
