package task.listener;

import android.graphics.Bitmap;

/**
 * Result of an image load. Only OnResourceReady must be written; the others do nothing unless
 * overridden.
 */
public abstract class ImageLoadListener {
    public abstract void OnResourceReady(Bitmap bitmap);

    public void onLoadCleared() {
    }

    public void onLoadFailed() {
    }
}
