/*
 * Full-screen screen that previews a photo through GPUImage filters, lets the user pick and tune
 * an effect, then saves the filtered image as JPEG and returns its path to the caller. onCreate
 * loads the photo and starts a background thread that builds one LayoutEffects row per filter,
 * with lock states read from, or first written to, shared preferences as JSON. Row taps come back
 * through onFilterClick, which swaps the filter and sets the seek bar; seek bar changes feed the
 * current FilterAdjuster. Apply checks the storage permission, saves on a background task, and may
 * show an interstitial before setResult and finish. Locked rows unlock after a rewarded ad.
 */
package com.renrenix;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import app.ads2.AdCallback;
import app.ads2.AdManager;
import app.ads2.BannerBackgrounds;
import app.ads2.RewardedAdManager;
import ads.timer.AdTimer;
import app.analytics.core.AnalyticsLogger;
import app.common.BannerSize;
import ui.dialog.DialogManager;
import task.listener.AdNetwork;
import task.listener.AdsListener;
import app.task.BackgroundTask;
import app.task.WorkTask;
import app.util.AndroidUtils;
import app.util.ClickManager;
import app.util.Logger;
import app.util.SharedPrefs;
import app.util.ToastUtil;

import java.io.File;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Acts as its own listener for view clicks, filter rows, seek bar changes and unlock taps, so each
 * row and control calls back into this instance.
 */
public class FilterEffectsActivity extends Activity implements View.OnClickListener, LayoutEffects.OnClickFilter, SeekBar.OnSeekBarChangeListener, OnClickUnlockEffect {

    public static final String TAG = "FilterEffectsActivity";
    /**
     * Carries the input photo path in the start intent and the saved photo path in the result
     * intent.
     */
    public static String KEY_PHOTO_APPLY_FILTER_PATH = "PHOTO_APPLY_FILTER_PATH";
    public static String KEY_PHOTO_APPLY_THEME_NEW = "KEY_PHOTO_APPLY_THEME_NEW";
    public static String KEY_PHOTO_COLLAGE = "KEY_PHOTO_COLLAGE";
    /**
     * Shared by all instances. setFolderSave changes it, and startSavePhoto falls back to
     * AppConstEffects.TEMP_PHOTO while it is empty.
     */
    public static String PATH_SAVE_PHOTO_EFFECT = "";

    /**
     * Milliseconds the ad dialog stays up in showFullAd before the interstitial is shown.
     */
    public static final int FACEBOOK_FULL_DELAY = 800;
    /**
     * Timestamp string taken when the instance is built. onCreate creates this instance's banner
     * under it, and onDestroy destroys banners by the same key.
     */
    public String keyAdManager = System.currentTimeMillis() + "";
    /**
     * Read when the effect rows are built, so setThemeNew changes only rows created after it is
     * called.
     */
    public boolean themeNew = false;
    public boolean isPhotoCollage = false;
    public String mPhotoFilePath;
    public ImageView imageCancel, imageApply;
    public LinearLayout layoutLoading, linearListEffects, layoutSeekBar;
    public AVLoadingIndicatorView aviLoading;
    public GPUImageView gpuImage;
    public GPUImageFilter mFilter;
    public GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    public SeekBar seekBarAdjuster;
    public TextView textPercent;
    public RelativeLayout relativeOriginal;
    public ImageView imageOrigin;
    public ProgressBar loadingEffect;

    /**
     * Without the theme and collage extras the activity reads both as false, since
     * Bundle.getBoolean returns false for a missing key; this gives the default layout.
     */
    public static void startEffectActivityForResult(Activity context, String photoFilePath, int code, String folderSave) {
        Intent intent = new Intent(context, FilterEffectsActivity.class);
        intent.putExtra(KEY_PHOTO_APPLY_FILTER_PATH, photoFilePath);
        context.startActivityForResult(intent, code);
    }

    public static void setFolderSave(String path) {
        PATH_SAVE_PHOTO_EFFECT = path;
    }

