// Stand-in for GPUImage's monochrome filter (OpenGL ES, which these machines lack): holds its settings; nothing is rendered.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageMonochromeFilter extends GPUImageFilter {
    private float intensity;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}
