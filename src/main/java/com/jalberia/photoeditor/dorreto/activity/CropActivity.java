/*
 * Lets the user crop one image file and hands back the path of the saved result. onCreate takes
 * the file path from the launching intent, builds the ratio strip in the background and shows a
 * CropFragment in rectangle mode. The rectangle, oval, custom and ratio controls then swap or
 * reconfigure that fragment. Apply asks the fragment's crop view for the bitmap, which comes back
 * through OnCropComplete. After the storage permission check, runWithProgress writes it as a JPEG
 * in the background, an interstitial is shown, and finishWithResult returns the path with
 * RESULT_OK.
 */
package com.jalberia.photoeditor.dorreto.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.components.crop.CropFragment;
import com.jalberia.photoeditor.dorreto.components.crop.CropImageViewOptions;
import com.jalberia.photoeditor.dorreto.components.crop.CropPreset;
import com.jalberia.photoeditor.dorreto.components.crop.OnCropListener;

import app.ads.AppConstants;
import app.ads.AppUtils;
import app.ads.AdResultListener;
import app.ads.CacheDirectoryHelper;
import app.ads.InterstitialAdHelper;
import ui.base.BaseActivity;

import app.ads2.AdManager;
import app.ads2.BannerBackgrounds;

import ads.timer.AdTimer;

import app.common.BannerSize;

import app.util.AndroidUtils;
import app.util.ClickManager;
import app.util.Logger;
import app.util.ToastUtil;

import task.listener.AdNetwork;
import task.listener.AdsListener;
import task.listener.AsyncTaskLoader;
import app.task.WorkTask;
import task.listener.ClickListener;
import app.task.TaskCreatedListener;
import app.task.BackgroundTask;
import task.listener.TouchListener;

import java.io.File;

public class CropActivity extends BaseActivity implements View.OnClickListener, ClickListener, OnCropListener {


    /**
     * Handle to the running ratio-list task, stored when ClickManager reports the task as created,
     * so that releaseResources can cancel it.
     */
    public AsyncTaskLoader loadTask;
    /**
     * Runs parallel to ratioSizes: entry i here is the icon for the ratio at index i there, and
     * both hold 13 entries. For example, index 9 is the 9:16 icon and Point(9, 16).
     */
    public final int[] ratioIcons = {R.drawable.r_1_1, R.drawable.r_2_3, R.drawable.r_3_2, R.drawable.r_3_4, R.drawable.r_3_5, R.drawable.r_4_3, R.drawable.r_4_5, R.drawable.r_5_3, R.drawable.r_5_4, R.drawable.r_9_16, R.drawable.r_10_16, R.drawable.r_16_9, R.drawable.r_16_10};
    /**
     * Each Point is a width:height ratio. RatioListLoader shows it as the label "x:y", and
     * RatioApplyAction passes it to the crop options as the aspect ratio pair.
     */
    public final Point[] ratioSizes = new Point[]{
            new Point(1, 1),
            new Point(2, 3),
            new Point(3, 2),
            new Point(3, 4),
            new Point(3, 5),
            new Point(4, 3),
            new Point(4, 5),
            new Point(5, 3),
            new Point(5, 4),
            new Point(9, 16),
            new Point(10, 16),
            new Point(16, 9),
            new Point(16, 10)
    };
    /**
     * Holds the result of the last saveAsJpeg call. It is set in the background half of
     * runWithProgress and read afterwards in the work that runs on the main thread.
     */
    public boolean storageReady = false;
    /**
     * Bitmap handed over by OnCropComplete; runWithProgress writes it to savePath.
     */
    public Bitmap croppedBitmap;
    /**
     * Filled in onCreate with a fixed file name under the cache directory. The same path is
     * returned to the caller under BUNDLE_KEY_PATH_FILE_CROP.
     */
    public String savePath = "";
    public String folderPath = "";
    public static Bitmap pendingBitmap;
    /**
     * Replaced each time showCropFragment runs, so the apply, rotate and ratio handlers act on the
     * fragment created last, and they null-check it first.
     */
    public CropFragment cropFragment;
    public Uri sourceUri;

