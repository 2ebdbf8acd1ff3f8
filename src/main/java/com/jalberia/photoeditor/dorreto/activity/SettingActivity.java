/*
 * Settings screen that shows the photo save folder, the current save mode and app texts, and
 * reacts to taps on its rows. onCreate binds the views, fills the labels and registers the
 * activity as click listener for each setting row, with btnBack going through ClickManager
 * instead; it then applies the save mode label and the icon sizes. Every tap ends in onClick,
 * which switches on the view id to open the store, send feedback, share, open the privacy page,
 * open the social page or show the save mode dialog. refreshSaveMode re-reads the stored flag to
 * relabel the mode, both at start and after a mode is chosen.
 */
package com.jalberia.photoeditor.dorreto.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.dialog.DialogChoosePhotoMode;

import app.ads.AppConstants;
import app.ads.AppUtils;
import ui.base.BaseActivity;
import task.listener.ClickListener;
import app.util.AndroidUtils;
import app.util.ClickManager;
import app.util.Logger;
import app.util.SharedPrefs;

public class SettingActivity extends BaseActivity implements ClickListener, View.OnClickListener {

    @BindView(R.id.btnBack)
    public LinearLayout btnBack;
    @BindView(R.id.text_action_bar_title)
    public TextView text_action_bar_title;
    @BindView(R.id.btnHome)
    public TextView btnHome;
    @BindView(R.id.btnSaveModeSetting)
    public LinearLayout btnSaveModeSetting;
    @BindView(R.id.btnPrivacySetting)
    public LinearLayout btnPrivacySetting;
    @BindView(R.id.btnRateSetting)
    public LinearLayout btnRateSetting;
    @BindView(R.id.btnFeedbackSetting)
    public LinearLayout btnFeedbackSetting;
    @BindView(R.id.btnShareSetting)
    public LinearLayout btnShareSetting;
    @BindView(R.id.btnFollowFacebookSetting)
    public LinearLayout btnFollowFacebookSetting;
    @BindView(R.id.btnCheckUpdateSetting)
    public LinearLayout btnCheckUpdateSetting;
    @BindView(R.id.pathSavePhoto)
    public TextView pathSavePhoto;
    @BindView(R.id.txtRateSetting)
    public TextView txtRateSetting;
    @BindView(R.id.txtShareSetting)
    public TextView txtShareSetting;
    @BindView(R.id.txtCurrentVersionSetting)
    public TextView txtCurrentVersionSetting;
    @BindView(R.id.txtSaveModeSetting)
    public TextView txtSaveModeSetting;
    @BindView(R.id.imgSaveMode)
    public ImageView imgSaveMode;
    @BindView(R.id.imgLocale)
    public ImageView imgLocale;
    @BindView(R.id.imgPolicy)
    public ImageView imgPolicy;
    @BindView(R.id.imgAppInHouse)
    public ImageView imgRate;
    @BindView(R.id.imgSend)
    public ImageView imgSend;
    @BindView(R.id.imgShare)
    public ImageView imgShare;
    @BindView(R.id.imgFl)
    public ImageView imgFollow;
    @BindView(R.id.imgCheckUpdate)
    public ImageView imgCheckUpdate;
    @BindView(R.id.imgCurrentVersion)
    public ImageView imgCurrentVersion;

    /**
     * Entry point for ClickManager's listener on btnBack; it forwards to onClick so all taps share
     * one switch.
     */
    @Override
    public void OnCustomClick(View view, MotionEvent motionEvent) {
        onClick(view);
    }

