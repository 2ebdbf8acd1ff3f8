/*
 * Handles the Yes button of the download-error dialog. It keeps the failed download's zip path,
 * URL and MD5, and on click posts a DownloadRetryTask to the UI thread, which restarts the
 * download through startDownloadFile without another rewarded ad.
 */
package com.privoza.libpackfonts;

import android.content.DialogInterface;

public class DownloadRetryListener implements DialogInterface.OnClickListener {
    public final FontsManagerActivity activity;
    public final String zipPath;
    public final String downloadUrl;
    public final String md5Code;

    public DownloadRetryListener(FontsManagerActivity activity, String zipPath,
                                 String downloadUrl, String md5Code) {
        this.activity = activity;
        this.zipPath = zipPath;
        this.downloadUrl = downloadUrl;
        this.md5Code = md5Code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.runOnUiThread(new DownloadRetryTask(this));
    }
}
