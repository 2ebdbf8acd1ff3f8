/*
 * Runs the photo editing screen: a background bitmap shown in a zoomable image view, with a
 * StickerView on top that holds picture and text stickers. Helper managers for text editing, the
 * top and bottom bars and the photo tools call back into this activity through its listener
 * interfaces. The background comes from a local path, a downloaded URL or a generated
 * status-background URL; it is decoded off the main thread and handed to setBackgroundBitmap,
 * which stores it in backgroundBitmap and displays it. Crop, effects, gallery and sticker picking
 * are separate activities whose results return through onActivityResult and update path,
 * pathFileSaveForOtherApp and photoSaved. Saving captures the sticker view or the bare background,
 * writes PNG or JPEG according to a preference, scans the file into media and opens the
 * saved-photo screen after an interstitial attempt.
 */
package com.jalberia.photoeditor.dorreto.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalberia.photoeditor.dorreto.GlobalApplication;
import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.components.ManagerTextEditor;
import com.jalberia.photoeditor.dorreto.components.ManagerViewTopBottom;
import com.jalberia.photoeditor.dorreto.components.ToolEditPhoto;
import com.jalberia.photoeditor.dorreto.dialog.DialogChoosePhotoMode;
import com.jalberia.photoeditor.dorreto.dialog.DialogChooseSavePhoto;
import com.renrenix.FilterEffectsActivity;
import com.libsticker.StickerActivityLibSticker;
import com.pelnedor.activity.PickGalleryActivity;
import com.privoza.networklibs.NetworkConfig;
import com.xiaopo.flying.photo.ScaleImageView;
import com.xiaopo.flying.photo.ZoomLayout;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.EditIconEvent;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerType;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import app.ads2.AdManager;
import app.ads2.BannerBackgrounds;
import ads.timer.AdTimer;
import app.common.BannerSize;
import task.listener.AdNetwork;
import task.listener.AdsListener;
import task.listener.AsyncTaskLoader;
import app.task.BackgroundTask;
import task.listener.ImageLoadListener;
import app.task.TaskCreatedListener;
import app.task.WorkTask;
import app.drawable.text.shape.TextDrawable;
import app.photo.zoom.listener.ZoomListener;
import app.util.AndroidUtils;
import app.util.ClickManager;
import app.util.Logger;
import app.util.ScreenUtil;
import app.util.SharedPrefs;
import app.util.ToastUtil;
import app.ads.AdPlacement;
import app.ads.AdPreloader;
import app.ads.AdResultListener;
import app.ads.AppConstants;
import app.ads.AppUtils;
import app.ads.CacheDirectoryHelper;
import app.ads.InterstitialAdHelper;
import app.ads.PickImageAdPlacement;
import app.ads.RemoteConfigDefaults;
import ui.base.BaseActivity;
import app.text.dialog.AlertDialogHelper;
import app.text.edit.EditCategory;
import app.text.edit.TransformType;
import app.text.listener.OnEditorActionListener;
import app.text.listener.OnEditPhotoListener;
import app.text.listener.OnImageDownloadListener;
import net.zendezo.Downloader;
import shared.store.tab.StickerTab;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

