/*
 * Applies one ratio from CropActivity's list. It reads the Point at the clicked index, turns on
 * fixed aspect ratio in the shared crop options, stores the Point as the ratio pair, and pushes
 * the options to the current fragment if one exists; for index 3 the pair is (3, 4).
 */
package com.jalberia.photoeditor.dorreto.activity;

import android.graphics.Point;
import android.util.Pair;

import app.task.WorkTask;

public class RatioApplyAction implements WorkTask {
    public final RatioItemClickListener itemClickListener;

    public RatioApplyAction(RatioItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    @Override
    public void doWork() {
        Point point = CropActivity.getRatioSizes(itemClickListener.loader.activity)[itemClickListener.index];
        CropActivity.getCropOptions(itemClickListener.loader.activity).fixAspectRatio = true;
        CropActivity.getCropOptions(itemClickListener.loader.activity).aspectRatio = Pair.create(point.x, point.y);
        if (CropActivity.getCropFragment(itemClickListener.loader.activity) != null) {
            CropActivity.getCropFragment(itemClickListener.loader.activity).setCropImageViewOptions(CropActivity.getCropOptions(itemClickListener.loader.activity));
        }
    }
}
