/*
 * Callback that receives the finished crop bitmap from CropFragment.
 */
package com.jalberia.photoeditor.dorreto.components.crop;

import android.graphics.Bitmap;

public interface OnCropListener {
    void OnCropComplete(Bitmap bitmap);
}
