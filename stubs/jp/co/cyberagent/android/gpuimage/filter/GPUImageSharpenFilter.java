// Stand-in for GPUImage's sharpen filter (OpenGL ES, which these machines lack): holds its settings; nothing is rendered.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSharpenFilter extends GPUImageFilter {
    private float sharpness;

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }
}
