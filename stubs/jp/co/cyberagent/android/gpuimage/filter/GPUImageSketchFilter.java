// Stand-in for GPUImage's sketch filter (OpenGL ES, which these machines lack): it has no settings; nothing is rendered.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSketchFilter extends GPUImageFilter {
}
