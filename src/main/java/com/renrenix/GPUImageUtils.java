package com.renrenix;

import android.content.Context;
import android.graphics.Bitmap;

import g.a.a.a.a.a;
import g.a.a.a.a.t;

public class GPUImageUtils {

    /**
     * Creates a new filter for filterType and a new processing object on every call, so separate
     * calls share no filter state.
     */
    public static Bitmap applyFilterForBitmap(Context contxt, Bitmap bitmap, GPUImageFilterTools.FilterType filterType){
        t filter = GPUImageFilterTools.createFilterForType(contxt, filterType);
        a gpuImageForBitmap = new a(contxt);
        gpuImageForBitmap.b(bitmap);
        gpuImageForBitmap.a(filter);
        Bitmap realExportBitmap = gpuImageForBitmap.b();
        return realExportBitmap;
    }
}
