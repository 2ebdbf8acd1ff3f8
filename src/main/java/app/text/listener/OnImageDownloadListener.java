package app.text.listener;

import android.graphics.Bitmap;

/**
 * Progress of a background image download: start, percentage, the decoded bitmap or a failure.
 */
public interface OnImageDownloadListener {
    void onStart(String status);

    void onLoaded(Bitmap bitmap);

    void onFailed();

    void onProgress(int value);
}
