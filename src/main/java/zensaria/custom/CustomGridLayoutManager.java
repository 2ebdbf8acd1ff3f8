package zensaria.custom;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid whose direction and order the caller flags: horizontal scrolls sideways, reverse lays the
 * items out from the end.
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setHorizontalFlag(boolean horizontal) {
        setOrientation(horizontal ? HORIZONTAL : VERTICAL);
    }

    public void setReverseFlag(boolean reverse) {
        setReverseLayout(reverse);
    }
}
