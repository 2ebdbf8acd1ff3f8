/*
 * A Runnable that repeats a failed download by passing its listener's stored zip path, URL and MD5
 * to startDownloadFile.
 */
package com.privoza.libpackfonts;

public class DownloadRetryTask implements Runnable {
    public final DownloadRetryListener listener;

    public DownloadRetryTask(DownloadRetryListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.startDownloadFile(listener.zipPath,
                listener.downloadUrl, listener.md5Code);
    }
}
