// Stand-in for GPUImage's toon filter (OpenGL ES, which these machines lack): holds its settings; nothing is rendered.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageToonFilter extends GPUImageFilter {
    private float threshold;

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }
}