    public static void startEffectActivityForResult(Activity context, String photoFilePath, int code, String folderSave, Boolean themeNew) {
        Intent intent = new Intent(context, FilterEffectsActivity.class);
        intent.putExtra(KEY_PHOTO_APPLY_FILTER_PATH, photoFilePath);
        intent.putExtra(KEY_PHOTO_APPLY_THEME_NEW, themeNew);
        context.startActivityForResult(intent, code);
    }

    public static void startEffectActivityForResult(Activity context, String photoFilePath, int code, String folderSave, Boolean themeNew, Boolean isCollage) {
        Intent intent = new Intent(context, FilterEffectsActivity.class);
        intent.putExtra(KEY_PHOTO_APPLY_FILTER_PATH, photoFilePath);
        intent.putExtra(KEY_PHOTO_APPLY_THEME_NEW, themeNew);
        intent.putExtra(KEY_PHOTO_COLLAGE, isCollage);
        context.startActivityForResult(intent, code);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        themeNew = getIntent().getExtras().getBoolean(KEY_PHOTO_APPLY_THEME_NEW);
        isPhotoCollage = getIntent().getExtras().getBoolean(KEY_PHOTO_COLLAGE);
        // The collage flag wins over themeNew; for example, both true selects
        // activity_effects_photocollage.
        if (isPhotoCollage) {
            setContentView(R.layout.activity_effects_photocollage);
        } else {
            if (themeNew) {
                setContentView(R.layout.activity_effects_new);
            } else {
                setContentView(R.layout.activity_effects);
            }
        }
        // Preloads the interstitial and prepares the rewarded ad before any save or unlock can
        // need them.
        AdManager.getInstance().loadInterstitial(this);
        initRewardedAds().refreshAds();
        layoutLoading = findViewById(R.id.linear_loading);
        aviLoading = findViewById(R.id.avi_loading);
        gpuImage = findViewById(R.id.gpu_image_photo);
        imageCancel = findViewById(R.id.effectCancel);
        imageApply = findViewById(R.id.effectApply);
        layoutSeekBar = findViewById(R.id.layoutSeekBar);
        seekBarAdjuster = findViewById(R.id.seekBarAdjusterEffect);
        textPercent = findViewById(R.id.txtPercentageAdjuster);
        relativeOriginal = findViewById(R.id.relative_original);
        imageOrigin = findViewById(R.id.imageOriginEffect);
        loadingEffect = findViewById(R.id.loadingListEffect);
        linearListEffects = findViewById(R.id.listEffect);
        // Starts with the save overlay hidden. The seek bar stays hidden until a filter with an
        // adjuster is chosen.
        hideLoading();
        seekBarAdjuster.setOnSeekBarChangeListener(this);
        layoutSeekBar.setVisibility(View.INVISIBLE);
        // The path extra is required: new File on a null path throws.
        mPhotoFilePath = getIntent().getStringExtra(KEY_PHOTO_APPLY_FILTER_PATH);
        setClicksEvent();
        handleImage(new File(mPhotoFilePath));
        // Rows are added asynchronously, so the effect list is empty until the background thread
        // finishes.
        loadFilterEffects();

        final LinearLayout layoutAds = findViewById(R.id.layoutAds);
        AdManager.getInstance().createBanner(this,
                layoutAds,
                BannerSize.HEIGHT_ADAPTIVE_BANNER,
                new AdsListener() {
                    @Override
                    public void OnLoaded(AdNetwork adView) {
                        BannerBackgrounds.applyBannerBorder(layoutAds, adView, true);

                    }

                    @Override
                    public void OnLoadFail() {
                    }

                    @Override
                    public void OnCloseAds() {
                    }
                }, keyAdManager);
    }

    /**
     * Stores the default unlock states together with their names as JSON under EFFECTS_LOCK.
     * getLockEffect reads this back, so later loads use the stored states instead of the defaults.
     */
    private void cacheData(GPUImageFilterTools.FilterList filterList) {
        ListLock listLock = new ListLock(filterList.unlocks, filterList.names);
        Gson gson = new Gson();
        String json = gson.toJson(listLock);
        SharedPrefs.putString("EFFECTS_LOCK", json);
    }

