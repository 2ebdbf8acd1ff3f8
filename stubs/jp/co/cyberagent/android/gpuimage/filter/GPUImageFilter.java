// Stand-in for GPUImage's base filter (OpenGL ES, which these machines lack): the filter that shows the photo as it is.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {
}
