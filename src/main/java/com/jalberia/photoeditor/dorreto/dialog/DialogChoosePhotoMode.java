/*
 * Asks the user whether to export a photo in fast or HD mode and stores the answer in shared
 * preferences. init inflates the layout, binds the views through ButterKnife and sizes the window.
 * It then restores the saved "do not show again" flag into a tinted checkbox, and from then on the
 * checkbox drives the dontShowAgain field. A tap on either mode button saves that flag and the HD
 * setting, may force the flag to true and tells the listener which mode was picked. After that the
 * dialog closes.
 */
package com.jalberia.photoeditor.dorreto.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.CompoundButtonCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalberia.photoeditor.dorreto.R;

import app.ads.AppConstants;
import app.ads.AppUtils;

import app.util.AndroidUtils;
import app.util.ScreenUtil;
import app.util.SharedPrefs;
import app.util.DialogUtil;

public class DialogChoosePhotoMode extends Dialog implements View.OnClickListener {
    @BindView(R.id.radioCheckShowAgain)
    public CheckBox radioCheckShowAgain;

    @BindView(R.id.btnFastMode)
    public RelativeLayout btnFastMode;
    @BindView(R.id.btnHDMode)
    public RelativeLayout btnHDMode;
    @BindView(R.id.ic_export_hd)
    public ImageView icExportHd;
    @BindView(R.id.ic_export)
    public ImageView icExport;
    /**
     * Set only by hideShowAgainCheckbox; when true, any choice stores "do not show again" as true
     * whatever the checkbox says.
     */
    public boolean dontShowAgainForced = false;
    /**
     * Starts as the saved value that init restores into the checkbox; then follows the checkbox.
     */
    public boolean dontShowAgain = false;
    public OnModeChosenListener listener;

    public DialogChoosePhotoMode(@NonNull Context context) {
        super(context);
        init();
    }

    public final void init() {
        DialogUtil.styleDialog(this);
        setContentView(R.layout.dialog_choose_photo_mode);
        // Must run after setContentView, because the bound fields are looked up in the inflated
        // layout and are used right below.
        ButterKnife.bind(this);
        setupWindow();
        // The checked state comes first because a ColorStateList uses the first state set that
        // matches; the empty set matches every state, so it acts as the fallback and must stay
        // last.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked}, // checked
                new int[]{} // default
        };

        int[] colors = new int[]{AndroidUtils.getColorCompat(getContext(), R.color.colorAccent),
                Color.parseColor("#8a8686")};

        ColorStateList curColorStateList = new ColorStateList(states, colors);
        CompoundButtonCompat.setButtonTintList(radioCheckShowAgain, curColorStateList);
        boolean doNotShowAgain = SharedPrefs.getBoolean("SHARE_PREFS_DO_NOT_SHOW_AGAIN", false);
        // The saved value is set before the listener is attached, so this initial setChecked does
        // not fire onCheckedChanged.
        radioCheckShowAgain.setChecked(doNotShowAgain);
        dontShowAgain = doNotShowAgain;
        radioCheckShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
               dontShowAgain = isChecked;
            }
        });
        btnFastMode.setOnClickListener(this);
        btnHDMode.setOnClickListener(this);

        AppUtils.setSquareSize(icExport, 64);
        AppUtils.setSquareSize(icExportHd, 64);
    }

    public final void setupWindow() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The window is 90% of the screen width stored in ScreenUtil and as tall as its content,
        // over a dimmed background.
        params.width = (int) (ScreenUtil.screenWidth * 0.9);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = .6f;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getWindow().setAttributes(params);
        // The window background is made transparent so that only the layout's own background
        // shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFastMode:
                SharedPrefs.putBoolean("SHARE_PREFS_DO_NOT_SHOW_AGAIN", dontShowAgain);
                // Fast mode saves AppConstants.saveHdPhotoDefault and HD saves its negation, so the two
                // buttons always store opposite values.
                SharedPrefs.putBoolean("SHARE_PREFS_SAVE_HD_PHOTO", AppConstants.saveHdPhotoDefault);
                // This write comes after the checkbox value is saved, so it overrides that value
                // when the checkbox was hidden.
                if (dontShowAgainForced) {
                    SharedPrefs.putBoolean("SHARE_PREFS_DO_NOT_SHOW_AGAIN",true);
                }
                // The listener is called before dismiss, and a null listener is skipped, so a
                // choice still saves its settings with no listener set.
                if (listener != null) {
                    listener.onModeChosen(ExportMode.NORMAL);
                }
                dismiss();
                break;
            case R.id.btnHDMode:
                SharedPrefs.putBoolean("SHARE_PREFS_DO_NOT_SHOW_AGAIN", dontShowAgain);
                SharedPrefs.putBoolean("SHARE_PREFS_SAVE_HD_PHOTO", !AppConstants.saveHdPhotoDefault);
                if (dontShowAgainForced) {
                    SharedPrefs.putBoolean("SHARE_PREFS_DO_NOT_SHOW_AGAIN",true);
                }
                if (listener != null) {
                    listener.onModeChosen(ExportMode.HD);
                }
                dismiss();
                break;
        }
    }

    public void setListener(OnModeChosenListener listener) {
        this.listener = listener;
    }

    /**
     * Hides the checkbox and forces "do not show again" to be stored on the next choice; it relies
     * on init having bound the checkbox.
     */
    public void hideShowAgainCheckbox() {
        radioCheckShowAgain.setVisibility(View.GONE);
        dontShowAgainForced = true;
    }

    public enum ExportMode {
        NORMAL,
        HD
    }

    public interface OnModeChosenListener {
        void onModeChosen(ExportMode exportMode);
    }


}
