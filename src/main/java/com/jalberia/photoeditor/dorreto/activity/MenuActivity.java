/*
 * Runs the app's main menu screen. On creation it makes the two app folders with their .nomedia
 * files, starts an update check and the ads, and builds a MenuNative that binds and drives the
 * menu views. Picking an image goes from openPickGallery to PickGalleryActivity under request code
 * 110, then through onActivityResult and an interstitial to PhotoEditorActivity. The gallery
 * button's permission answer comes back under code 101 to onRequestPermissionsResult and then
 * proceedAfterPermission. Back shows an exit dialog whose leave choice releases the ad singletons
 * and finishes; onDestroy frees the banners and stops the slider.
 */
package com.jalberia.photoeditor.dorreto.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.dialog.DialogExitApp;
import com.pelnedor.activity.PickGalleryActivity;

import app.ads2.AdManager;
import ads.timer.AdTimer;

import app.ads.AdPreloader;
import app.ads.AdResultListener;
import app.ads.AppConstants;
import app.ads.CheckUpdateController;
import app.ads.InterstitialAdHelper;
import app.ads.PickImageAdPlacement;
import ui.base.BaseActivity;

import dg.admob.AppOpenAdsUtils;

import task.listener.ClickListener;
import app.util.AndroidUtils;
import app.util.ClickManager;
import app.util.SharedPrefs;

import session.exit.ExitManager;

import java.io.File;
import java.io.IOException;

public class MenuActivity extends BaseActivity implements ClickListener, View.OnClickListener {

    /**
     * Ad keys are built from the creation time plus a distinct suffix, so the three never collide.
     * With a time of 5000 they are "50001", "50002" and "50003". The banner loads under adTagTwo,
     * and onDestroy hands all three to destroyBanners.
     */
    public final String adTagOne = System.currentTimeMillis() + "1";
    public final String adTagTwo = System.currentTimeMillis() + "2";
    public final String adTagThree = System.currentTimeMillis() + "3";

    /**
     * Holds the dialog most recently built by showExitDialog so dismissExitDialog can close it; it
     * stays null until back is first pressed.
     */
    public DialogExitApp exitDialog;

    /**
     * Built in onCreate once the ads have started; it owns the menu views, the slide carousel and
     * the tutorials, so callers check it for null first.
     */
    public MenuNative menuNative;

    @Override
    public void onClick(View view) {

    }

