// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage), which renders through OpenGL ES, a renderer these machines lack:
// it holds the photo and the filter, and hands back a copy of the photo at its own size; the filter is not rendered.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {
    public enum ScaleType { CENTER_INSIDE, CENTER_CROP }

    private Bitmap bitmap;
    private GPUImageFilter filter;

    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void requestRender() {
    }

    /** The loaded photo, copied at its own size, at once; null before a photo is set. */
    public Bitmap getBitmapWithFilterApplied() {
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
