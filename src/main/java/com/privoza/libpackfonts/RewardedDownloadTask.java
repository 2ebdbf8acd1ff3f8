/*
 * A Runnable posted when a rewarded ad pays out; it calls downloadZip with the zip path, URL and
 * MD5 held by its RewardAdListener.
 */
package com.privoza.libpackfonts;

public class RewardedDownloadTask implements Runnable {
    public final RewardAdListener listener;

    public RewardedDownloadTask(RewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.downloadZip(listener.zipPath,
                listener.downloadUrl, listener.md5Code);
    }
}