public class PhotoEditorActivity extends BaseActivity implements OnEditorActionListener, ManagerTextEditor.EditorHost, OnEditPhotoListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Broadcast action handled by FontReloadReceiver, which is registered in onCreate; on receipt
     * the text editor's font tab is refreshed.
     */
    public static final String ACTION_RELOAD_FONTS = "BAZOOKA_ACTION_RELOAD_FONTS";
    /**
     * Request codes for startActivityForResult; REQUEST_CODE_EDIT_EFFECTS_RESULT_ACTIVITY_BG
     * shares the value 111 with the permission codes, which is harmless because activity results
     * and permission results arrive through different callbacks.
     */
    private static final int REQUEST_CODE_PICK_PHOTO_STICKER_BG = 109;
    private static final int REQUEST_CODE_SELECT_PHOTO_RESULT_ACTIVITY_BG = 110;
    private static final int REQUEST_CODE_CROP_IMAGE_RESULT_ACTIVITY_BG = 11121;
    private static final int REQUEST_CODE_EDIT_EFFECTS_RESULT_ACTIVITY_BG = 111;
    private static final int REQUEST_CODE_FONT_STORE = 1818;
    /**
     * Equal to REQUEST_PERMISSION_SAVE, so the permission request made by onSaveRequested is
     * answered in the PERMISSION_CODE_WRITE_EXTERNAL branch of onRequestPermissionsResult.
     */
    private static final int PERMISSION_CODE_WRITE_EXTERNAL = 111;
    /**
     * Used by requestStoragePermission; when the permission is granted, the stored pendingFeature
     * is passed back to the text editor.
     */
    private static final int PERMISSION_CODE_WRITE_EXTERNAL_RESULT_SAVE_TEXT = 2222;
    /**
     * Extra key for firstTab in the sticker picker intent; buildStickerIntent adds it only when
     * sortTab is true.
     */
    public static final String BUNDLE_KEY_FIRST_TAB_NAME = "BUNDLE_KEY_FIRST_TAB_NAME";

    // View
    @BindView(R.id.layout_img)
    public RelativeLayout layoutImg;
    /**
     * Displays backgroundBitmap; setBackgroundBitmap sets its image from a task posted through
     * ClickManager.
     */
    @BindView(R.id.photo_main)
    public ScaleImageView photoMain;
    /**
     * Wraps the photo; its scale changes are forwarded to stickerView.setZoomLayoutScale, and
     * resetZoomScale returns both to 1.
     */
    @BindView(R.id.layout_zoom_photo)
    public ZoomLayout layoutZoom;
    /**
     * Banner container; loadBanner fills it only once the tutorial index read in onCreate has
     * reached 3.
     */
    @BindView(R.id.layoutAdsPhotoEditor)
    public LinearLayout layoutAdsPhotoEditor;

    //////////////////////////////////////////////////////////////////////////
    @BindView(R.id.root_layout_sticker_view)
    public RelativeLayout layoutRootSticker;
    /**
     * Captured by captureStickerView when saving; refreshIcons chooses between basicIcons and
     * fullIcons for it.
     */
    @BindView(R.id.sticker_view)
    public StickerView stickerView;
    // Manager sticker
    public TextDrawable selectedSticker;
    //////////////////////////////////////////////////////////////////////////

    public boolean loadingDone;
    /**
     * Collects the loaders handed over by TaskCreatedListener in saveAndScan, transformBitmap,
     * prepareEffectFile and downloadAndDecode. It is created in onCreate before loadBackground
     * runs, and onDestroy cancels and clears it.
     */
    public ArrayList<AsyncTaskLoader> asyncTasks;
    // Last zoom translation reported by the zoom layout
    public float prevDx;
    public float prevDy;

    // Manager Tools(Save; Effect, Crop...)
    public ToolEditPhoto toolEditPhoto;
    /**
     * Created in initEditors. onStickerRequested and onTextRequested clear it, and
     * showTutorialSafely asks it for the tutorial.
     */
    public ManagerViewTopBottom topBottomManager;

    // Manager TEXT: includes [STICKER - TEXT]
    public ManagerTextEditor textEditor;
    /**
     * Registered in registerFontReceiver; onDestroy unregisters it only when non-null.
     */
    public FontReloadReceiver fontReceiver;
    public String sessionId = "" + System.currentTimeMillis();
    /**
     * Starts true. Every edit path sets it false and openSavedPhoto sets it true again;
     * onBackPressed offers the save dialog only while it is false.
     */
    public boolean photoSaved = true;

    // Declare global variable
    public String backgroundPath = "";
    /**
     * Read only while buildStickerIntent builds its cached intent for the first time, so later
     * changes don't reach an intent that already exists.
     */
    public boolean sortTab = false;
    /**
     * Current background. It stays null until the first load finishes. transformBitmap works on a
     * copy of it, and captureEditedBitmap returns it directly when there are no stickers.
     */
    public Bitmap backgroundBitmap = null;
    /**
     * Stays -1 until openGallery stores its argument; onActivityResult handles a gallery result
     * only when this is 1, which is the value openPicker passes.
     */
    public int pickMode = -1;
    /**
     * Passed to the sticker picker as its first tab, and only when sortTab is true.
     */
    public StickerTab firstTab = StickerTab.NONE;
    //////////////////////////////////////////////////////////////////////////
    // Zoom
    public float zoomScale = 0;
    /**
     * 1 makes zoomRunnable zoom in and any other value zooms out; onZoomIn sets 1 and onZoomOut
     * sets 0.
     */
    public int zoomType = 1;
    /**
     * Recomputed from zoomType at the start of every zoomRunnable tick, so this initial value is
     * overwritten.
     */
    public float zoomStep = 0.05f;
    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity, which is
     * the main thread, so zoomRunnable runs there.
     */
    public Handler handler = new Handler();
    /**
     * Each tick moves the content view's scale by 0.05 toward 8 when zooming in or toward 1 when
     * zooming out, then reschedules itself 30 ms later. For example, zooming in from 1.0 takes 140
     * ticks, about 4.2 seconds, to reach 8.
     */
    public Runnable zoomRunnable = new Runnable() {
        @Override
        public void run() {
            zoomStep = (zoomType == 1) ? 0.05f : -0.05f;
            View contentView = getZoomContent();
            float xScale = contentView.getScaleX();
            float yScale = contentView.getScaleY();
            Logger.logInfo("PhotoEditorNative", "ZOOM X:" + xScale);
            Logger.logInfo("PhotoEditorNative", "ZOOM TYPE:" + zoomType);

            if (zoomType == 1) {
                // Zoom in
                if (xScale > 8) {
                    // Above 8, X snaps back to 8 and Y keeps its value. At exactly 8 neither
                    // branch runs, so ticks continue without changing the scale.
                    scaleView(contentView, 8.0f, yScale);
                } else if (xScale < 8) {
                    scaleView(contentView, xScale + zoomStep, yScale + zoomStep);
                }

            } else {
                // Zoom out
                if (xScale <= 1.0f) {
                    // At or below 1, X is pinned to 1 while Y is left as it is.
                    scaleView(contentView, 1.0f, yScale);
                } else if (xScale > 1.0f) {
                    // zoomStep is -0.05 here, so adding it shrinks both axes; for example, 1.30
                    // becomes 1.25.
                    scaleView(contentView, xScale + zoomStep, yScale + zoomStep);
                }
            }

            // The loop has no stop condition of its own; it ends only when onZoomIn or onZoomOut
            // receives ACTION_UP and removes the callback.
            scheduleZoom();
        }
    };
    //////////////////////////////////////////////////////////////////////////
    public List<BitmapStickerIcon> basicIcons = new ArrayList<>();
    public List<BitmapStickerIcon> fullIcons = new ArrayList<>();
    public String path = "";
    /**
     * Timestamp-based key passed to createBanner and destroyBanners, so onDestroy releases exactly
     * the banners created under it.
     */
    public String adKey = System.currentTimeMillis() + "110";
    /**
     * Routes StickerView events to the text editor and to the icon sets; most callbacks are
     * deliberately empty.
     */
    public StickerView.OnStickerOperationListener stickerListener = new StickerView.OnStickerOperationListener() {
        @Override
        public void onStickerDragFinished(@NonNull Sticker sticker) {
        }

        @Override
        public void onStickerDoubleTapped(@NonNull Sticker sticker) {
            // Only text stickers react to a double tap, by reloading the editor's input text.
            if (sticker instanceof TextDrawable) {
                if (textEditor != null) {
                    textEditor.refreshInputText();
                }
            }
        }

        @Override
        public void onStickerZoomFinished(@NonNull Sticker sticker) {
        }

        @Override
        public void onStickerAdded(@NonNull Sticker sticker) {
            // A newly added sticker gets the icon set that matches its kind.
            refreshIcons(sticker);
        }

        @Override
        public void onStickerDeleted(@NonNull Sticker sticker) {
            // Removes the editor's entry by the sticker's tag. The editor's tools close once the
            // view holds no stickers at all.
            textEditor.removeSticker(sticker.getTag());
            if (getStickerView().isNoneSticker()) {
                textEditor.dismissTools();
            }
        }

        @Override
        public void onStickerEdit(@NonNull Sticker sticker) {
            if (textEditor != null) {
                textEditor.refreshInputText();
            }
        }

        @Override
        public void onStickerFlipped(@NonNull Sticker sticker) {
        }

        @Override
        public void onStickerClicked(@NonNull Sticker sticker) {
        }

        @Override
        public void onStickerTouchedDown(@NonNull final Sticker sticker) {
            // Any touch on a sticker shows its border and icons, switches the icon set and hides
            // the photo tool bar before the text or normal handling below.
            setStickerControlsVisible(true);
            refreshIcons(sticker);
            toolEditPhoto.hideToolbar();

            if (sticker instanceof TextDrawable) {
                Logger.logWarning("PhotoEditorNative", "TextSticker clicked");

                // The editor reopens only when its toolbar is hidden or a different text sticker,
                // compared by tag, was touched. The || short-circuits, so selectedSticker is read
                // only when the toolbar is already showing.
                if (!textEditor.isToolbarShown() ||
                        !sticker.getTag().equals(selectedSticker.getTag())) {
                    selectedSticker = (TextDrawable) sticker;
                    textEditor.dismissTools();

                    // dismissTools runs first, and the editor for the newly selected sticker opens
                    // through ClickManager 150 ms later.
                    ClickManager.getInstance().postDelayed(new WorkTask() {
                        @Override
                        public void doWork() {
                            textEditor.showEditor(getStickerView(), getSelectedSticker());
                        }
                    }, 150);

                }
            } else {
                textEditor.dismissTools();
                Logger.logWarning("PhotoEditorNative", "Normal Sticker");
            }
        }

        // A null sticker also gets basicIcons, because the TextDrawable check fails for null.
        private void refreshIcons(Sticker sticker) {
            // Text stickers get fullIcons, and all others get basicIcons.
            if (sticker != null && sticker instanceof TextDrawable) {
                getStickerView().setIcons(fullIcons);
                //text - change
            } else {
                getStickerView().setIcons(basicIcons);
                //sticker
            }
        }
    };

    /**
     * Built once by buildStickerIntent and reused; only the page index extra is refreshed on later
     * calls.
     */
    public Intent stickerIntent = null;

    //////////////////////////////////////////////////////////////////////////

    public final void loadBackground() {
        // Paths containing "http:" or "https:" are downloaded. Anything else is read from storage
        // in the background.
        if (backgroundPath.contains("http:") || backgroundPath.contains("https:")) {
            // Remote backgrounds go through loadImage, whose success handler clears
            // pathFileSaveForOtherApp, so a later crop writes pendingBitmap to a temp file.
            loadRemoteImage(backgroundPath, EditCategory.BACKGROUND);
        } else {
            // For a local file both path fields point at the file, so startCrop can hand it to
            // CropActivity directly whichever way useSavePath is set.
            path = pathFileSaveForOtherApp = backgroundPath;
            resetZoomScale();

            // The loading dialog closes in onCompleted, which also starts the tutorial; the load
            // uses the isReduce branch of loadPhotoFromPath.
            ClickManager.getInstance().showLoading(this, R.style.AppCompatAlertDialogStyle);
            ClickManager.getInstance().runTask(new BackgroundTask() {
                @Override
                public void onCompleted() {
                    ClickManager.getInstance().hideLoading();
                    // showTutorialSafely moves the tutorial onto the UI thread itself, so this
                    // completion callback can call it directly.
                    showTutorialSafely();
                }

                @Override
                public void onDoBackGround(boolean isOk) {
                    loadPhotoFromPath(backgroundPath, true);
                }

            });

        }
    }
    ///////////////////////////////////////////////////////////////////////////////////

    public final void showSettingsDialog() {
        // The first listener opens this app's system settings page; the second closes the dialog
        // without doing anything.
        AppUtils.showSettingsChoiceDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AndroidUtils.openAppSettings(PhotoEditorActivity.this, PhotoEditorActivity.this.getPackageName());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    @Override
    public void onPickPhotoRequested() {
        // The host request for a new photo goes through openPicker, which opens the gallery with
        // pick mode 1.
        openPicker();
    }

    public void openPicker() {
        // Posted through ClickManager rather than called directly; openGallery(1) sets pickMode so
        // that onActivityResult accepts the gallery result.
        ClickManager.getInstance().post(new WorkTask() {
            @Override
            public void doWork() {
                openGallery(1);
            }
        });
    }

    public final void registerFontReceiver() {
        // Only ACTION_RELOAD_FONTS is filtered; onDestroy undoes this registration.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_RELOAD_FONTS);
        fontReceiver = new FontReloadReceiver();
        registerReceiver(fontReceiver, intentFilter);
    }

    public final Bitmap captureEditedBitmap() {
        // When the view holds stickers, their borders and icons are hidden first so they
        // don't appear in the capture. Otherwise the plain background bitmap is returned.
        if (!getStickerView().isNoneSticker()) {
            // The controls stay hidden after the capture; they return on the next sticker touch or
            // add.
            setStickerControlsVisible(false);
            return captureStickerView();
        } else {
            // Returns the same bitmap instance, which is null before any background has loaded;
            // savePhoto treats null as a failed save.
            return this.backgroundBitmap;
        }
    }

    public final Bitmap captureStickerView() {
        return AppUtils.captureView(stickerView);
    }

    public void exitFullScreen() {
        // Undoes setFullScreen by swapping the same two window flags the other way round.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    public void loadBanner() {
        // Once the banner loads, a border is applied around it; close and failure events are
        // ignored.
        AdManager.getInstance().createBanner(this, layoutAdsPhotoEditor, BannerSize.HEIGHT_ADAPTIVE_BANNER, new AdsListener() {
            @Override
            public void OnLoaded(AdNetwork view) {
                BannerBackgrounds.applyBannerBorder(layoutAdsPhotoEditor, view, true);
            }

            @Override
            public void OnCloseAds() {
            }

            @Override
            public void OnLoadFail() {
            }
        }, adKey);
    }

    public final void showTutorialSafely() {
        // Runs on the UI thread so that loader callbacks on any thread can call it, and skips the
        // tutorial if the bar manager has not been created.
        runOnUiThread(() -> {
            if (topBottomManager != null) {
                topBottomManager.showTutorial();
            }
        });
    }

    public final void resetZoomScale() {
        // Posted to the zoom layout so the reset runs on its UI queue; the sticker view's zoom
        // scale is set back to 1 together with the layout's zoom.
        layoutZoom.post(new Runnable() {
            @Override
            public void run() {
                layoutZoom.resetZoom();
                getStickerView().setZoomLayoutScale(1.0f);
            }
        });
    }

    public final void scheduleZoom() {
        // One tick every 30 ms; zoomRunnable calls this again at the end of each tick to keep the
        // loop going.
        handler.postDelayed(zoomRunnable, 30);
    }
    /////////////////////////////////////////////////////////////////

    public final void clampZoom() {
        // Called after a zoom button is released, so the final scale's translation is brought back
        // into the layout's bounds.
        layoutZoom.clampTranslation();
    }

    public final View getZoomContent() {
        // The view that zoomRunnable and scaleView scale directly.
        return layoutZoom.getContentView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, but super still receives every result below.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_CODE_SELECT_PHOTO_RESULT_ACTIVITY_BG) {
                // Gallery results are handled only in pick mode 1; getExtras() requires a non-null
                // result intent here.
                if (pickMode == 1) {
                    String imagePath = data.getExtras().getString("KEY_PATH_IMAGE_RESULT");
                    path = imagePath;
                    // Blank or non-http(s) paths are local files. They load after an interstitial
                    // attempt, and crop then uses path. http(s) paths are downloaded instead, and
                    // crop uses pathFileSaveForOtherApp.
                    if (AndroidUtils.isBlank(path) || !path.contains("http:") && !path.contains("https:")) {
                        // useSavePath false makes startCrop read path, which reloadBackground sets
                        // to this local file.
                        useSavePath = false;
                        showAd(new AdResultListener() {
                            @Override
                            public void onAdResult(boolean isShowAd) {
                                // The ad outcome is passed on so reloadBackground starts AdTimer
                                // only when an interstitial was actually shown.
                                reloadBackground(imagePath, isShowAd);
                            }
                        });
                    } else {
                        // For a downloaded image, startCrop uses pathFileSaveForOtherApp, which
                        // loadImage empties, so crop first saves pendingBitmap to a temp file.
                        useSavePath = true;
                        loadRemoteImage(imagePath, EditCategory.BACKGROUND);
                    }
                }

            } else if (requestCode == REQUEST_CODE_PICK_PHOTO_STICKER_BG) {
                String stickerPath = data.getStringExtra("BUNDLE_KEY_STICKER_PATH");
                // The sticker picker returns a file path; if it cannot be decoded, the result is
                // dropped without any message and photoSaved is left unchanged.
                Bitmap bitmap = BitmapFactory.decodeFile(stickerPath);
                if (bitmap != null) {
                    photoSaved = false;
                    // The picked image is padded to 1.5 times its size before it becomes a
                    // sticker.
                    addBitmapSticker(bitmap);
                }
            } else if (requestCode == REQUEST_CODE_CROP_IMAGE_RESULT_ACTIVITY_BG) {
                photoSaved = false;
                // Crop photo success
                String filePathCrop = data.getStringExtra("BUNDLE_KEY_PATH_FILE_CROP");
                Logger.logVerbose("PhotoEditorNative", "FILE CROP = " + filePathCrop);
                // Loads with isReduce false: a direct decode that also refreshes pendingBitmap and
                // both path fields to the cropped file.
                loadPhotoFromPath(filePathCrop, false);
            } else if (requestCode == REQUEST_CODE_EDIT_EFFECTS_RESULT_ACTIVITY_BG) {
                photoSaved = false;

                // Effect photo success
                String filePath = data.getStringExtra(FilterEffectsActivity.KEY_PHOTO_APPLY_FILTER_PATH);
                // An empty path from the effects screen leaves the current photo untouched.
                if (filePath.length() != 0) {
                    pathFileSaveForOtherApp = filePath;
                    path = filePath;
                    // Only the zoom layout is reset here, before the new photo is decoded.
                    layoutZoom.post(new Runnable() {
                        @Override
                        public void run() {
                            layoutZoom.resetZoom();
                        }
                    });

                    // The spinner closes in onCompleted, which also turns auto-centering of
                    // stickers back on.
                    ClickManager.getInstance().showLoading(this, R.style.AppCompatAlertDialogStyle);
                    ClickManager.getInstance().runTask(new BackgroundTask() {
                        @Override
                        public void onCompleted() {
                            ClickManager.getInstance().hideLoading();
                            getStickerView().setAutoResetAllStickerToCenter(true);
                        }

                        @Override
                        public void onDoBackGround(boolean isOk) {
                            // Sticker auto-centering is off while the effect photo loads and is
                            // switched back on in onCompleted.
                            getStickerView().setAutoResetAllStickerToCenter(false);
                            loadPhotoFromPath(pathFileSaveForOtherApp, false);
                        }

                    });
                }

            } else if (requestCode == REQUEST_CODE_FONT_STORE) {
                // Download new Font
                if (textEditor != null) {
                    // After the font store returns, the application's stored search keyword is
                    // placed in the text input.
                    GlobalApplication globalApplication = (GlobalApplication) getApplication();
                    textEditor.getInputText().setEditText(globalApplication.getSearchKeyword());
                }
            }


        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        // Back presses are consumed in order: the text editor first, then an open photo tool
        // panel, then the save prompt for unsaved work, and finally finishing the activity.
        if (textEditor.handleBack()) {
            setStickerControlsVisible(false);
        } else if (!toolEditPhoto.closeIfShown()) {
            // Save runs the normal save flow, including the permission check; Leave finishes
            // without saving.
            if (!photoSaved) {
                DialogChooseSavePhoto dialog = new DialogChooseSavePhoto(this);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);

                dialog.setListener(new DialogChooseSavePhoto.OnSavePhotoActionListener() {
                    @Override
                    public void onSave() {
                        onSaveRequested();
                    }

                    @Override
                    public void onLeave() {
                        finish();
                    }
                });
                dialog.show();
            } else {
                finish();
            }

        }

        ////
        int index = SharedPrefs.getInt("KEY_TUTORIAL ", 1);

        // The tutorial bubble is dismissed on back while the stored index is at most 3, whichever
        // branch above ran.
        if (index <= 3) {
            if (guideView != null && guideView.isShowing()) {
                guideView.dismiss();
            }
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editor);
        ButterKnife.bind(this);

        // The font receiver is registered first, so font reload broadcasts reach the editor from
        // the start.
        registerFontReceiver();
        // The banner further down depends on the tutorial index. New users get the default of 1,
        // so for example index 2 shows no banner and index 3 does.
        initAds();

        int index = SharedPrefs.getInt("KEY_TUTORIAL ", 1);
        if (index >= 3) {
            loadBanner();
        }

        // Must exist before loadBackground, since downloadAndDecode adds its task to this list.
        asyncTasks = new ArrayList<AsyncTaskLoader>();

        SharedPrefs.putBoolean("isShowFullWhenActivityResult", true);
        Bundle bundle = getIntent().getExtras();

        // The launching intent must carry extras; a null bundle throws here.
        backgroundPath = bundle.getString("KEY_PATH_BACKGROUND");
        // A text written in the quotes screen comes with its category instead: one of the
        // category's backgrounds on the server, and the text waiting in the input.
        String statusText = bundle.getString("STATUS_TEXT");
        if (backgroundPath == null) {
            // Picks a random background index from the status category. With STATUS_TOTAL_BG 5 the
            // bounds are 0 and 4; with 0 or a missing count, Math.max yields 1, so both bounds are
            // 0 and bg_0 is used.
            int bg = ClickManager.getInstance().randomInt(0, Math.max(1, bundle.getInt("STATUS_TOTAL_BG")) - 1);
            backgroundPath = String.format(NetworkConfig.BASE_URL + "App/Status/%s/Background/bg_%d.jpg",
                    bundle.getString("STATUS_FOLDER"), bg);
        }
        // path starts as the background source; local loads and later edits replace it.
        path = backgroundPath;
        // The managers and the sticker view's listener must exist before loadBackground, whose
        // callbacks use topBottomManager and the sticker view.
        initEditors();

        loadBackground(); // && set listener
        // The status text is placed in the input while the background is still loading.
        if (statusText != null) {
            textEditor.showInput();
            textEditor.getInputText().setEditText(statusText);
        }

        // Tapping the image area outside stickers hides the photo tool bar.
        layoutImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolEditPhoto.hideToolbar(); // text manager bottom menu
            }
        });

        // The effects screen saves its output under a .Effect folder in the cache directory, which
        // is created here if missing.
        String folderEffectSave = CacheDirectoryHelper.getCacheDirPath(this) + ".Effect/";
        FilterEffectsActivity.setFolderSave(folderEffectSave);
        AndroidUtils.ensureDirectory(folderEffectSave);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Guarded because registration happens only in onCreate.
        if (fontReceiver != null) {
            unregisterReceiver(fontReceiver);
        }

        // Every tracked background task is cancelled with interruption, then the list is cleared.
        if (asyncTasks != null) {
            if (!asyncTasks.isEmpty()) {
                for (AsyncTaskLoader task : this.asyncTasks) {
                    if (task != null) {
                        task.cancel(true);
                    }
                }

                this.asyncTasks.clear();
            }
        }

        // Releases only the banners created with this activity's adKey.
        AdManager.getInstance().destroyBanners(adKey);

    }

    ///////////////////////////////////////////////////
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // This branch also answers onSaveRequested, whose REQUEST_PERMISSION_SAVE has the same
        // value, 111.
        if (requestCode == PERMISSION_CODE_WRITE_EXTERNAL) {
            // The permission is checked again directly instead of reading grantResults; when
            // granted, the save flow restarts from the top.
            if (AppUtils.hasPermission(PhotoEditorActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                onSaveRequested();
            } else {
                // With no rationale to show, the user is sent to app settings; otherwise the retry
                // dialog requests the permission again with the same code.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showSettingsDialog();
                } else {
                    showPermissionDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSION_CODE_WRITE_EXTERNAL);
                }
            }
        } else if (requestCode == PERMISSION_CODE_WRITE_EXTERNAL_RESULT_SAVE_TEXT) {
            // The feature stored by requestStoragePermission is replayed once the permission is
            // granted.
            if (AppUtils.hasPermission(PhotoEditorActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // gọi lại action cũ
                textEditor.onEditorTabChanged(pendingFeature);
            } else {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showSettingsDialog();
                } else {
                    showPermissionDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSION_CODE_WRITE_EXTERNAL_RESULT_SAVE_TEXT);
                }
            }

        }


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setFullScreen() {
        // Overrides the base activity's full-screen switch using the opposite pair of flags to
        // exitFullScreen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public TextDrawable getSelectedSticker() {
        return selectedSticker;
    }

    public final int getStickerIndexPage() {
        // The last sticker picker page stored in preferences, 0 when none is stored.
        return SharedPrefs.getInt("STICKER_INDEX_PAGE", 0);
    }


    public final Intent buildStickerIntent() {
        // Every extra except the page index is fixed by the first call, including the sortTab and
        // firstTab choice.
        if (stickerIntent == null) {
            String mFolderSticker = CacheDirectoryHelper.getCacheDirPath(this) + "/.IMG/Stickers";
            stickerIntent = new Intent(this, StickerActivityLibSticker.class);
            stickerIntent.putExtra("IS_SORT_TAB", sortTab);
            stickerIntent.putExtra("KEY_RELOAD", "TEXT_REQUEST_LIST_STICKER");
            stickerIntent.putExtra("DEFAULT_ID", RemoteConfigDefaults.getDefaultRemoteValues());
            stickerIntent.putExtra("BUNDLE_KEY_URL_STICKER", "App/PhotoEditor/Stickers/DorreTo_Acme_Stickers.php");
            stickerIntent.putExtra("BUNDLE_KEY_COLOR_ITEMS", AppConstants.backgroundColors);
            stickerIntent.putExtra("FOLDER_STICKER_TEMP", mFolderSticker);
            if (sortTab) {
                stickerIntent.putExtra(BUNDLE_KEY_FIRST_TAB_NAME, firstTab);
            }

        }
        // Refreshed on every call, so the picker reopens on the stored page.
        stickerIntent.putExtra("BUNDLE_KEY_STICKER_INDEX_PAGE", getStickerIndexPage());
        return stickerIntent;
    }

    public StickerView getStickerView() {
        return stickerView;
    }

    public final void startCrop() {
        ClickManager.getInstance().showLoading(this, R.style.AppCompatAlertDialogStyle);
        // Prepares a crop source file in the background; CropActivity starts in onCompleted only
        // if isNext is still true.
        ClickManager.getInstance().runTask(new BackgroundTask() {
            private boolean isNext = true;

            @Override
            public void onCompleted() {
                if (isNext) {
                    Intent intent = new Intent(PhotoEditorActivity.this, CropActivity.class);
                    // useSavePath is true by default and for downloaded picks, and false for local
                    // gallery picks made through onActivityResult.
                    if (useSavePath) {
                        intent.putExtra("BUNDLE_KEY_URI_CROP", pathFileSaveForOtherApp);
                    } else {
                        intent.putExtra("BUNDLE_KEY_URI_CROP", path);
                    }
                    PhotoEditorActivity.this.startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE_RESULT_ACTIVITY_BG);
                }
                ClickManager.getInstance().hideLoading();
            }

            @Override
            public void onDoBackGround(boolean isOk) {
                Logger.logWarning("goCropPhotoScreen", "pathFileSaveForOtherApp = " + pathFileSaveForOtherApp);
                // An empty pathFileSaveForOtherApp means the background came from a download. Then
                // the static pendingBitmap is written to .cropTmp.jpg, and without a pending
                // bitmap or after a failed write, crop is not opened.
                if (pathFileSaveForOtherApp.length() == 0) {
                    if (CropActivity.pendingBitmap == null) {
                        isNext = false;
                        Logger.logWarning("goCropPhotoScreen", "pathFileSaveForOtherApp = 0, isNext = " + isNext);
                        return;
                    }

                    // The temp file path stays in pathFileSaveForOtherApp, so it is also what a
                    // crop launched with useSavePath true receives.
                    pathFileSaveForOtherApp = CacheDirectoryHelper.getCacheDirPath(PhotoEditorActivity.this) + ".IMG/.cropTmp.jpg";

                    isNext = AndroidUtils.saveAsJpeg(CropActivity.pendingBitmap, pathFileSaveForOtherApp);
                    Logger.logWarning("goCropPhotoScreen", " Save photo for crop isSave = " + isNext);
                }


            }

        });
    }


    public final void pickSticker() {
        // Interstitials for the sticker pick are preloaded before the picker opens; its result
        // comes back as REQUEST_CODE_PICK_PHOTO_STICKER_BG.
        AdPreloader.preloadAds(this, PickImageAdPlacement.PICK_IMAGE_STICKER);
        startActivityForResult(buildStickerIntent(), REQUEST_CODE_PICK_PHOTO_STICKER_BG);
    }

    @Override
    public void onEditorBackRequested() {
        onBackPressed();
    }

    @Override
    public void onEditPhotoRequested() {
        // Sticker borders and icons are hidden while the photo tools are shown.
        setStickerControlsVisible(false);
        toolEditPhoto.showToolbar();
    }

    @Override
    public void onStickerRequested() {
        // Opens the sticker picker, then hides the tool bar and clears the top and bottom bars.
        pickSticker();
        toolEditPhoto.hideToolbar();
        topBottomManager.clear();
    }

    @Override
    public void onTextRequested() {
        toolEditPhoto.hideToolbar();
        topBottomManager.clear();
        textEditor.showInput();
    }

    @Override
    public void onCropRequested() {
        photoSaved = false;
        startCrop();
    }

    @Override
    public void onZoomOut(int action) {
        // Any action other than ACTION_UP schedules another tick. ACTION_UP removes the pending
        // tick and clamps the translation.
        zoomType = 0;
        photoSaved = false;
        if (action == MotionEvent.ACTION_UP) {
            handler.removeCallbacks(zoomRunnable);
            Logger.logWarning("PhotoEditorNative", "ZOOM OUT >> TOUCH UP");
            clampZoom();
        } else {
            scheduleZoom();
        }
    }

    @Override
    public void onZoomIn(int action) {
        zoomType = 1;
        photoSaved = false;
        if (action == MotionEvent.ACTION_UP) {
            handler.removeCallbacks(zoomRunnable);
            Logger.logWarning("PhotoEditorNative", "ZOOM IN >> TOUCH UP");
            clampZoom();
        } else {
            scheduleZoom();
        }
    }

    /**
     * Marks the photo unsaved and swaps the given text sticker into the sticker view in place of
     * the current one.
     */
    public void focusSticker(TextDrawable sticker) {
        photoSaved = false;
        stickerView.replace(sticker);
    }

    public final void openGallery(int typeEditPhoto) {
        // Stored so onActivityResult knows how to handle the gallery result.
        pickMode = typeEditPhoto;
        Intent intent = new Intent(PhotoEditorActivity.this, PickGalleryActivity.class);
        // Asks the gallery screen to show a full-screen ad when it returns a result.
        intent.putExtra("SHOW_FULL_AD_ON_RESULT", true);
        PhotoEditorActivity.this.startActivityForResult(intent, REQUEST_CODE_SELECT_PHOTO_RESULT_ACTIVITY_BG);
    }

    @Override
    public void onRotateLeft(int degrees) {
        photoSaved = false;
        // Rotation always goes 90 degrees to the left through transformBitmap, whatever the
        // degrees argument.
        transformBitmap(TransformType.ROTATE_L);
    }

    public final Drawable resizeDrawable(Drawable image, int width, int height) {
        // The input must be a BitmapDrawable or the cast throws. The scaled copy is made with
        // filtering off, which gives nearest-neighbour sampling.
        Bitmap b = ((BitmapDrawable) image).getBitmap();
        // From Android P on, the drawable is built without resources; earlier versions pass the
        // activity's resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return new BitmapDrawable(null, Bitmap.createScaledBitmap(b, width, height, false));
        } else {
            return new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(b, width, height, false));
        }
    }




    ////////////////////////////////////////////////////////////////////////

    private static final int REQUEST_PERMISSION_SAVE = 111;


    public final void initEditors() {
        // Each manager receives this activity as its host; setupStickerView runs last and attaches
        // the sticker listener.
        topBottomManager = new ManagerViewTopBottom(PhotoEditorActivity.this);
        textEditor = new ManagerTextEditor(PhotoEditorActivity.this);
        toolEditPhoto = new ToolEditPhoto(this);
        setupStickerView();
    }

    @Override
    public void onFlipHorizontal() {
        photoSaved = false;
        transformBitmap(TransformType.FLIP_H);
    }

    @Override
    public void onSaveTempPhoto() {
        String fileName = ".tmp_photo.jpg";
        // Only backgroundBitmap is written, so stickers are not part of the photo sent to the
        // effects screen.
        prepareEffectFile(fileName);
    }


    @Override
    public void onFlipVertical() {
        photoSaved = false;
        transformBitmap(TransformType.FLIP_V);
    }

    public final void showSaveAd(final String filePath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The saved-photo screen opens after the interstitial attempt and is told whether
                // an ad was shown.
                showAd(isShowAd -> openSavedPhoto(filePath, isShowAd));
            }
        });
    }

    public final void setBackgroundBitmap(Bitmap bitmap) {
        Logger.logWarning("PhotoEditorNative", "loadStatusBackground");
        // Each call stores the new bitmap and installs a fresh zoom listener in place of the
        // previous one; the image view is updated in a posted task because callers may be on a
        // background thread.
        backgroundBitmap = bitmap;
        layoutZoom.setListener(new ZoomListener() {
            @Override
            public void onScaleEnded(float scale) {
                Logger.logWarning("PhotoEditorNative", "onScaleFinished: " + scale);
                // The final translation and scale are kept; transformBitmap resets the zoom when
                // zoomScale is above 1.
                prevDx = layoutZoom.getPrevDx();
                prevDy = layoutZoom.getPrevDy();
                zoomScale = scale;
            }

            @Override
            public void onTouchDown() {
                Logger.logWarning("PhotoEditorNative", "onTouchDown");
                // Touching the photo hides sticker controls, closes text tools and hides the photo
                // tool bar.
                setStickerControlsVisible(false);
                textEditor.dismissTools();
                toolEditPhoto.hideToolbar();
            }

            @Override
            public void onScaling(float scale) {
                Logger.logWarning("PhotoEditorNative", "SCALE FACTOR X: " + scale);
            }

            @Override
            public void onScaleChanged(float scale) {
                // Keeps the sticker view's zoom scale in step with the layout during pinch
                // zooming.
                stickerView.setZoomLayoutScale(scale);
            }

            @Override
            public void onTouchUp() {
            }
        });
        ClickManager.getInstance().post(new WorkTask() {
            @Override
            public void doWork() {
                photoMain.setImageBitmap(backgroundBitmap);
            }
        });
    }

    public final void scaleView(View view, float scaleX, float scaleY) {
        // zoomScale follows the X scale only. The layout's last scale is updated as well, so its
        // next pinch starts from the scale set by the buttons.
        zoomScale = scaleX;
        view.setScaleX(scaleX);
        view.setScaleY(scaleY);
        layoutZoom.setLastScale(scaleX);
    }

    public final void loadPhotoFromPath(String filePath, boolean isReduce) {

        // The reduced load goes through loadUrlWithRotation and returns early. Its callback only
        // calls setBackgroundBitmap, leaving pendingBitmap and both path fields unchanged.
        if (isReduce) {
            try {
                Logger.logInfo("PhotoEditorNative", "isReduce");
                AndroidUtils.loadUrlWithRotation(this, filePath, new ImageLoadListener() {
                    @Override
                    public void OnResourceReady(Bitmap bmp) {
                        Logger.logInfo("PhotoEditorNative", "load Bitmap done");
                        setBackgroundBitmap(bmp);
                    }

                }, 0);
                // If loadUrlWithRotation throws OutOfMemoryError or IllegalArgumentException,
                // control falls through to the direct decode below.
                return;

            } catch (OutOfMemoryError | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        // Full-size decode; a null result, such as from an unreadable file, only shows an error
        // toast.
        Bitmap bmp = BitmapFactory.decodeFile(filePath);

        if (bmp != null) {
            bmp = AndroidUtils.rotateBitmap(bmp, filePath);
            // Kept in a static field on CropActivity so startCrop can write it to a temp file when
            // no source path is known.
            CropActivity.pendingBitmap = bmp;
            setBackgroundBitmap(bmp);
            pathFileSaveForOtherApp = filePath;
            path = filePath;
        } else {
            ToastUtil.showResId(R.string.error_show_image);
        }
    }

    public final void reloadBackground(final String filePath, boolean isAdLoad) {
        // path is set before loading so a later crop uses this file.
        path = filePath;
        // AdTimer starts only when an interstitial was shown before this reload.
        if (isAdLoad) {
            AdTimer.getInstance().start();
        }
        // The zoom is reset before the new image loads.
        resetZoomScale();

        ClickManager.getInstance().showLoading(this, R.style.AppCompatAlertDialogStyle);
        ClickManager.getInstance().runTask(new BackgroundTask() {
            @Override
            public void onCompleted() {
                ClickManager.getInstance().hideLoading();
            }

            @Override
            public void onDoBackGround(boolean isOk) {
                loadPhotoFromPath(filePath, true);
            }

        });


    }


    public void selectSticker(TextDrawable sticker) {
        photoSaved = false;
        selectedSticker = sticker;
        // Adds a new text sticker, makes it the selected one and shows its controls.
        stickerView.addSticker(sticker);
        setStickerControlsVisible(true);
    }

    public final void setupStickerView() {
        // The listener is attached before icons are configured.
        stickerView.setOnStickerOperationListener(stickerListener);

        stickerView.setAutoResetAllStickerToCenter(true);
        // Icon size is 7 percent of the screen width; for example, 1080 px gives 75.6, truncated
        // to 75 px.
        int border = (int) ((ScreenUtil.screenWidth / 100f) * 7);
        // When ScreenUtil has not been initialised, its width reads 0, so the display metrics
        // width is used instead.
        if(border==0){
            border = (int) ((AndroidUtils.getSystemDisplayMetrics().widthPixels/ 100f) * 7);
        }

       /* resize icon sticker */
        // Remove Sticker
        Drawable drawableDelete = resizeDrawable(ContextCompat.getDrawable(this, R.drawable.sticker_ic_delete),
                border, border);
        // The int is the corner the icon is drawn at; delete uses 0.
        BitmapStickerIcon iconDelete = new BitmapStickerIcon(drawableDelete, 0);
        iconDelete.setIconEvent(new DeleteIconEvent());


        // Rotate Sticker

        Drawable drawableRotate = resizeDrawable(ContextCompat.getDrawable(this, R.drawable.sticker_ic_rotate),
                border, border);
        // The rotate icon uses ZoomIconEvent, which handles both scaling and rotating by drag.
        BitmapStickerIcon iconRotate = new BitmapStickerIcon(drawableRotate, 3);
        iconRotate.setIconEvent(new ZoomIconEvent());

        // Flip sticker

        Drawable drawableFlip = resizeDrawable(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip),
                border, border);
        // Flip and edit share corner 1 but are never in the same list: basicIcons holds flip and
        // fullIcons holds edit.
        BitmapStickerIcon iconFlip = new BitmapStickerIcon(drawableFlip, 1);
        iconFlip.setIconEvent(new FlipHorizontallyEvent());

        Drawable drawableEdit = resizeDrawable(ContextCompat.getDrawable(this, R.drawable.sticker_ic_edit),
                border, border);
        BitmapStickerIcon iconEdit = new BitmapStickerIcon(drawableEdit, 1);
        iconEdit.setIconEvent(new EditIconEvent());

        Drawable drawableHorizontal = resizeDrawable(ContextCompat.getDrawable(this, R.drawable.sticker_ic_horizontal),
                border, border);
        // This icon also flips horizontally, in corner 2 of the text sticker set.
        BitmapStickerIcon iconHorizontal = new BitmapStickerIcon(drawableHorizontal, 2);
        iconHorizontal.setIconEvent(new FlipHorizontallyEvent());

        // Arrays.asList returns fixed-size lists; refreshIcons hands these exact lists to the
        // view.
        basicIcons = Arrays.asList(iconDelete, iconRotate, iconFlip);
        fullIcons = Arrays.asList(iconDelete, iconRotate, iconEdit, iconHorizontal);

        // fullIcons is the starting set until the first sticker is added or touched.
        getStickerView().setIcons(fullIcons);

        // A sticker cannot shrink below 1.3 times the icon width; with 75 px icons that is 97.5
        // px.
        getStickerView().setMinScaleWidth(iconDelete.getWidth() * 1.3F);
        getStickerView().setBackgroundColor(Color.TRANSPARENT);
        getStickerView().setLocked(false);
        // Unlocked so stickers can be moved, and constrained so they are kept within the view's
        // bounds.
        getStickerView().setConstrained(true);

    }

    public final void setStickerControlsVisible(boolean visible) {
        // Both flags take effect at once; the redraw and layout request are posted to the view's
        // queue.
        stickerView.setShowIcons(visible);
        stickerView.setShowBorder(visible);

        stickerView.post(new Runnable() {
            @Override
            public void run() {
                stickerView.postInvalidate();
                stickerView.requestLayout();
            }
        });
    }

    // Add Bitmap to sticker
    public final void addBitmapSticker(Bitmap bitmap) {
        // The sticker bitmap is 1.5 times the source size with the source centred. For example,
        // 200x100 gives a 300x150 ARGB_8888 bitmap with the source drawn at (50, 25) and
        // transparent margins.
        int backgroundWidth = (int) (bitmap.getWidth() * 1.5f);
        int backgroundHeight = (int) (bitmap.getHeight() * 1.5f);
        Bitmap paddedBitmap = Bitmap.createBitmap(backgroundWidth, backgroundHeight, Bitmap.Config.ARGB_8888);
        float x = backgroundWidth / 2F - bitmap.getWidth() / 2F;
        float y = backgroundHeight / 2F - bitmap.getHeight() / 2F;
        new Canvas(paddedBitmap).drawBitmap(bitmap, x, y, null);

        Drawable drawable = AndroidUtils.createBitmapDrawable(getResources(), paddedBitmap);
        DrawableSticker sticker = new DrawableSticker(drawable);
        // Fully opaque, and typed NORMAL, so refreshIcons gives it basicIcons.
        sticker.setAlpha(255);
        sticker.setType(StickerType.NORMAL);
        stickerView.addSticker(sticker);

        setStickerControlsVisible(true);
    }

    public final void saveAndScan(String fileBase) {
        // The mode is known only now: HD writes a PNG, Fast a JPEG, each under its own extension.
        final String filePath = fileBase + (SharedPrefs.getBoolean("SHARE_PREFS_SAVE_HD_PHOTO", AppConstants.saveHdPhotoDefault) ? ".png" : ".jpg");
        ClickManager.getInstance().showLoading(this, R.style.AppCompatAlertDialogStyle);
        ClickManager.getInstance().runTask(new BackgroundTask() {
            private boolean isSaved = false;

            @Override
            public void onCompleted() {
                ClickManager.getInstance().hideLoading();
                // On a failed save, the spinner simply closes with no message, scan or ad.
                if (isSaved) {
                    AppUtils.scanMediaFile(PhotoEditorActivity.this, filePath);
                    showSaveAd(filePath);
                }
            }

            @Override
            public void onDoBackGround(boolean isOk) {
                // The capture and file write run on the background side of the task.
                isSaved = savePhoto(filePath);
            }

        }, new TaskCreatedListener() {
            @Override
            public void onTaskCreated(AsyncTaskLoader asyncTask) {
                // Tracked so onDestroy can cancel a save still in progress.
                asyncTasks.add(asyncTask);
            }
        });
    }

    public final boolean savePhoto(String filePath) {
        // captureEditedBitmap hides sticker controls before capturing, and they stay hidden
        // afterwards.
        Bitmap bitmap = captureEditedBitmap();
        boolean success = false;
        // When HD is on, the photo is saved as PNG, otherwise as JPEG. The default comes from
        // AppConstants.saveHdPhotoDefault.
        if (SharedPrefs.getBoolean("SHARE_PREFS_SAVE_HD_PHOTO", AppConstants.saveHdPhotoDefault)) {
            Logger.logVerbose("SAVE", "Save HD Mode");
            // A null capture, meaning no background and no stickers, counts as a failed save.
            if (bitmap != null && AndroidUtils.saveAsPng(bitmap, filePath)) {
                success = true;
            }
        } else {
            Logger.logVerbose("SAVE", "Save Fast Mode");
            if (bitmap != null && AndroidUtils.saveAsJpeg(bitmap, filePath)) {
                success = true;
            }
        }
        return success;
    }

    /**
     * Holds a local file path when the background came from a file, and is emptied after a
     * download; startCrop treats empty as the signal to write pendingBitmap to a temp file first.
     */
    public String pathFileSaveForOtherApp = "";

    public final boolean checkOrRequestPermission(int requestCode, String permissionName) {
        // Returns true at once when granted. Otherwise it fires the request and returns false, and
        // the caller's work resumes from onRequestPermissionsResult.
        if (AppUtils.hasPermission(this, permissionName)) {
            return true;
        } else {
            AppUtils.requestPermission(this, permissionName, requestCode);
            return false;
        }
    }

    @Override
    public void onSaveRequested() {

        // The file name is fixed before the mode dialog; saveAndScan adds the extension of the
        // mode the dialog stored. savePhoto reads SHARE_PREFS_SAVE_HD_PHOTO for the format.
        if (checkOrRequestPermission(REQUEST_PERMISSION_SAVE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            // The base name comes from the current time, for example Picture1700000000000, and
            // saveAndScan appends .png or .jpg to it.
            String fileName = "Picture" + System.currentTimeMillis();
            final String filePath = AppConstants.saveDirectory + fileName;

            // The mode dialog appears until the user ticks its do-not-show-again option.
            // Cancelling the dialog saves nothing.
            if (!SharedPrefs.getBoolean("SHARE_PREFS_DO_NOT_SHOW_AGAIN", false)) {
                DialogChoosePhotoMode dialog = new DialogChoosePhotoMode(this);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setListener(new DialogChoosePhotoMode.OnModeChosenListener() {
                    @Override
                    public void onModeChosen(DialogChoosePhotoMode.ExportMode mode) {
                        // The chosen mode is logged as an analytics event before saving.
                        AdPlacement event = (mode == DialogChoosePhotoMode.ExportMode.NORMAL) ?
                                AdPlacement.SAVE_NORMAL : AdPlacement.SAVE_HD;
                        logEvent(event.toString(), null);
                        saveAndScan(filePath);
                    }
                });
                dialog.show();
            } else {
                saveAndScan(filePath);
            }

        }

    }

    /**
     * synchronized guards only the scheduling; the transform itself runs later in the background
     * task.
     */
    public final synchronized void transformBitmap(final TransformType type) {
        // A zoomed-in view is reset first so the transformed bitmap is shown at scale 1.
        if (zoomScale > 1) {
            resetZoomScale();
            zoomScale = 0;
        }

        ClickManager.getInstance().runTask(new BackgroundTask() {

            private Bitmap out = null;

            @Override
            public void onDoBackGround(boolean isOk) {
                // With no background yet, out stays null and onCompleted changes nothing.
                if (backgroundBitmap == null) {
                    return;
                }
                // A mutable copy is transformed, so the bitmap currently shown is not read while
                // it is being replaced.
                Bitmap clone = backgroundBitmap.copy(backgroundBitmap.getConfig(), true);
                Matrix matrix = new Matrix();

                switch (type) {
                    case FLIP_H:
                        // Scale -1 on X mirrors left to right; FLIP_V below uses -1 on Y to mirror
                        // top to bottom.
                        matrix.postScale(-1, 1);
                        break;
                    case FLIP_V:
                        matrix.postScale(1, -1);
                        break;
                    case ROTATE_L:
                        // setRotate replaces the matrix rather than composing with it. ROTATE360
                        // falls through to the same 90-degree rotation as ROTATE_R.
                        matrix.setRotate(-90);
                        break;
                    case ROTATE360:
                    case ROTATE_R:
                        matrix.setRotate(90);
                        break;
                }

                if (clone != null && clone.getWidth() > 0 && clone.getHeight() > 0) {
                    // With a 90-degree rotation the output swaps width and height, for example
                    // 400x300 becomes 300x400.
                    out = Bitmap.createBitmap(clone, 0, 0, clone.getWidth(), clone.getHeight(), matrix, true);
                }
            }


            @Override
            public void onCompleted() {
                if (out != null) {
                    // The new bitmap replaces the background, and stickers are set to auto-centre.
                    setBackgroundBitmap(out);
                    getStickerView().setAutoResetAllStickerToCenter(true);
                }

            }

        }, new TaskCreatedListener() {
            @Override
            public void onTaskCreated(AsyncTaskLoader asyncTask) {
                asyncTasks.add(asyncTask);
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    public final void prepareEffectFile(final String fileName) {
        ClickManager.getInstance().showLoading(this, R.style.AppCompatAlertDialogStyle);
        ClickManager.getInstance().runTask(new BackgroundTask() {

            // This field shadows the activity's path, so the assignment in onDoBackGround leaves
            // the activity's path unchanged.
            public String path;
            // Shadowed by the onDoBackGround parameter of the same name, which is why the result
            // is stored through this.isOk.
            private boolean isOk = false;

            @Override
            public void onCompleted() {
                if (isOk) {
                    // Opens the effects screen on the temp JPEG; its output returns as
                    // REQUEST_CODE_EDIT_EFFECTS_RESULT_ACTIVITY_BG.
                    FilterEffectsActivity.startEffectActivityForResult(PhotoEditorActivity.this, path,
                            REQUEST_CODE_EDIT_EFFECTS_RESULT_ACTIVITY_BG, "", true);

                }
                ClickManager.getInstance().hideLoading();
            }

            @Override
            public void onDoBackGround(boolean isOk) {
                AndroidUtils.ensureDirectory(AppConstants.imageDirectory);
                // The temp file goes in the cache directory's .IMG folder under the given name.
                path = CacheDirectoryHelper.getCacheDirPath(PhotoEditorActivity.this) + ".IMG/" + fileName;

                this.isOk = AndroidUtils.saveAsJpeg(backgroundBitmap, path);
            }

        }, new TaskCreatedListener() {
            @Override
            public void onTaskCreated(AsyncTaskLoader asyncTask) {
                asyncTasks.add(asyncTask);
            }
        });


    }

    public final void loadImage(String url, EditCategory type) {
        // Download progress is shown in a progress dialog that closes on both success and failure.
        downloadAndDecode(url, new OnImageDownloadListener() {
            @Override
            public void onStart(String status) {
                ClickManager.getInstance().showProgressDialog(PhotoEditorActivity.this, R.style.AppCompatAlertDialogStyle);
            }

            @Override
            public void onLoaded(Bitmap out) {
                // Only background downloads update the editor; other categories just close the
                // dialog.
                if (type == EditCategory.BACKGROUND) {
                    setBackgroundBitmap(out);
                    CropActivity.pendingBitmap = out;
                    // Emptying this makes startCrop write pendingBitmap to .cropTmp.jpg before
                    // opening the crop screen.
                    pathFileSaveForOtherApp = "";
                }

                ClickManager.getInstance().dismissProgressDialog();
                // Set on both success and failure, so it marks a finished attempt rather than a
                // successful one.
                loadingDone = true;
                showTutorialSafely();
            }

            @Override
            public void onFailed() {
                ClickManager.getInstance().dismissProgressDialog();
                loadingDone = true;
                // The error dialog is posted and skipped while the activity is finishing;
                // hasBitmap tells the dialog whether a background is already showing.
                ClickManager.getInstance().post(new WorkTask() {

                    @Override
                    public void doWork() {
                        boolean hasBitmap = (backgroundBitmap != null);
                        if (!isFinishing()) {
                            AlertDialogHelper.showNetworkErrorDialog(PhotoEditorActivity.this,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // If no background was ever loaded, the gallery is
                                            // opened and this screen finishes.
                                            if (backgroundBitmap == null) {
                                                openPicker();
                                                finish();
                                            }
                                        }
                                    }, hasBitmap);
                        }
                    }
                });
            }


            @Override
            public void onProgress(int value) {
                ClickManager.getInstance().updateProgress(value);
            }

        }, type);

    }

    /**
     * Default true; onActivityResult sets it false for local gallery picks and true for downloaded
     * ones.
     */
    public boolean useSavePath = true;

    /**
     * Thin wrapper that goes straight to loadImage.
     */
    public final void loadRemoteImage(String path, EditCategory editCategory) {
        loadImage(path, editCategory);
    }

    @SuppressLint("StaticFieldLeak")
    public final void downloadAndDecode(String url, final OnImageDownloadListener listener, EditCategory imgType) {
        // onStart runs on the calling thread before the task starts, so the progress dialog opens
        // there.
        listener.onStart(url);
        ClickManager.getInstance().runTask(new BackgroundTask() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onDoBackGround(boolean isOk) {
                Downloader.DownloadCallback callback = new Downloader.DownloadCallback() {
                    @Override
                    public void onProgress(long current, long total, boolean isDone) {
                        // Percent done in long arithmetic, so large byte counts don't overflow;
                        // for example, 512 of 2048 bytes gives 25.
                        int value = (int) ((current * 100) / total);
                        listener.onProgress(value);
                    }

                    @Override
                    public void onError(int statusCode, String errorMsg) {
                        Logger.logVerbose("PhotoEditorNative", "Status Code: " + statusCode + "; " + errorMsg);
                        listener.onFailed();
                    }

                    @Override
                    public void onSuccess(ResponseBody payload) {
                        try {
                            // The whole response body is read into memory before decoding.
                            byte[] bytes = payload.bytes();
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            // Data that is not an image fails as a download does.
                            if (bitmap != null) {
                                // onLoaded runs on whatever thread delivers the download callback,
                                // which is why setBackgroundBitmap posts its view update.
                                listener.onLoaded(bitmap);
                            } else {
                                onError(-1, "");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            onError(-1, "");
                        }
                    }

                };

                // The download starts from inside the background task.
                new Downloader().download(url, callback);
            }

        }, new TaskCreatedListener() {
            @Override
            public void onTaskCreated(AsyncTaskLoader asyncTask) {
                asyncTasks.add(asyncTask);
            }
        });
    }

    public void showAd(AdResultListener resultListener) {
        // The listener is told whether an interstitial was actually shown.
        InterstitialAdHelper.showInterstitialAd(this, resultListener);
    }

    public final void openSavedPhoto(String path, boolean showAd) {
        // AdTimer starts only after a shown ad.
        if (showAd) {
            AdTimer.getInstance().start();
        }
        // Marks the work saved so a later back press finishes without the save prompt.
        photoSaved = true;
        Intent intent = new Intent(PhotoEditorActivity.this, SavedPhotoActivity.class);
        intent.putExtra("BUNDLE_KEY_PHOTO_SAVED_PATH", path);
        // Flag passed to the saved-photo screen together with the saved file path.
        intent.putExtra("BACK_HOME", true);
        PhotoEditorActivity.this.startActivity(intent);
    }

    public void showPermissionDialog(final String permission, final int requestCode) {
        // Retry requests the permission again with the same code, so the answer returns to the
        // same branch of onRequestPermissionsResult; the other button does nothing.
        AppUtils.showRetryChoiceDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.requestPermission(PhotoEditorActivity.this, permission, requestCode);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    public void hideTutorialBubble() {
        // Dismisses the tutorial bubble only when it exists and is showing.
        if (guideView != null && guideView.isShowing()) {
            guideView.dismiss();
        }
    }

    /**
     * After the bar's bubbles the tutorial goes on in the text input, at its quote picker.
     */
    public void startNextTutorial() {
        onTextRequested();
    }

    /**
     * Stored in pendingFeature and passed to the text editor's onEditorTabChanged once storage
     * permission is granted.
     */
    public enum FeatureType {
        DIALOG,
        TAB
    }

    public FeatureType pendingFeature;

    /**
     * pendingFeature is stored even when the permission is already held and the method returns
     * true at once.
     */
    public boolean requestStoragePermission(FeatureType featureType) {
        this.pendingFeature = featureType;

        return checkOrRequestPermission(
                PERMISSION_CODE_WRITE_EXTERNAL_RESULT_SAVE_TEXT,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
    }


    /**
     * Inner, non-static receiver so it can reach textEditor; registered and unregistered by the
     * activity.
     */
    public class FontReloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with no action, or with any action other than ACTION_RELOAD_FONTS, are
            // ignored, as they are before textEditor exists.
            if (intent.getAction() != null) {
                if (intent.getAction().equals(ACTION_RELOAD_FONTS)) {
                    if (textEditor != null) {
                        textEditor.refreshFontTab();
                    }
                }
            }
        }
    }
}