    @Override
    public void OnCustomClick(View view, MotionEvent motionEvent) {
        // Only the home button is handled here, and it opens the store page for
        // AppConstants.companyName; any other id does nothing.
        switch (view.getId()) {
            case R.id.btnHome:
                ClickManager.getInstance().openStoreLink(this, AppConstants.companyName);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110 is the request code openPickGallery uses, and only a successful pick carries the
        // chosen image path under KEY_PATH_IMAGE_RESULT.
        if (resultCode == Activity.RESULT_OK && requestCode == 110) {
            showInterstitialThenEditor(data.getExtras().getString("KEY_PATH_IMAGE_RESULT"));
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the screen directly; the exit dialog's buttons decide whether to
        // stay or leave.
        showExitDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_menu);
        ButterKnife.bind(this);
        // The value is the package name with ".fileprovider" appended, so a package "a.b" gives
        // "a.b.fileprovider".
        AppConstants.tempPath = getPackageName() + ".fileprovider";
        resetStickerIndex();
        SharedPrefs.putBoolean("FIRST_OPEN_APP", false);
        // This can fail while storage permission is missing; onRequestPermissionsResult calls it
        // again once write access is held.
        createAppFiles();
        CheckUpdateController checkUpdate = CheckUpdateController.create(this);
        checkUpdate.setLogging(false);
        checkUpdate.start();
        initAds();
        // MenuNative binds its views from this window's decor view, so it must come after
        // setContentView and ButterKnife.bind.
        menuNative = MenuNative.create(this);

        // The answer arrives in onRequestPermissionsResult, which is where the text tutorial is
        // shown on devices with runtime permissions.
        ClickManager.getInstance().requestRequiredPermissions(this, AppConstants.requiredPermissions);
        // LoadingActivity asks for the full-banner dialog of the own apps on every open but the first.
        if (getIntent().getBooleanExtra("IS_SHOW_FULL_DIALOG_MY_ADS", false)) {
            Bundle args = new Bundle();
            args.putString("KEY_RELOAD", "ALL_REQUEST_MORE_APP");
            args.putSerializable("DEFAULT_ID", app.ads.RemoteConfigDefaults.getDefaultRemoteValues());
            com.raltavan.fragment.MoreAppFullBannerDialog fullBanner = new com.raltavan.fragment.MoreAppFullBannerDialog();
            fullBanner.setArguments(args);
            fullBanner.show(getSupportFragmentManager(), "MoreAppFullBannerDialog");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, PersistableBundle outPersistentState) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().destroyBanners(adTagTwo);
        AdManager.getInstance().destroyBanners(adTagThree);
        AdManager.getInstance().destroyBanners(adTagOne);

        if (menuNative != null) {
            // Removes the pending slide tick so the handler does not keep moving the pager after
            // the screen is gone.
            menuNative.stopSlideAutoScroll();
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Every permission answer, whatever its code, triggers the text tutorial, which itself
        // shows only while the tutorial step is still 1.
        if (menuNative != null) {
            menuNative.showTextTutorial();
        }
        // Folder creation is retried on any result while write access is held, not only for
        // request code 101.
        if (AndroidUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            createAppFiles();
        }
        // 101 is the code MenuNative's gallery button passes. When access is granted the gallery
        // flow continues. When it is denied and no rationale should be shown, which after a denial
        // means the user chose not to be asked again, app settings open. Otherwise the request is
        // made once more.
        if (requestCode == 101) {
            if (AndroidUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                proceedAfterPermission();
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AndroidUtils.openAppSettings(this, getPackageName());
            } else {
                AndroidUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 101);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void dismissExitDialog() {
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
    }

    /**
     * Makes the image folder and the share folder, each with a .nomedia file inside it.
     */
    public final void createAppFiles() {
        createFolderAndFile(AppConstants.imageDirectory, AppConstants.imageNoMediaPath);
        createFolderAndFile(AppConstants.sdcardShareDirectory, AppConstants.shareNoMediaPath);
    }

    /**
     * Called from the exit dialog: it releases the exit manager, resets the ad timer and destroys
     * the app-open ad before finishing.
     */
    public final void releaseAdsAndFinish() {
        ExitManager.getInstance().release();
        AdTimer.getInstance().reset();
        AppOpenAdsUtils.getInstance().destroy();
        finish();
    }

    public void openPickGallery() {
        // Ads for the picker are preloaded, and the three shared ad views get the Facebook ad
        // background colour before PickGalleryActivity starts. Its result comes back to
        // onActivityResult under code 110.
        AdPreloader.preloadAds(this, PickImageAdPlacement.ALL);
        int facebookBackgroundColor = AndroidUtils.getColorCompat(this, R.color.color_background_ads_facebook);
        LinearLayout layoutAdsSecondary = AdManager.getInstance().getAdViewSecondary().findViewById(R.id.mainView);
        layoutAdsSecondary.setBackgroundColor(facebookBackgroundColor);
        LinearLayout layoutAdsFacebook = AdManager.getInstance().getAdViewMain().findViewById(R.id.mainView);
        layoutAdsFacebook.setBackgroundColor(facebookBackgroundColor);
        LinearLayout layoutAdsBanner = AdManager.getInstance().getAdViewTertiary().findViewById(R.id.mainView);
        layoutAdsBanner.setBackgroundColor(facebookBackgroundColor);
        startActivityForResult(new Intent(this, PickGalleryActivity.class), 110);
    }

    public void proceedAfterPermission() {
        // When storage is granted, an interstitial comes first and its outcome reaches
        // openGalleryScreen. Otherwise the gallery opens at once with false, so the ad timer is
        // not started.
        ClickManager.getInstance().resetState();
        if (ClickManager.getInstance().isStorageGranted(this)) {
            showInterstitial(this::openGalleryScreen);
        } else {
            openGalleryScreen(false);
        }
    }

    public final void resetStickerIndex() {
        SharedPrefs.putInt("STICKER_INDEX_PAGE", 0);
    }

    /**
     * A new dialog is built on each call. It cannot be cancelled, so only its two buttons close
     * it: onHomeDiscard just closes it, while onNoDiscard sends the task to the back, releases the
     * ads and finishes.
     */
    public final void showExitDialog() {
        exitDialog = DialogExitApp.newInstance(new Bundle());
        exitDialog.setListener(new DialogExitApp.OnDiscardListener() {
            @Override
            public void onHomeDiscard() {
                dismissExitDialog();
            }

            @Override
            public void onNoDiscard() {
                moveTaskToBack(true);
                releaseAdsAndFinish();
                dismissExitDialog();
            }
        });
        exitDialog.setCancelable(false);
        exitDialog.show(getSupportFragmentManager(), "rateUsDialogFragment");
    }


    /**
     * The directory is ensured first, and then an empty .nomedia file is created if absent. An
     * IOException is only printed, so startup goes on without the file.
     */
    public final void createFolderAndFile(String folderPath, String noMediaPath) {
        AndroidUtils.ensureDirectory(folderPath);
        File noMedia = new File(noMediaPath);
        if (!noMedia.exists()) {
            try {
                noMedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The ad timer starts only when an interstitial was actually shown, which the callers pass in
     * as interstitialShown.
     */
    public final void openGalleryScreen(boolean interstitialShown) {
        if (interstitialShown) {
            AdTimer.getInstance().start();
        }
        startActivity(new Intent(this, PhotoGalleryActivity.class));
    }

    public final void showInterstitialThenEditor(String pathImage) {
        // The path is captured in the lambda, so the editor opens with it once the interstitial
        // step reports back.
        showInterstitial(result -> openEditor(pathImage, result));
    }

    public final void openEditor(String pathImage, boolean interstitialShown) {
        if (interstitialShown) {
            AdTimer.getInstance().start();
        }
        Intent intent = new Intent(this, PhotoEditorActivity.class);
        // The editor reads the picked image under KEY_PATH_BACKGROUND.
        intent.putExtra("KEY_PATH_BACKGROUND", pathImage);
        startActivity(intent);
    }

    public final void showInterstitial(AdResultListener listener) {
        // Callers treat the boolean given to the listener as whether an ad was shown and start
        // AdTimer only when it is true.
        InterstitialAdHelper.showInterstitialAd(this, listener);
    }
}
