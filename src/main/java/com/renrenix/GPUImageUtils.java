/*
 * Applies one GPUImage filter, chosen by type, to a bitmap off screen and returns the filtered
 * result. Each call builds its own GPUImage instance, so nothing is kept between calls.
 */
package com.renrenix;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageUtils {

    public static Bitmap applyFilterForBitmap(Context context, Bitmap bitmap, GPUImageFilterTools.FilterType filterType){
        GPUImageFilter filter = GPUImageFilterTools.createFilterForType(context, filterType);
        GPUImage gpuImageForBitmap = new GPUImage(context);
        gpuImageForBitmap.setImage(bitmap);
        gpuImageForBitmap.setFilter(filter);
        return gpuImageForBitmap.getBitmapWithFilterApplied();
    }
}
