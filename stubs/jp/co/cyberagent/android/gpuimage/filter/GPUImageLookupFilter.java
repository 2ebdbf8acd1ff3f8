// Stand-in for GPUImage's colour lookup filter (OpenGL ES, which these machines lack): holds its settings; nothing is rendered.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

public class GPUImageLookupFilter extends GPUImageFilter {
    private Bitmap bitmap;
    private float intensity;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}
