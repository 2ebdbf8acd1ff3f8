/*
 * Lists the downloadable font packs, hides those already extracted, and downloads a chosen pack
 * once a rewarded ad pays out. On creation it reads save paths and config defaults from the
 * intent. It then either fetches the pack list from the network or races a remote-config fetch
 * against a timeout, to decide whether the cached JSON list is still current. A pack click checks
 * storage permission and shows a rewarded ad through RewardAdListener; the reward starts a
 * background download, which is written to disk, checked against its MD5, extracted into a folder
 * named by that MD5 and announced by broadcast. The fields zipPath, downloadUrl and md5Code hold
 * the current download, so progress callbacks, the success dialog and the retry dialog
 * (DownloadRetryListener) all read the same values.
 */
package com.privoza.libpackfonts;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privoza.networklibs.core.model.Data;
import com.privoza.networklibs.core.model.FontPacks;
import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.NetworkCallback;
import com.privoza.networklibs.core.network.NetworkError;
import com.google.gson.Gson;

import net.config.RemoteConfigConstants;
import net.config.RemoteConfigHelper;
import net.config.FetchTimeout;
import lib.module.fonts.BaseActivity;
import lib.module.fonts.R;
import ui.fontpack.FontPackAdapter;
import ui.fontpack.listener.FontPackListener;
import net.zendezo.Downloader;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.ads2.AdManager;
import app.ads2.RewardedAdManager;

import ui.dialog.DialogHelper;
import task.listener.ClickListener;

import app.util.AndroidUtils;
import app.util.ClickManager;
import app.util.FileChecksum;
import app.util.Logger;
import app.util.SharedPrefs;
import app.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import net.lingala.zip4j.exception.ZipException;

public class FontsManagerActivity extends BaseActivity implements FontPackListener {
    private static final String TAG = "FontsManagerActivity12";
    /**
     * Shared-prefs key for the reload counter last seen in remote config; a changed counter forces
     * a fresh pack-list request.
     */
    private static final String KEY_CACHE_RELOAD_DATA = "CACHE_RELOAD_FONT_DATA";
    /**
     * Shared-prefs key for the pack list, stored as the Gson JSON of the last Data received.
     */
    private static final String KEY_CACHE_JSON_DATA = "CACHE_JSON_FONT_DATA";
    /**
     * Passed with the storage-permission request and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_DOWNLOAD = 1232;

    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public ProgressDialog progressDialog;
    public ImageView backButton;
    /**
     * Holds the pack last clicked, so that startPackDownload can still reach it after the
     * permission dialog returns through onRequestPermissionsResult.
     */
    public FontPacks selectedPack;
    /**
     * Name of the pack being downloaded; markPackDownloaded joins it with md5Code to form a prefs
     * key.
     */
    public String zipName;

    /**
     * Set from an intent extra; when true, loadAds calls preferAdmob on the rewarded manager
     * before initializing it.
     */
    public boolean onlyAdmobShow = false;
    public String firebaseReloadKey;
    /**
     * Extracted packs go into fontSavePath/<md5> and zips into zipSavePath/<name>.zip; both become
     * null if the intent carries extras but not these two.
     */
    public String fontSavePath = "";
    public String zipSavePath = "";
    /**
     * The current download's target path, URL and checksum, written by downloadZip and read by its
     * callbacks and dialogs, so each new download replaces them.
     */
    public String zipPath;
    public String downloadUrl;
    public String md5Code;
    /**
     * Handed to FontPackAdapter; it is set to -1 when there is no network at creation.
     */
    public int adPosition = 1;
    /**
     * The start time in milliseconds with "1" appended (5000 gives "50001"); onDestroy uses it to
     * destroy this screen's banners.
     */
    public final String sessionId = String.valueOf(System.currentTimeMillis()) + "1";
    public long reloadDelay = 1000;
    /**
     * timedOut and configFetched are the two flags that decide the race in fetchRemoteConfig.
     */
    public boolean timedOut = false;

