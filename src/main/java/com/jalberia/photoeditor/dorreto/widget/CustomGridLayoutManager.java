/*
 * GridLayoutManager with one span whose vertical scrolling stays off until scrollEnabled is set
 * true, because canScrollVertically requires both that flag and the parent's answer.
 */
package com.jalberia.photoeditor.dorreto.widget;

import androidx.recyclerview.widget.GridLayoutManager;

public class CustomGridLayoutManager extends GridLayoutManager {
    public boolean scrollEnabled;

    protected CustomGridLayoutManager() {
        super(null, 1);
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }


}
