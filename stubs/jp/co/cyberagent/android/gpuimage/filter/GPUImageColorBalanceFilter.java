// Stand-in for GPUImage's colour balance filter (OpenGL ES, which these machines lack): holds its settings; nothing is rendered.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageColorBalanceFilter extends GPUImageFilter {
    private float[] midtones;

    public void setMidtones(float[] midtones) {
        this.midtones = midtones;
    }
}
