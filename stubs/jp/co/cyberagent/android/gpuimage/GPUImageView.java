// Stand-in for GPUImage's view (jp.co.cyberagent.android.gpuimage.GPUImageView), which draws through OpenGL ES, a renderer
// these machines lack: it shows the loaded photo as a plain image view, without the filter; its GPUImage hands the photo back.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageView extends ImageView {
    private final GPUImage gpuImage;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gpuImage = new GPUImage(context);
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }

    public void setFilter(GPUImageFilter filter) {
        gpuImage.setFilter(filter);
    }

    public void setImage(File file) {
        show(BitmapFactory.decodeFile(file.getPath()));
    }

    public void setImage(Uri uri) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            show(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            show(null);
        }
    }

    private void show(Bitmap bitmap) {
        gpuImage.setImage(bitmap);
        setImageBitmap(bitmap);
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        setScaleType(scaleType == GPUImage.ScaleType.CENTER_INSIDE ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
    }

    public void requestRender() {
        invalidate();
    }
}
