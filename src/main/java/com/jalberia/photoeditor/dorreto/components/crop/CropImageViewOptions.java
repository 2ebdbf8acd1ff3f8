/*
 * Holds a CropImageView's settings as public mutable fields, defaulting to fit-centre scaling, a
 * rectangular shape, guidelines on touch, a 1:1 ratio left unfixed, auto-zoom up to level 4, and
 * the overlay and progress bar shown.
 */
package com.jalberia.photoeditor.dorreto.components.crop;

import android.util.Pair;

import com.libs.crop.CropImageView;

/** The settings of a CropImageView, passed between the crop screen and its fragment. */
public final class CropImageViewOptions {
    public CropImageView.ScaleType scaleType = CropImageView.ScaleType.FIT_CENTER;
    public CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
    public CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
    public Pair<Integer, Integer> aspectRatio = new Pair<>(1, 1);
    public boolean autoZoomEnabled = true;
    public int maxZoomLevel = 4;
    public boolean fixAspectRatio;
    public boolean showCropOverlay = true;
    public boolean showProgressBar = true;
}
