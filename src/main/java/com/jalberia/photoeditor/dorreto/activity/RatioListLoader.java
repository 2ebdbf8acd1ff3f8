/*
 * Builds the ratio strip for CropActivity as a BackgroundTask. onDoBackGround inflates one item
 * per ratio icon into a new layout, and onCompleted adds that layout to the activity's ratioList.
 * ratioLayout is set only in onDoBackGround, so onCompleted must run after it.
 */
package com.jalberia.photoeditor.dorreto.activity;

import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalberia.photoeditor.dorreto.R;

import app.util.ClickManager;
import app.task.BackgroundTask;

public class RatioListLoader implements BackgroundTask {
    public final CropActivity activity;
    public LinearLayout ratioLayout;

    public RatioListLoader(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        CropActivity.getRatioList(activity).addView(ratioLayout);

    }

    @Override
    public void onDoBackGround(boolean isContinue) {
        int length = CropActivity.getRatioIcons(activity).length;
        ratioLayout = (LinearLayout) View.inflate(activity,R.layout.layout_linearlayout_crop,null);
        // The loop length comes from the icon array but the loop also indexes ratioSizes, so
        // ratioSizes needs at least as many entries. For i = 0, the item shows the 1:1 icon and
        // the label "1:1".
        for (int i = 0; i < length; i++) {
            RelativeLayout ratioItem = (RelativeLayout) View.inflate(activity, R.layout.item_ratio, null);
            ImageView icon = ratioItem.findViewById(R.id.iconRatio);
            icon.setBackgroundResource(CropActivity.getRatioIcons(activity)[i]);
            TextView textView = ratioItem.findViewById(R.id.nameRatio);
            Point point = CropActivity.getRatioSizes(activity)[i];
            textView.setText(point.x + ":" + point.y);
            // Each item gets its own listener holding index i, which RatioApplyAction later uses
            // to look up the ratio.
            ClickManager.getInstance().setClickListener(ratioItem, new RatioItemClickListener(this, i));
            ratioLayout.addView(ratioItem);
        }

    }
}
