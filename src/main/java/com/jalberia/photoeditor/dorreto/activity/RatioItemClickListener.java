/*
 * Remembers one ratio index and, when that item is clicked, posts a RatioApplyAction through
 * ClickManager, so the ratio is applied in the posted task rather than inside the click callback.
 */
package com.jalberia.photoeditor.dorreto.activity;

import android.view.MotionEvent;
import android.view.View;

import app.util.ClickManager;
import task.listener.ClickListener;

public class RatioItemClickListener implements ClickListener {

    public final int index;
    public final RatioListLoader loader;

    public RatioItemClickListener(RatioListLoader loader, int indexIcon) {
        this.loader = loader;
        this.index = indexIcon;
    }

    @Override
    public void OnCustomClick(View view, MotionEvent event) {
        ClickManager.getInstance().post(new RatioApplyAction(this));
    }
}
