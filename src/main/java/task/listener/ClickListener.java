package task.listener;

import android.view.MotionEvent;
import android.view.View;

public interface ClickListener {
    /**
     * A press released inside the view, with the releasing event.
     */
    void OnCustomClick(View v, MotionEvent event);
}
