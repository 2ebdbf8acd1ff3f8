package task.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stages of a touch on one view. Each does nothing unless overridden.
 */
public abstract class TouchListener {
    public void onTouchDown(View view, MotionEvent event) {
    }

    public void onTouchUp(View view, MotionEvent event) {
    }

    public void onTouchMove(View view, MotionEvent event) {
    }

    public void onTouchCancel(View view, MotionEvent event) {
    }

    /**
     * The finger left the view's bounds; the touch no longer counts as a click.
     */
    public void onTouchMoveOut(View view, MotionEvent event) {
    }
}