    /**
     * Initializes the shared RewardedAdManager singleton and sets its preference the same way in
     * both branches. Test mode uses the fixed ids in the code with devMode true; otherwise both
     * ids come from the ad config with devMode false. Returns the same singleton instance.
     */
    private RewardedAdManager initRewardedAds() {
        RewardedAdManager rewardedAdManager = null;
        if (AdManager.getInstance().isTestMode()) {
            String googleTestUnitId = "ca-app-pub-3940256099942544/5224354917";
            String placementId = "YOUR_PLACEMENT_ID";
            boolean devMode = true;
            rewardedAdManager = RewardedAdManager.getInstance();
            rewardedAdManager.init(this, googleTestUnitId, placementId, devMode);
            rewardedAdManager.preferAdmob();
        } else {
            String admobId = AdManager.getInstance().getAdConfig().getAdmob().getReward();

            // init data
            String placementId = AdManager.getInstance().getAdConfig().getFacebook().getReward();
            Logger.logInfo(TAG, "REAL ADS: " + placementId);
            boolean devMode = false;
            rewardedAdManager = RewardedAdManager.getInstance();
            rewardedAdManager.init(this, admobId, placementId, devMode);
            rewardedAdManager.preferAdmob();
        }
        return rewardedAdManager;
    }

    private void setClicksEvent() {
        relativeOriginal.setOnClickListener(this);
        imageApply.setOnClickListener(this);
        imageCancel.setOnClickListener(this);
    }

    /**
     * Logs an INTERSTITIAL_ADS analytics event tagged with this class's simple name. It is called
     * from OnDisplayed once the ad is on screen.
     */
    private void logFullAdEvent() {
        final String clsName = FilterEffectsActivity.class.getSimpleName();
        Bundle bundle = new Bundle();
        bundle.putString("cls_name_log", clsName);
        AnalyticsLogger.getInstance(this).logEvent("INTERSTITIAL_ADS", bundle);
    }

    /**
     * When the ad manager reports this interstitial kind, shows a dialog first; after
     * FACEBOOK_FULL_DELAY (800 ms) it dismisses the dialog and shows the ad. Otherwise the ad is
     * shown at once. The listener receives the ad callbacks in both cases.
     */
    public void showFullAd(final AdsListener adsListener) {
        // show a dialog and wait a short delay before this kind of fullscreen ad
        if (AdManager.getInstance().isShowFacebookInterstitial()) {
            final AlertDialog dialog = DialogManager.showAdDialog(this);
            ClickManager.getInstance().postDelayed(new WorkTask() {
                @Override
                public void doWork() {
                    DialogManager.dismissDialog(FilterEffectsActivity.this, dialog);
                    AdManager.getInstance().showInterstitial(adsListener);
                }
            }, FACEBOOK_FULL_DELAY);
        } else {
            AdManager.getInstance().showInterstitial(adsListener);
        }
    }

    @Override
    public void onClick(View view) {
        // The original tile swaps in a plain GPUImageFilter, which renders the photo unchanged,
        // and clears every row's selection. Cancel finishes without setting a result.
        int id = view.getId();
        if (id == R.id.relative_original) {
            // select None effect: by default
            deselectAllSelectedEffect();
            // remove filter
            mFilter = new GPUImageFilter();
            gpuImage.setFilter(mFilter);
            // seekBar -> 0
            seekBarAdjuster.setProgress(0);
            // hide seekBar
            layoutSeekBar.setVisibility(View.INVISIBLE);

        } else if (id == R.id.effectCancel) {
            finish();
        } else if (id == R.id.effectApply) {
            apply();
        }
    }