    public FrameLayout frameCrop;
    public ImageView cancelButton;
    public ImageView applyButton;
    public RelativeLayout recButton;
    public RelativeLayout ovalButton;
    public LinearLayout recLayout;
    public LinearLayout ovalLayout;
    public TextView recText;
    public TextView ovalText;
    /**
     * A single shared options object: the custom-crop button and RatioApplyAction change it in
     * place and then push it to the current fragment.
     */
    public CropImageViewOptions cropOptions = new CropImageViewOptions();
    public ImageView rotateIcon;
    public RelativeLayout customCropButton;
    public LinearLayout rotateButton;
    public TextView rotateText;
    public HorizontalScrollView ratioScroll;
    public LinearLayout ratioList;
    public LinearLayout adContainer;
    public String sessionId = "" +System.currentTimeMillis();

    // Accessors used by the ratio list helper classes
    public static CropFragment getCropFragment(CropActivity activity) {
        return activity.cropFragment;
    }

    public static int[] getRatioIcons(CropActivity activity) {
        return activity.ratioIcons;
    }

    public static Point[] getRatioSizes(CropActivity activity) {
        return activity.ratioSizes;
    }

    public static CropImageViewOptions getCropOptions(CropActivity activity) {
        return activity.cropOptions;
    }

    public static LinearLayout getRatioList(CropActivity activity) {
        return activity.ratioList;
    }

