/*
 * Carries one pending pack download (zip path, URL and MD5) from showAdThenDownload through a
 * rewarded ad. Load, show and failure events close the loading view that showAdThenDownload
 * opened, and only onRewarded starts the download, through a RewardedDownloadTask posted to the UI
 * thread.
 */
package com.privoza.libpackfonts;

import android.widget.Toast;

import app.ads2.AdCallback;

import app.util.ClickManager;
import app.util.Logger;
import app.util.ToastUtil;

import lib.module.fonts.R;

public class RewardAdListener extends AdCallback {
    public final FontsManagerActivity activity;
    public final String zipPath;
    public final String downloadUrl;
    public final String md5Code;

    public RewardAdListener(FontsManagerActivity activity, String zipPath,
                            String downloadUrl, String md5Code) {
        this.activity = activity;
        this.zipPath = zipPath;
        this.downloadUrl = downloadUrl;
        this.md5Code = md5Code;
    }

    @Override
    public void onAdLoaded() {
        ClickManager.getInstance().hideLoading();
    }

    @Override
    public void onAdShowed() {
        ClickManager.getInstance().hideLoading();
    }

    /**
     * A failed ad shows a busy toast and starts no download; the user has to click the pack again.
     */
    @Override
    public void onFailed() {
        ClickManager.getInstance().hideLoading();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showResIdToast(R.string.text_video_system_busy, Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    public void onRewarded() {
        // The log tag is the same string as the activity's TAG, so these entries sort with the
        // activity's logs.
        Logger.logWarning("FontsManagerActivity12", "UNLOCKED. DOWNLOAD FONT PACK");
        activity.runOnUiThread(new RewardedDownloadTask(this));
    }
}
