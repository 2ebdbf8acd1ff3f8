package app.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window set-up for a screen, called before its content view is set.
 */
public class ActivitySetup {
    /**
     * The splash draws over the status bar.
     */
    public static void prepare(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
