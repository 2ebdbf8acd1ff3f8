/*
 * Shows an exit dialog with a nested more-app list, an optional promoted-app image and an AdMob
 * banner, plus buttons to stay, rate the host app or leave it. The window is styled in onCreate
 * and onCreateDialog, and onCreateView binds the views and routes their clicks to one handler.
 * onViewCreated then reads the "ADS_INFO" and "ADMOB_BANNER" arguments, tints the nested list and
 * loads the image and banner. Dismissing removes the nested fragment again.
 */
package com.raltavan.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.privoza.networklibs.core.model.AdsInfo;

import lib.res.R;

import dg.admob.ads.AdManager;

import app.util.AndroidUtils;

/**
 * Fragment showing admob ads and more apps in a dialog with layout dialog_exit_fragment.
 */
public class ExitDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Set in onCreateView; loadAds passes it with the linear_ads id to AdManager, so loadAds must
     * run after onCreateView.
     */
    public View rootView;
    /**
     * Looked up through the child FragmentManager and can be null; onViewCreated and onDismiss
     * both check before using it.
     */
    public MoreAppHorizontalFragment moreAppFragment;
    public LinearLayout adsLayout, topExitLayout;
    public Button cancelButton, rateButton, closeButton;
    public ImageView appImage;

    public String admobBanner; // AdMob banner ID to show ads.
    public AdsInfo adsInfo; // AdsInfo to show ads from another app.

    /**
     * Gives the window a transparent background. The untitled full-screen style is set in
     * onCreate, before the dialog is built.
     */
    public void setupExitWindow() {
        // Needs the dialog to exist; it is only called from onViewCreated, after onCreateDialog
        // has built it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Drops the title bar on the dialog built by the base class; a window feature must be
        // requested before the window's content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Load AdMob into layout {@link #adsLayout}.
     */
    public final void loadAds() {
        // A null or empty banner ID loads nothing and leaves linear_ads as inflated.
        if (!TextUtils.isEmpty(admobBanner)) {
            // not null or empty.
            AdManager.getInstance().showBannerInView(getActivity(), R.id.linear_ads,
                    rootView, admobBanner);
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves all four views wired in onCreateView, told apart by view ID.
        if (v.getId() == R.id.button_cancel) {
            dismiss();
        } else if (v.getId() == R.id.button_rate) {
            // open the app store.
            AndroidUtils.openAppStore(getActivity(), getActivity().getPackageName());
        } else if (v.getId() == R.id.button_close) {
            // close this dialog and the activity
            dismiss();
            getActivity().finish();
        } else if (v.getId() == R.id.image_app_default) {
            // show ads.
            if (adsInfo != null) {
                String adsUrl = adsInfo.getUrlTarget();
                // A blank target URL falls back to the store page of the promoted package;
                // otherwise the URL is opened as given.
                if (AndroidUtils.isBlank(adsUrl)) {
                    AndroidUtils.openAppStore(getContext(), adsInfo.getPackageName());
                } else {
                    AndroidUtils.openUrl(getContext(), adsUrl);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Chooses the theme the dialog is built from: no title bar and full screen.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    /**
     * @return view holding AdMob ads and MoreApp list.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the view in the dialog itself.
        rootView = inflater.inflate(R.layout.dialog_exit_fragment, container, false);
        // The <fragment> in this layout belongs to the child FragmentManager.
        moreAppFragment = (MoreAppHorizontalFragment) getChildFragmentManager()
                .findFragmentById(R.id.fragment_more_app);
        adsLayout = rootView.findViewById(R.id.linear_ads);
        topExitLayout = rootView.findViewById(R.id.linear_top_exit);
        cancelButton = rootView.findViewById(R.id.button_cancel);
        rateButton = rootView.findViewById(R.id.button_rate);
        closeButton = rootView.findViewById(R.id.button_close);
        appImage = rootView.findViewById(R.id.image_app_default);

        // Set onClickListener
        cancelButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Only these four views react to clicks, and their IDs must match the branches in onClick.
        appImage.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Skipped once the fragment is detached from its activity.
        if (getActivity() != null) {
            // remove the nested more-app fragment.
            FragmentManager fragmentManager = getChildFragmentManager();
            if (fragmentManager != null && moreAppFragment != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(moreAppFragment);
                // commitAllowingStateLoss does not throw when the host's state was already saved,
                // as can happen if the dialog is dismissed while the activity stops.
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Get arguments and set up data.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupExitWindow();
        // getArguments() must not be null here; a missing key yields null, which hides the top
        // layout or skips the banner.
        adsInfo = (AdsInfo) getArguments().getSerializable("ADS_INFO");
        admobBanner = getArguments().getString("ADMOB_BANNER");
        if (moreAppFragment != null) {
            // Set custom colors
            moreAppFragment.setTextColor(getResources().getColor(R.color.color_text_exit_dialog));
            moreAppFragment.setBackgroundColor(getResources().getColor(
                    R.color.color_bg_exit_dialog));
        }

        // The top area with the promoted-app image shows only when ADS_INFO was passed, and the
        // default icon is given for both drawable slots of the image load.
        if (adsInfo != null) {
            // load image.
            topExitLayout.setVisibility(View.VISIBLE);
            AndroidUtils.loadImageWithPlaceholder(getContext(), appImage, adsInfo.getUrlImage(),
                    R.drawable.my_lib_icon_default, R.drawable.my_lib_icon_default);
        } else {
            // adsInfo = null so hide this layout.
            topExitLayout.setVisibility(View.GONE);
        }

        // Load AdMob
        loadAds();
    }
}
