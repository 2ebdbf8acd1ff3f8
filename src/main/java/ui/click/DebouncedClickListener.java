/*
 * Lets only the first click of a burst through. A static flag shared by all subclasses is cleared
 * on a click and set again by a runnable posted to that view, so clicks on any view before that
 * runnable runs are dropped.
 */
package ui.click;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public static final Runnable enableClicksRunnable = () -> clickEnabled = true;
    public static boolean clickEnabled = true;

    @Override
    public final void onClick(View v) {
        if (clickEnabled) {
            clickEnabled = false;
            v.post(enableClicksRunnable);
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}
