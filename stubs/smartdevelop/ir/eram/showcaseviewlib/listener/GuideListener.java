// Replacement for the ShowCaseView tutorial bubble (smartdevelop.ir.eram.showcaseviewlib): told when a guide closes.
package smartdevelop.ir.eram.showcaseviewlib.listener;

import android.view.View;

public interface GuideListener {
    /** view is the guide's target view. */
    void onDismiss(View view);
}