    @Override
    public void onClick(View view) {
        // Ids without a case fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;

            case R.id.btnRateSetting:
                // Rate and check update both open the store page for this package.
                AndroidUtils.openAppStore(this, this.getPackageName());
                break;

            case R.id.btnFeedbackSetting:
                AppUtils.sendFeedbackEmail(this);
                break;

            case R.id.btnShareSetting:
                // The shared text is the store listing link built from the package name, so it
                // follows whatever package id the app runs under.
                String shareApp = "https://play.google.com/store/apps/details?id=" + this.getPackageName();
                ClickManager.getInstance().shareText(this, shareApp);
                break;

            case R.id.btnCheckUpdateSetting:
                AndroidUtils.openAppStore(this, this.getPackageName());
                break;

            case R.id.btnPrivacySetting:
                // Opened through AndroidUtils.openUrl with a fixed address.
                String privacyUrl = "https://developer.example/2020/06/26/privacy-policy/";
                AndroidUtils.openUrl(this, privacyUrl);
                break;

            case R.id.btnFollowFacebookSetting:
                // open the page in the Facebook app, or in the browser when it is missing
                try {
                    Intent intentFacebook = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));
                    // Only ActivityNotFoundException is caught, which means no installed app
                    // handles the page scheme; the fallback then opens the web page in a browser.
                    startActivity(intentFacebook);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.facebook.com/ExampleStudioPage/")));
                }
                break;

            case R.id.btnSaveModeSetting:
                // A new dialog is built on each tap; back press and outside touches cancel it, and
                // its show-again checkbox is hidden.
                DialogChoosePhotoMode modeDialog = new DialogChoosePhotoMode(this);
                modeDialog.setCancelable(true);
                modeDialog.setCanceledOnTouchOutside(true);
                modeDialog.hideShowAgainCheckbox();
                modeDialog.setListener(new DialogChoosePhotoMode.OnModeChosenListener() {
                    @Override
                    public void onModeChosen(DialogChoosePhotoMode.ExportMode exportMode) {
                        // Relabels the mode row after a choice by re-reading the stored flag; the
                        // exportMode argument itself is not used here.
                        SettingActivity.this.refreshSaveMode();
                    }
                });
                modeDialog.show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting);
        ButterKnife.bind(this);

        // The title is set and the home button hidden on this screen; only back stays active in
        // the action bar.
        text_action_bar_title.setText(R.string.text_setting);
        ClickManager.getInstance().setClickListener(btnBack, this);
        btnHome.setVisibility(View.GONE);

        // Shows the save directory as held in AppConstants at the moment the screen opens.
        String absolutePath = AppConstants.saveDirectory;
        pathSavePhoto.setText(absolutePath);

        // The rate and share strings are format resources whose slot is filled with the app_name
        // string.
        String rateApp = String.format(getString(R.string.text_setting_rate_app), getString(R.string.app_name));
        txtRateSetting.setText(rateApp);

        String shareApp = String.format(getString(R.string.text_setting_share_app), getString(R.string.app_name));
        txtShareSetting.setText(shareApp);

        // The version text uses a fixed literal, not a value read from the package info.
        String currentVersion = String.format(getString(R.string.text_setting_current_version), "1.4");
        txtCurrentVersionSetting.setText(currentVersion);


        // Each row uses this activity's onClick directly; btnBack alone goes through ClickManager.
        btnSaveModeSetting.setOnClickListener(this);
        btnPrivacySetting.setOnClickListener(this);
        btnRateSetting.setOnClickListener(this);
        btnFeedbackSetting.setOnClickListener(this);
        btnShareSetting.setOnClickListener(this);
        btnFollowFacebookSetting.setOnClickListener(this);
        btnCheckUpdateSetting.setOnClickListener(this);


        // Runs after binding because it writes to txtSaveModeSetting.
        refreshSaveMode();
        setupIcons();
    }

    /**
     * Reads the HD flag from SharedPrefs, picks the HD or the fast label and logs the mode at
     * verbose level.
     */
    public final void refreshSaveMode() {
        // When the key was never stored, AppConstants.saveHdPhotoDefault decides which mode is shown.
        boolean saveHdPhoto = SharedPrefs.getBoolean("SHARE_PREFS_SAVE_HD_PHOTO", AppConstants.saveHdPhotoDefault);
        String mode;
        if (saveHdPhoto) {
            mode = getString(R.string.text_setting_hd_mode);
            Logger.logVerbose("SAVE", "Save HD Mode");
        } else {
            mode = getString(R.string.text_setting_fast_mode);
            Logger.logVerbose("SAVE", "Save Fast Mode");
        }

        txtSaveModeSetting.setText(mode);
    }

    /**
     * Gives every row icon the same square size of 64 through AppUtils.
     */
    public final void setupIcons() {
        AppUtils.setSquareSize(imgSaveMode, 64);
        AppUtils.setSquareSize(imgLocale, 64);
        AppUtils.setSquareSize(imgPolicy, 64);
        AppUtils.setSquareSize(imgRate, 64);
        AppUtils.setSquareSize(imgSend, 64);
        AppUtils.setSquareSize(imgShare, 64);
        AppUtils.setSquareSize(imgFollow, 64);
        AppUtils.setSquareSize(imgCheckUpdate, 64);
        AppUtils.setSquareSize(imgCurrentVersion, 64);
    }
}
