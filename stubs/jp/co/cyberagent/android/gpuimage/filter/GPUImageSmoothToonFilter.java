// Stand-in for GPUImage's smooth toon filter (OpenGL ES, which these machines lack): holds its settings; nothing is rendered.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSmoothToonFilter extends GPUImageFilter {
    private float threshold;

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }
}
