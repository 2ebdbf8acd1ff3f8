package app.ads.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Horizontal row holding the tab views of a page indicator, styled by the given theme attribute.
 */
public class TabContainer extends LinearLayout {
    public TabContainer(Context context, int defStyleAttr) {
        super(context, null, defStyleAttr);
        setOrientation(HORIZONTAL);
    }
}