    @Override
    public void onClick(View v) {
        // Handles the buttons registered with ClickManager in onCreate; those clicks reach this
        // method through OnCustomClick.
        switch (v.getId()) {
            // Switching between rectangle and oval swaps the two text colours and indicator
            // layouts, then builds a new fragment with the matching preset.
            case R.id.cropRec:
                ovalText.setTextColor(ContextCompat.getColor(this, R.color.white));
                recText.setTextColor(ContextCompat.getColor(this, R.color.rotate_un_select));
                recLayout.setVisibility(View.VISIBLE);
                ovalLayout.setVisibility(View.GONE);
                showCropFragment(CropPreset.RECT);

                break;
            case R.id.cropOval:
                ovalText.setTextColor(ContextCompat.getColor(this, R.color.rotate_un_select));
                recText.setTextColor(ContextCompat.getColor(this, R.color.white));
                recLayout.setVisibility(View.GONE);
                ovalLayout.setVisibility(View.VISIBLE);
                showCropFragment(CropPreset.CIRCULAR);

                break;
            case R.id.cropApply:
                // The crop runs asynchronously, so the bitmap arrives later in OnCropComplete
                // rather than here.
                if (cropFragment != null && cropFragment.getCropView() != null) {
                    cropFragment.getCropView().getCroppedImageAsync();
                } else ToastUtil.showResId(R.string.message_cut_img_error);
                break;
            case R.id.cropCancel:
                onBackPressed();

                break;
            case R.id.btnCustomCrop:
                // Only the fixed-ratio flag is cleared here, and aspectRatio keeps whatever value
                // it last had.
                cropOptions.fixAspectRatio = false;
                if (cropFragment != null) {
                    cropFragment.setCropImageViewOptions(cropOptions);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_crop);
        // The source path must arrive as the BUNDLE_KEY_URI_CROP string extra, and without any
        // extras the activity calls finish.
        if (getIntent().getExtras() != null) {
            String url = getIntent().getStringExtra("BUNDLE_KEY_URI_CROP");
            sourceUri = Uri.fromFile(new File(url));
            Logger.logWarning("CropActivity", "CROP URL: " + url);
        } else {
            finish();
        }
        // bindViews must run before initRatioList, the listener setup and loadBanner, because all
        // of them use the bound views.
        initAds();
        bindViews();
        initRatioList();
        ClickManager.getInstance().setClickListener(cancelButton, this);
        ClickManager.getInstance().setClickListener(applyButton, this);
        ClickManager.getInstance().setClickListener(recButton, this);
        ClickManager.getInstance().setClickListener(ovalButton, this);
        ClickManager.getInstance().setClickListener(customCropButton, this);
        AppUtils.setOnTouchCallback(rotateButton, new TouchListener() {
            @Override
            public void onTouchMove(View view, MotionEvent event) {

            }

            @Override
            public void onTouchUp(View view, MotionEvent event) {
                // Releasing the rotate button restores its colours and turns the image by 90
                // degrees, while a cancelled touch only restores the colours.
                rotateText.setTextColor(ContextCompat.getColor(CropActivity.this, R.color.rotate_un_select));
                rotateIcon.setColorFilter(ContextCompat.getColor(CropActivity.this, R.color.rotate_un_select));
                if (cropFragment == null
                        || cropFragment.getCropView() == null) return;
                cropFragment.getCropView().rotateImage(90);
            }

            @Override
            public void onTouchDown(View view, MotionEvent event) {
                rotateText.setTextColor(ContextCompat.getColor(CropActivity.this, R.color.rotate_select));
                rotateIcon.setColorFilter(ContextCompat.getColor(CropActivity.this, R.color.rotate_select));
            }

            @Override
            public void onTouchCancel(View view, MotionEvent event) {
                rotateText.setTextColor(ContextCompat.getColor(CropActivity.this, R.color.rotate_un_select));
                rotateIcon.setColorFilter(ContextCompat.getColor(CropActivity.this, R.color.rotate_un_select));
            }
        });
        // The file name never changes, so each crop overwrites the previous temporary result.
        savePath = CacheDirectoryHelper.getCacheDirPath(this) + ".IMG/.cropTmp.jpg";
        folderPath = AppConstants.imageDirectory;
        showCropFragment(CropPreset.RECT);
        loadBanner();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    public void OnCustomClick(View view, MotionEvent event) {
        onClick(view);
    }


    @Override
    public void OnCropComplete(Bitmap bitmap) {
        croppedBitmap = bitmap;
        if (croppedBitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
        } else {

            // Request code 1212 links this request to the matching case in
            // onRequestPermissionsResult and to the retry dialog in requestPermission.
            if (AppUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                saveImage();
            else
                AppUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1212);
        }
    }


    /**
     * TargetApi(23) covers shouldShowRequestPermissionRationale, which is an Activity method added
     * in API 23.
     */
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // storage permission request
            case 1212:
                // Checks the permission again directly instead of reading grantResults.
                if (AppUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    saveImage();
                else {
                    // A false rationale after a denial usually means the system will not show the
                    // prompt again, so only the app settings screen is offered. Otherwise a retry
                    // dialog asks again with the same code, and this can repeat for as long as the
                    // user keeps denying.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showPermissionSettingsDialog();
                        return;
                    }
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1212);

                }
                break;
        }
    }

    public final void bindViews() {
        frameCrop = findViewById(R.id.frameCrop);
        cancelButton = findViewById(R.id.cropCancel);
        applyButton = findViewById(R.id.cropApply);
        recButton = findViewById(R.id.cropRec);
        ovalButton = findViewById(R.id.cropOval);
        recLayout = findViewById(R.id.layout_cropRec);
        ovalLayout = findViewById(R.id.layout_cropOval);
        rotateIcon = findViewById(R.id.imageRotateCrop);
        customCropButton = findViewById(R.id.btnCustomCrop);
        rotateButton = findViewById(R.id.cropRotate);
        rotateText = findViewById(R.id.textRotateCrop);
        ratioScroll = findViewById(R.id.hRatio);
        ratioList = findViewById(R.id.listRatio);
        adContainer = findViewById(R.id.linear_layout_ad_crop);
        recText = findViewById(R.id.txt_rec);
        ovalText = findViewById(R.id.txt_oval);
    }

    public final void initRatioList() {
        // The strip is built in the background, and the task handle is kept in loadTask so it can
        // be cancelled.
        RatioListLoader loader = new RatioListLoader(this);
        ClickManager.getInstance().runTask(loader, new TaskCreatedListener() {
            @Override
            public void onTaskCreated(AsyncTaskLoader loader) {
                loadTask = loader;
            }
        });

    }


    /**
     * The positive choice opens this app's system settings page, and the negative choice does
     * nothing.
     */
    public final void showPermissionSettingsDialog() {
        AppUtils.showSettingsChoiceDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AndroidUtils.openAppSettings(CropActivity.this, getPackageName());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    public void showAd(final AdResultListener listener) {
        InterstitialAdHelper.showInterstitialAd(this, listener);
    }

    /**
     * Called from both onDestroy and finishWithResult. Clearing loadTask makes a repeated call
     * skip the cancel.
     */
    public final void releaseResources() {
        AdManager.getInstance().destroyBanners(sessionId);
        if (loadTask != null) loadTask.cancel(true);
        loadTask = null;
    }

    /**
     * The JPEG is written in the background first. Then, on the main thread, success shows the
     * interstitial, whose result leads to finishWithResult, and failure shows an error toast and
     * leaves the screen open.
     */
    public void saveImage() {

        runWithProgress(() -> {

            if (storageReady) {
                showAd(CropActivity.this::finishWithResult);
                Logger.logVerbose("CropActivity", "save crop = " + savePath);
            } else {
                ToastUtil.showResId(R.string.error_save_image);
            }
        });
    }

    /**
     * adShown comes from the interstitial's AdResultListener, and AdTimer is started only when it
     * is true.
     */
    public final void finishWithResult(boolean adShown) {
        if (adShown) AdTimer.getInstance().start();
        releaseResources();
        Intent intent = new Intent();
        intent.putExtra("BUNDLE_KEY_PATH_FILE_CROP", savePath);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void setCropOptions(CropImageViewOptions o) {
        this.cropOptions = o;
    }

    /**
     * Shows a loading dialog and runs the save step in onDoBackGround as a BackgroundTask. When
     * the step completes, it hides the dialog and runs task.doWork through runOnUiThread, so the
     * UI work happens on the main thread whatever thread onCompleted uses.
     */
    public final void runWithProgress(final WorkTask task) {
        ClickManager.getInstance().showLoading(this, R.style.AppCompatAlertDialogStyle);
        ClickManager.getInstance().runTask(new BackgroundTask() {
            @Override
            public void onCompleted() {
                ClickManager.getInstance().hideLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        task.doWork();
                    }
                });
            }

            @Override
            public void onDoBackGround(boolean isContinue) {
                // Creates folderPath, then writes croppedBitmap to savePath. storageReady keeps
                // the saveAsJpeg result for the step on the main thread.
                AndroidUtils.ensureDirectory(folderPath);
                storageReady = AndroidUtils.saveAsJpeg(croppedBitmap, savePath);
            }
        });
    }

    public final void showCropFragment(final CropPreset preset) {
        // Does nothing once the activity is finishing, so no fragment transaction is started on a
        // closing screen.
        if (isFinishing()) return;
        ClickManager.getInstance().post(new WorkTask() {
            @Override
            public void doWork() {
                FragmentManager manager = getSupportFragmentManager();
                if (manager == null)
                    return;
                // The new fragment is built from preset and sourceUri only, and cropOptions is not
                // passed to it here.
                cropFragment = new CropFragment(CropActivity.this, preset, sourceUri);
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.frameCrop, cropFragment);
                transaction.commit();
            }

        });

    }

    /**
     * Shows a dialog explaining the need again. Choosing retry sends the system request again with
     * the same code, and cancel does nothing.
     */
    public final void requestPermission(final String permission, final int request) {
        AppUtils.showRetryChoiceDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.requestPermission(CropActivity.this, permission, request);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    public final void loadBanner() {
        // The banner is tagged with sessionId, the same key given to destroyBanners on release.
        AdManager.getInstance().createBanner(this, adContainer, BannerSize.HEIGHT_ADAPTIVE_BANNER, new AdsListener() {
            @Override
            public void OnLoaded(AdNetwork adView2) {
                // Once loaded, the banner gets a border inside adContainer, while load failure and
                // close are ignored.
                BannerBackgrounds.applyBannerBorder(adContainer, adView2, true);
            }

            @Override
            public void OnCloseAds() {

            }

            @Override
            public void OnLoadFail() {
            }
        }, sessionId);
    }
}