    public FetchTimeout timeoutHelper;
    public RemoteConfigHelper remoteConfig;
    public HashMap<String, Object> firebaseDefaults;
    public boolean configFetched = false;
    public String cachedJson;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_font_packs);
        timeoutHelper = FetchTimeout.getInstance();
        remoteConfig = RemoteConfigHelper.getInstance(this);

        // The rewarded manager is initialized at creation; showAdThenDownload calls loadAds again
        // only if the manager reports itself detached.
        loadAds().refreshAds();
        recyclerView = findViewById(R.id.list_font_packs);
        emptyView = findViewById(R.id.linear_empty_fonts);
        backButton = findViewById(R.id.btnBackTitleDorreTo);
        ClickManager.getInstance().setClickListener(backButton, new ClickListener() {
            @Override
            public void OnCustomClick(View view, MotionEvent motionEvent) {
                onBackPressed();
            }
        });
        // Without a network at creation, adPosition is set to -1 before any adapter is built.
        if (!ClickManager.getInstance().isNetworkConnected(this)) {
            adPosition = -1;
        }

        // With no extras, the save paths keep their "" defaults and firebaseReloadKey and
        // firebaseDefaults stay null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            onlyAdmobShow = getIntent().getBooleanExtra("ONLY_ADMOB_SHOW", false);
            fontSavePath = getIntent().getStringExtra("PATH_TO_SAVE_FONT");
            zipSavePath = getIntent().getStringExtra("PATH_TO_SAVE_ZIP");
            firebaseReloadKey = getIntent().getStringExtra("KEY_FIREBASE_RELOAD_DATA");
            // The extra must hold a HashMap, or this cast throws ClassCastException.
            firebaseDefaults = (HashMap<String, Object>) getIntent().getSerializableExtra("FIREBASE_DEFAULT_ID");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemAnimator animation = new DefaultItemAnimator();
        // The wait is the longer of the move and change animations plus the remove animation; with
        // the default durations (move 250, change 250, remove 120 ms) this is 370, then 470 after
        // the extra 100 below, and it becomes the adapter's ad delay.
        reloadDelay = Math.max(animation.getMoveDuration(), animation.getChangeDuration()) + animation.getRemoveDuration();
        reloadDelay += 100L;
        Logger.logWarning(TAG, "RELOAD: " + reloadDelay);
        recyclerView.setItemAnimator(animation);
        initFontData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().destroyBanners(sessionId);
        RewardedAdManager.getInstance().onDestroy(this);
    }

    /**
     * With no cached list, the reload count is reset to 1, which matches the default of
     * getCachedReloadCount, and the list is fetched; offline with nothing cached, the screen
     * closes. With a cached list, remote config decides whether to refresh.
     */
    public final void initFontData() {
        String cachedData = readCachedJson();
        if (TextUtils.isEmpty(cachedData)) {
            if (ClickManager.getInstance().isNetworkConnected(this)) {
                saveReloadCount(1);
                requestFontPacks();
            } else {
                ToastUtil.showResId(R.string.message_network_not_available);
                finish();
            }
        } else {
            fetchRemoteConfig();
        }
    }

    // The config fetch and the timeout race; whichever finishes first decides how the packs are loaded.
    public final void fetchRemoteConfig() {
        // Both flags are reset so a repeated call starts a fresh race.
        timedOut = false;
        configFetched = false;

        // The stored count is read before the fetch so the callback compares against the value as
        // it was at call time.
        int cachedReloadCount = getCachedReloadCount();
        Logger.logWarning(TAG, "KEY: " + firebaseReloadKey);
        Logger.logWarning(TAG, "LAST CHANGED: " + cachedReloadCount);

        FirebaseRemoteConfig config = remoteConfig.getRemoteConfig(false, firebaseDefaults);
        config.fetch(RemoteConfigConstants.CACHE_EXPIRATION).addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // If the timeout has already fired, the result is dropped entirely, so the list is
                // never loaded twice.
                if (!timedOut) {
                    configFetched = true;
                    config.activate();
                    if (task.isSuccessful()) {
                        // For example, a stored count of 3 and a remote count of 4 save 4 and
                        // request the list again; equal counts reuse the cache.
                        int reloadCount = (int) config.getLong(firebaseReloadKey);
                        Logger.logWarning(TAG, "TIMES CHANGED: " + reloadCount);
                        if (reloadCount != cachedReloadCount) {
                            Logger.logWarning(TAG, ">> REQUEST NEW...");
                            saveReloadCount(reloadCount);
                            requestFontPacks();
                        } else {
                            loadFromCacheOrNetwork();
                        }
                    } else {
                        Logger.logWarning(TAG, "Task UNSUCCESSFUL: ");
                        loadFromCacheOrNetwork();
                    }
                }
            }
        });

        // If the fetch has not completed when this runs, timedOut is set so the late fetch
        // callback does nothing and the cache path is used now; if the fetch already completed,
        // the flag is only cleared.
        timeoutHelper.schedule(new Runnable() {
            @Override
            public void run() {
                if (!configFetched) {
                    timedOut = true;
                    Logger.logWarning(TAG, "TIMES OUT");
                    loadFromCacheOrNetwork();
                } else {
                    timedOut = false;
                }
            }
        });
    }

    /**
     * Default 1 matches the count saved when no cache existed, so a first remote value of 1 counts
     * as unchanged.
     */
    public final int getCachedReloadCount() {
        return SharedPrefs.getInt(KEY_CACHE_RELOAD_DATA, 1);
    }

    public final String readCachedJson() {
        return SharedPrefs.getString(KEY_CACHE_JSON_DATA, "");
    }

    /**
     * Serves the cached list when config is unchanged, failed or timed out; if the cache turns out
     * empty, it fetches online or closes the screen when offline.
     */
    public final void loadFromCacheOrNetwork() {
        cachedJson = SharedPrefs.getString(KEY_CACHE_JSON_DATA, "");
        if (TextUtils.isEmpty(cachedJson)) {
            if (ClickManager.getInstance().isNetworkConnected(this)) {
                requestFontPacks();
            } else {
                ToastUtil.showResId(R.string.message_network_not_available);
                finish();
            }
        } else {
            Logger.logWarning(TAG, "LOAD [FONTS PACK] FROM CACHED");
            Data parsedData = new Gson().fromJson(cachedJson, Data.class);
            showFontPacks(parsedData.getFontPacks());
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A grant resumes the stored selectedPack without the network check of onPackClick, since
        // showAdThenDownload tests connectivity itself. A denial that still allows a rationale
        // re-asks through an explanation dialog; a permanent denial points to the app settings.
        if (requestCode == REQUEST_PERMISSION_DOWNLOAD) {
            if (AndroidUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startPackDownload(selectedPack);
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRequestDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_PERMISSION_DOWNLOAD);
            } else {
                showPermissionSettingsDialog();
            }
        }
    }

    public final void showPermissionSettingsDialog() {
        // The positive button opens this app's system settings page; no negative listener is
        // passed.
        AndroidUtils.showPermissionDeniedRememberDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                AndroidUtils.openAppSettings(FontsManagerActivity.this, getPackageName());
            }
        }, null);
    }

    /**
     * Broadcasts a fixed action after a successful extraction so that any registered receiver can
     * reload fonts.
     */
    public final void sendReloadBroadcast() {
        Intent intent = new Intent("BAZOOKA_ACTION_RELOAD_FONTS");
        sendBroadcast(intent);
    }

    /**
     * Success re-serializes the parsed Data with Gson and caches it before showing it, which is
     * the form loadFromCacheOrNetwork parses back. Failure falls back to the cache, or closes the
     * screen if there is none. Both paths hide the loading view first.
     */
    public final void requestFontPacks() {
        Logger.logWarning(TAG, "REQUEST LIST FONT PACKS: STARTING.... ");
        ClickManager.getInstance().showLoading(this);
        getApiService().getListFontPacks("com.BestPhotoEditor.DorreTo", getRequestParam()).enqueue(new NetworkCallback<NetResponse<Data>>() {
            @Override
            public void onSuccess(NetResponse<Data> result) {
                ClickManager.getInstance().hideLoading();
                Data data = result.getData();
                String json = new Gson().toJson(data);
                saveCachedJson(json);
                List<FontPacks> fontPacks = data.getFontPacks();
                showFontPacks(fontPacks);
            }

            @Override
            public void onFailed(NetworkError error) {
                ClickManager.getInstance().hideLoading();
                Logger.logWarning(TAG, "LIST FONT PACKS FAILED: " + error.getMessage());
                cachedJson = SharedPrefs.getString(KEY_CACHE_JSON_DATA, "");
                if (!TextUtils.isEmpty(cachedJson)) {
                    Logger.logWarning(TAG, "LOAD FONT PACKS FROM CACHED");
                    Data parsedData = new Gson().fromJson(cachedJson, Data.class);
                    List<FontPacks> fontPacks = parsedData.getFontPacks();
                    showFontPacks(fontPacks);
                } else {
                    ToastUtil.showResId(R.string.message_network_not_available);
                    finish();
                }
            }
        });
    }

    /**
     * Returns true only if the permission is already held; otherwise it starts the request and
     * returns false, and the click continues in onRequestPermissionsResult.
     */
    public boolean requestStoragePermission() {
        return requestPermission(REQUEST_PERMISSION_DOWNLOAD, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public final void showProgressDialog() {
        // The dialog is built once and reused across downloads; it is not cancelable, so it stays
        // up until a download callback dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.ProgressDialogStyle);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle(R.string.title_download_font_dialog);
            progressDialog.setMessage(getString(R.string.message_download_font_dialog));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        // The window exists only after show(), so the transparent background for pre-Lollipop
        // devices is set afterwards.
        if (AndroidUtils.getSdkInt() < Build.VERSION_CODES.LOLLIPOP) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * The pack is marked in prefs before the dialog appears; pressing OK removes the pack's row
     * from the adapter by its MD5.
     */
    public final void showDownloadSuccessDialog() {
        markPackDownloaded(zipName, md5Code);
        DialogHelper.showDialogWithTheme(this, false,
                R.string.message_download_font_success, getString(R.string.text_button_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateAdapterItem(md5Code);
                    }
                },
                R.style.InfoDialogStyle);
    }

    /**
     * Offline, it returns after a toast and shows no ad. Otherwise it opens a loading view that
     * RewardAdListener hides, and the download starts only from that listener's onRewarded.
     */
    public final void showAdThenDownload(String savePath, String downloadPath, String md5) {
        if (!ClickManager.getInstance().isNetworkConnected(this)) {
            ToastUtil.showResId(R.string.message_network_not_available);
            Logger.logWarning(TAG, "message_not_connect_network");
            return;
        }
        if (RewardedAdManager.getInstance().isDetached()) {
            loadAds();
        }
        ClickManager.getInstance().showLoading(this, getString(R.string.message_loading_ads));
        RewardedAdManager.getInstance().show(new RewardAdListener(this, savePath, downloadPath, md5));
    }

    public final void saveReloadCount(int count) {
        SharedPrefs.putInt(KEY_CACHE_RELOAD_DATA, count);
    }

    public final void saveCachedJson(String json) {
        SharedPrefs.putString(KEY_CACHE_JSON_DATA, json);
    }

    /**
     * Test mode initializes the shared manager with fixed test ids; otherwise the ids come from
     * AdManager's ad config. Both branches initialize and return the same singleton.
     */
    public final RewardedAdManager loadAds() {
        if (onlyAdmobShow) {
            RewardedAdManager.getInstance().preferAdmob();
        }
        String adUnitId;
        String placementId;
        RewardedAdManager rewardedManager;
        boolean isTest = AdManager.getInstance().isTestMode();
        if (isTest) {
            adUnitId = "ca-app-pub-3940256099942544/5224354917";
            placementId = "YOUR_PLACEMENT_ID";
            rewardedManager = RewardedAdManager.getInstance();
            rewardedManager.init(this, adUnitId, placementId, isTest);
        } else {
            adUnitId = AdManager.getInstance().getAdConfig().getAdmob().getReward();
            placementId = AdManager.getInstance().getAdConfig().getFacebook().getReward();
            Logger.logWarning(TAG, "REAL ADS: " + placementId);
            rewardedManager = RewardedAdManager.getInstance();
            rewardedManager.init(this, adUnitId, placementId, isTest);
        }
        return rewardedManager;
    }

    /**
     * Entry point for retries from DownloadRetryTask; unlike showAdThenDownload, it shows no ad
     * and checks no connectivity.
     */
    public final void startDownloadFile(String saveToPath, String fromUrl, String md5) {
        Logger.logWarning(TAG, "Start download file: " + fromUrl);
        downloadZip(saveToPath, fromUrl, md5);
    }

    public final void downloadZip(String saveToPath, String fromUrl, String md5) {
        // The fields are set before the callbacks exist because every callback below reads the
        // fields, not these parameters.
        zipPath = saveToPath;
        downloadUrl = fromUrl;
        md5Code = md5;
        showProgressDialog();

        final Downloader.DownloadCallback callback = new Downloader.DownloadCallback() {
            @Override
            public void onProgress(long readBytes, long contentLength, boolean done) {
                // A length of 0 or -1 (unknown) gives no percentage.
                if (contentLength <= 0) {
                    return;
                }

                // The product is computed in long, so large files do not overflow; for example,
                // 1,048,576 of 4,194,304 bytes gives 25.
                long progressPercent = 100 * readBytes / contentLength;

                progressDialog.setProgress((int) progressPercent);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

                Logger.logVerbose(TAG, "ERROR Status Code: " + errorCode + "; " + errorMessage);

                // The progress dialog is closed first, then the retry dialog is built on the UI
                // thread with the current download's fields.
                progressDialog.dismiss();

                // offer a retry on the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDownloadErrorDialog(zipPath, downloadUrl, md5Code);
                    }
                });
            }

            @Override
            public void onSuccess(ResponseBody body) {
                // Success depends on the body being fully written to zipPath; verification and
                // extraction run in this same callback before the dialog closes.
                boolean success = writeResponseToFile(zipPath, body);
                Logger.logWarning(TAG, "FILE DOWNLOAD SUCCESS > WRITE TO DISK: " + success);

                if (success) {
                    AndroidUtils.ensureDirectory(fontSavePath);
                    AndroidUtils.ensureDirectory(zipSavePath);

                    File file = new File(zipPath);
                    verifyAndExtractZip(file, md5Code);

                    progressDialog.dismiss();

                } else {
                    progressDialog.dismiss();
                    // A failed write goes through the same error path, so the user is offered a
                    // retry.
                    onError(-1, "");
                }
            }
        };

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // The download runs inside doInBackground, keeping network I/O off the main
                // thread.
                new Downloader().download(downloadUrl, callback);
                return null;
            }
        };

        task.execute();
    }

    public final boolean writeResponseToFile(String outputPath, ResponseBody body) {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {

            File outputFile = new File(outputPath);
            AndroidUtils.ensureDirectory(fontSavePath);
            AndroidUtils.ensureDirectory(zipSavePath);

            // Any earlier file at this path is deleted so the copy never appends to stale data.
            if (outputFile.exists()) {
                outputFile.delete();
            }

            try {
                byte[] buffer = new byte[4096];

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(outputFile);

                // Copies 4096 bytes at a time until read returns -1 at the end of the body.
                while (true) {
                    int read = inputStream.read(buffer);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(buffer, 0, read);
                }

                outputStream.flush();


                Logger.logWarning(TAG, "File saved to: " + zipPath);

                return true;
            } catch (IOException e) {
                e.printStackTrace();

                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();

            return false;
        }
    }

    public final void verifyAndExtractZip(File compressFile, String md5Code) {
        // The checksum must match the pack's MD5 before anything is extracted; on a mismatch the
        // zip is kept and the retry dialog is shown.
        boolean checkSum = FileChecksum.verify(md5Code, compressFile);
        if (checkSum) {
            Logger.logWarning(TAG, "ZIP CheckMD5 successful ");
            try {
                AndroidUtils.ensureDirectory(fontSavePath);
                AndroidUtils.ensureDirectory(zipSavePath);
                // The extraction folder is named by the MD5, which is the same path showFontPacks
                // checks, so a completed pack drops out of the next listing.
                String unzipFolder = buildFontPath(md5Code);
                AndroidUtils.ensureDirectory(unzipFolder);
                net.lingala.zip4j.core.ZipFile zipFile = new net.lingala.zip4j.core.ZipFile(compressFile.getPath());
                zipFile.extractAll(unzipFolder);

                Logger.logWarning(TAG, "ZIP Unzip successful");
                // The broadcast and success dialog are posted to the UI thread because this method
                // runs inside the download callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendReloadBroadcast();
                        showDownloadSuccessDialog();
                    }
                });
            } catch (ZipException e) {
                Logger.logWarning(TAG, "Unzip UnSuccessful");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showResId(R.string.zip_extract_fail);
                    }
                });
            }
            // The zip is deleted after every extraction attempt, whether it succeeded or threw.
            Logger.logWarning(TAG, "Deleted ZIP cache? " + compressFile.delete());
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The retry uses the fields rather than the md5Code parameter; the two are
                    // equal when called from downloadZip.
                    showDownloadErrorDialog(zipPath, downloadUrl, md5Code);
                }
            });
        }
    }

    /**
     * Yes hands the values to DownloadRetryListener, which restarts the download without an ad; No
     * has no listener.
     */
    public final void showDownloadErrorDialog(String zipPath, String downloadPath, String md5Code) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.InfoDialogStyle)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.title_dialog_download_error)
                .setMessage(R.string.message_download_error)
                .setPositiveButton(R.string.text_button_yes, new DownloadRetryListener(this, zipPath, downloadPath, md5Code))
                .setNegativeButton(R.string.text_button_no, null);
        dialog.create().show();
    }

    public final void showPermissionRequestDialog(final String permission, final int requestCode) {
        // The positive button asks for the permission again with the same request code; the
        // negative listener does nothing.
        AndroidUtils.showPermissionDeniedDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AndroidUtils.requestPermission(FontsManagerActivity.this, permission, requestCode);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    @Override
    public void onPackClick(FontPacks entity, int position) {
        // The pack is stored first, so a permission grant can resume it later.
        this.selectedPack = entity;
        // If the permission is not yet held, the click ends here and continues in
        // onRequestPermissionsResult.
        if (requestStoragePermission()) {
            if (ClickManager.getInstance().isNetworkConnected(this)) {
                startPackDownload(selectedPack);
            } else {
                ToastUtil.showResId(R.string.message_network_not_available);
            }
        }
    }

    /**
     * A pack named "serif" is fetched from BASE_URL + "App/PhotoEditor/Fonts/ZIP/serif.zip" and
     * saved as zipSavePath + "/serif.zip"; zipName is kept for markPackDownloaded.
     */
    public final void startPackDownload(FontPacks pack) {
        zipName = pack.getNameZip();
        String downloadUrl = com.privoza.networklibs.NetworkConfig.BASE_URL + "App/PhotoEditor/Fonts/ZIP/" + pack.getNameZip() + ".zip";
        String zipPath = zipSavePath + "/" + pack.getNameZip() + ".zip";
        Logger.logWarning(TAG, "OUT ZIP FILES: " + zipPath);

        showAdThenDownload(zipPath, downloadUrl, pack.getMd5Code());
    }

    /**
     * A null list counts as empty. Packs already extracted are filtered out. When none remain,
     * only the empty view is shown and any existing adapter stays in place; otherwise a new
     * adapter replaces the old one.
     */
    public final void showFontPacks(List<FontPacks> fontPacks) {
        List<FontPacks> notDownloadedPacks = new ArrayList<>();
        int totalFontPacks = fontPacks != null ? fontPacks.size() : 0;
        for (int i = 0; i < totalFontPacks; i++) {
            FontPacks pack = fontPacks.get(i);
            String path = buildFontPath(pack.getMd5Code());
            boolean isFontPackDownloaded = isPackDownloaded(path, pack.getTotalFonts());
            if (!isFontPackDownloaded) {
                notDownloadedPacks.add(pack);
            }
        }
        if (notDownloadedPacks.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            FontPackAdapter adapter = new FontPackAdapter(this, notDownloadedPacks, this, adPosition);
            adapter.setEmptyView(emptyView);
            adapter.setAdDelay(reloadDelay);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * The key is the plain concatenation of the two values, for example "serif" and "abc" give
     * "serifabc".
     */
    public final void markPackDownloaded(String zipName, String md5Code) {
        String cacheKey = buildCacheKey(zipName, md5Code);
        SharedPrefs.putBoolean(cacheKey, true);
    }

    public final String buildFontPath(String md5Code) {
        return fontSavePath + File.separator + md5Code;
    }

    /**
     * A pack counts as downloaded only if its folder holds exactly the expected number of entries,
     * files and subfolders alike; for example, 11 entries where 12 are expected leave the pack
     * listed.
     */
    public final boolean isPackDownloaded(String packPath, int expectedTotal) {
        File packDir = new File(packPath);
        if (packDir.exists()) {
            Logger.logWarning(TAG, "FOLDER: " + packPath);
            int total = packDir.listFiles().length;
            Logger.logWarning(TAG, "; total: " + total);
        }
        return packDir.exists() && packDir.listFiles().length == expectedTotal;
    }

    public final String buildCacheKey(String zipName, String md5Code) {
        return zipName + md5Code;
    }

    /**
     * Returns true at once if the permission is held; otherwise it triggers the system request and
     * returns false.
     */
    public final boolean requestPermission(int requestCode, String permission) {
        if (AndroidUtils.hasPermission(this, permission)) return true;
        AndroidUtils.requestPermission(this, permission, requestCode);
        return false;
    }

    public final void updateAdapterItem(String md5) {
        // The cast relies on showFontPacks having set a FontPackAdapter.
        FontPackAdapter adapter = (FontPackAdapter) recyclerView.getAdapter();
        adapter.removeFontPack(md5);
    }
}