    /**
     * Saves at once when the storage permission is held. Otherwise the request is sent, and saving
     * resumes from onRequestPermissionsResult with code 101.
     */
    private void apply() {
        if (isPermissionAllow(101, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startSavePhoto();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * The percentage label and the adjust call run only once a filter with an adjuster has been
     * chosen. A render is requested on every change.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mFilterAdjuster != null) {
            textPercent.setText(progress + "%");
            mFilterAdjuster.adjust(progress);
        }
        gpuImage.requestRender();
    }

    /**
     * Shows the loading overlay, then on a background task builds the path, renders the filtered
     * bitmap and writes it as JPEG. UI work is posted back with runOnUiThread. Success goes to
     * showSaveWithAdsDialog; a null bitmap or a failed write hides the overlay and shows an error
     * toast.
     */
    private void startSavePhoto() {
        showLoading();
        ClickManager.getInstance().runTask(new BackgroundTask() {
            @Override
            public void onDoBackGround(boolean isSuccess) {
                String savedPhotoPath = "";
                if (!TextUtils.equals(PATH_SAVE_PHOTO_EFFECT, "")) {
                    // The suffix is appended directly. A folder set as "/a/b/" gives
                    // "/a/b/.ImageEffect.jpg", while "/a/b" gives "/a/b.ImageEffect.jpg".
                    savedPhotoPath = PATH_SAVE_PHOTO_EFFECT + ".ImageEffect.jpg";
                } else {
                    savedPhotoPath = AppConstEffects.TEMP_PHOTO;
                    // make sure the folder is existed
                    AndroidUtils.ensureDirectory(savedPhotoPath);
                    // add file name
                    savedPhotoPath += ".ImageEffect.jpg";
                }
                // Renders the current filter into a bitmap; a null result takes the error branch
                // below.
                final Bitmap filtered = gpuImage.getGPUImage().getBitmapWithFilterApplied();
                if (filtered != null) {
                    final boolean isSave = AndroidUtils.saveAsJpeg(filtered, savedPhotoPath);
                    // Copied into a final local so the UI-thread runnable can capture it.
                    final String pathFile = savedPhotoPath;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isSave) {
                                showSaveWithAdsDialog(pathFile);
                            } else {
                                hideLoading();
                                ToastUtil.showResId(R.string.error_save_image);
                            }
                        }
                    });
                }
                else{
                    FilterEffectsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            ToastUtil.showResId(R.string.error_save_image);
                        }
                    });
                }
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Decides whether an interstitial comes before returning. While AdTimer is running, the result
     * returns with no ad. Once the timer is finished, an ad is shown and the result returns when
     * it closes. In any other timer state the result also returns with no ad.
     */
    private void showSaveWithAdsDialog(final String pathFile) {
        hideLoading();
        if (AdTimer.getInstance().isRunning()) {
            returnActivity(pathFile, false);
        } else if (AdTimer.getInstance().isFinished()) {
            showFullAd(new AdsListener() {
                // Set only in OnDisplayed, so returnActivity restarts AdTimer only after an ad
                // actually appeared.
                public boolean isShow = false;

                @Override
                public void OnLoaded(AdNetwork adView) {
                }

                @Override
                public void OnLoadFail() {
                }

                @Override
                public void OnDisplayed() {
                    isShow = true;
                    logFullAdEvent();
                }

                @Override
                public void OnCloseAds() {
                    returnActivity(pathFile, isShow);
                }
            });
        } else {
            returnActivity(pathFile, false);
        }
    }

    /**
     * Returns the saved path with RESULT_OK under the same key used for the input path, then
     * finishes. AdTimer starts only after a displayed ad, so showSaveWithAdsDialog skips the ad
     * while that timer runs.
     */
    private void returnActivity(String pathFile, boolean isShow) {
        if (isShow) {
            AdTimer.getInstance().start();
        }
        Intent intent = new Intent();
        intent.putExtra(KEY_PHOTO_APPLY_FILTER_PATH, pathFile);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        aviLoading.setIndicator("BallSpinFadeLoaderIndicator");
        aviLoading.smoothToShow();
    }

    private void hideLoading() {
        aviLoading.smoothToHide();
        layoutLoading.setVisibility(View.GONE);
    }

    /**
     * While the save overlay's indicator is visible, back is ignored, so the activity is not
     * finished during a save.
     */
    @Override
    public void onBackPressed() {
        if (!aviLoading.isShown()) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the filter list and the lock states on a new thread, then adds the rows and hides the
     * list spinner on the UI thread.
     */
    private void loadFilterEffects() {
        loadingEffect.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final GPUImageFilterTools.FilterList filterList = GPUImageFilterTools.initFilterType();
                List<LayoutEffects.UnLock> locks = getLockEffect();
                // With nothing stored yet, uses the list's default unlock states and saves them,
                // so the next load reads them from prefs.
                if (locks == null) {
                    locks = filterList.unlocks;
                    cacheData(filterList);
                }
                final List<LayoutEffects.UnLock> finalLocks = locks;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FilterEffectsActivity context = FilterEffectsActivity.this;
                        // Index i picks the matching entry from names, filters, defaultAdjusters
                        // and the lock list, so each must hold at least filters.size() entries. A
                        // shorter stored lock list would throw on get(i).
                        for (int i = 0, len = filterList.filters.size(); i < len; i++) {
                            LayoutEffects layout = new LayoutEffects(context, themeNew);
                            layout.setListenerForUnlockAds(FilterEffectsActivity.this);
                            layout.setIndex(i);
                            layout.setTitle(filterList.names.get(i));
                            layout.setImageAndFilter(filterList.filters.get(i), filterList.defaultAdjusters.get(i));
                            layout.lockEffect(finalLocks.get(i));
                            layout.showSelected(false);
                            layout.setClickListener(context);
                            linearListEffects.addView(layout);
                        }
                        loadingEffect.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }).start();
    }

    /**
     * Returns null when the EFFECTS_LOCK pref is empty; that null tells loadFilterEffects to use
     * and store the defaults.
     */
    private List<LayoutEffects.UnLock> getLockEffect() {
        String json = SharedPrefs.getString("EFFECTS_LOCK", "");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            ListLock lock = gson.fromJson(json, ListLock.class);
            return lock.getLocks();
        }
        return null;
    }

    /**
     * Clears the selection on every row whose index differs from currentIndex and leaves that row
     * as it is. Every child is cast to LayoutEffects, so the list must hold only such rows.
     */
    private void deselectLastSelectedEffect(int currentIndex) {
        for (int i = 0, len = linearListEffects.getChildCount(); i < len; i++) {
            LayoutEffects layout = (LayoutEffects) linearListEffects.getChildAt(i);
            if (layout.getIndex() != currentIndex) {
                layout.showSelected(false);
            }
        }
    }

    /**
     * Passes -1, which no row index matches, so every row is deselected.
     */
    private void deselectAllSelectedEffect() {
        deselectLastSelectedEffect(-1);
    }

    /**
     * Replaces the filter only when none is set, or when the new one is non-null and of a
     * different class. Tapping a row with the same filter class keeps the current filter and
     * adjuster. On a switch it builds a new adjuster and shows the seek bar only if that filter
     * can be adjusted.
     */
    private void switchFilterTo(final GPUImageFilter filter) {
        if (mFilter == null
                || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            gpuImage.setFilter(mFilter);
            mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
            layoutSeekBar.setVisibility(mFilterAdjuster.canAdjust() ? View.VISIBLE : View.INVISIBLE);
        }

    }

    /**
     * Uri.fromFile yields a "file" scheme, so the File overload is the branch taken here. The
     * image is then rendered and scaled to fit inside the view.
     */
    private void handleImage(File imageFile) {
        if (imageFile == null) {
            return;
        }
        Logger.logInfo(TAG, "FILE PATH: " + imageFile.getAbsolutePath());
        Uri uri = Uri.fromFile(imageFile);
        if (uri != null) {
            if ("file".equals(uri.getScheme())) {
                gpuImage.setImage(new File(uri.getPath()));
            } else {
                gpuImage.setImage(uri);
            }
            gpuImage.getGPUImage().requestRender();
            gpuImage.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        }
    }

    /**
     * Sets the theme flag that is read when rows are built in loadFilterEffects.
     */
    @Override
    public void setThemeNew() {
        themeNew = true;
    }

    /**
     * The filter is switched before setProgress, so the progress change reaches the new adjuster
     * through onProgressChanged, which fires only when the value changes. A percentage of -1 sets
     * the bar to 0.
     */
    @Override
    public void onFilterClick(String title, GPUImageFilter filter, int percentage, int index) {
        Logger.logMessage("onFIlterClicked: " + index);
        deselectLastSelectedEffect(index);
        switchFilterTo(filter);
        gpuImage.requestRender();
        // init seekbar
        seekBarAdjuster.setProgress(percentage == -1 ? 0 : percentage);
    }

    /**
     * For code 101: if granted, the photo is saved. If refused and no rationale should be shown,
     * which usually means the user chose not to be asked again, the settings dialog is offered.
     * Otherwise the deny dialog offers Retry, which asks again with the same code. Other codes are
     * ignored.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 101:
                // granted
                if (AppUtilsEffects.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    startSavePhoto();
                } else {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        openAppSettings();
                    } else {
                        showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, 101);
                    }
                }
                break;
        }
    }

    /**
     * Retry sends the request again, so the answer comes back to onRequestPermissionsResult.
     * Cancel does nothing.
     */
    private void showDenyDialog(final String permission, final int requestCode) {
        AppUtilsEffects.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                AppUtilsEffects.requestPermission(FilterEffectsActivity.this, permission, requestCode);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // cancel
            }
        });
    }

    /**
     * Settings opens this app's system settings page through AndroidUtils; Cancel does nothing.
     */
    private void openAppSettings() {
        AppUtilsEffects.showRememberDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                AndroidUtils.openAppSettings(FilterEffectsActivity.this, getPackageName());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // cancel
            }
        });
    }

    /**
     * When the permission is not granted, this sends the request and returns false, so the caller
     * stops and the outcome arrives in onRequestPermissionsResult.
     */
    private boolean isPermissionAllow(final int requestCode, final String permission) {
        if (!AppUtilsEffects.isPermissionAllow(FilterEffectsActivity.this, permission)) {
            AppUtilsEffects.requestPermission(FilterEffectsActivity.this, permission, requestCode);
            return false;
        }
        return true;
    }


    @Override
    public void onUnlockClick(LayoutEffects selectedLayout) {
        unlockByWatchAds(selectedLayout);
    }

    /**
     * Needs a network connection; without one it shows a toast and returns. It re-initializes the
     * rewarded manager if that reports detached, then shows a loading dialog that every callback
     * except onRewarded hides. The tapped row unlocks only in onRewarded.
     */
    private void unlockByWatchAds(final LayoutEffects selectedLayout) {
        if (!ClickManager.getInstance().isNetworkConnected(this)) {
            ToastUtil.showResId(R.string.message_not_connect_network);
            return;
        }
        if (RewardedAdManager.getInstance().isDetached()) {
            initRewardedAds();
        }

        ClickManager.getInstance().showLoading(this, getString(R.string.message_loading_ads));
        RewardedAdManager.getInstance().show(new AdCallback() {
            @Override
            public void onAdLoaded() {
                ClickManager.getInstance().hideLoading();
                //  hide loading
            }

            @Override
            public void onAdShowed() {
                // hide loading
                ClickManager.getInstance().hideLoading();
            }

            @Override
            public void onFailed() {
                // hide loading
                ClickManager.getInstance().hideLoading();
                // show toast error
                ClickManager.getInstance().post(new WorkTask() {
                    @Override
                    public void doWork() {
                        ToastUtil.showResIdToast(R.string.text_video_system_busy, Toast.LENGTH_LONG);
                    }
                });
            }

            @Override
            public void onRewarded() {
                // call method unlock effect
                selectedLayout.unlockEffectWithAds();
            }
        });
    }

    /**
     * Releases the rewarded manager for this activity and the banners created under keyAdManager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RewardedAdManager.getInstance().onDestroy(this);
        AdManager.getInstance().destroyBanners(keyAdManager);
    }
}
