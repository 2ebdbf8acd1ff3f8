/*
 * Shows an exit prompt as a full-screen, dimmed DialogFragment with a banner ad area, a
 * placeholder image and two choices. onCreateView inflates the layout only once and keeps it in
 * rootView; initViews then sizes the views, sets the click handlers and starts the ad request. A
 * loaded ad hides the placeholder image. dismiss destroys the banners keyed by adsId, and show
 * commits its transaction directly, swallowing a state exception. Taps are routed through
 * ClickManager to OnCustomClick, which opens the store page or tells the listener.
 */
package com.jalberia.photoeditor.dorreto.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.jalberia.photoeditor.dorreto.R;

import app.ads.AppConstants;
import app.ads.NativeAdViewFactory;
import app.ads2.AdManager;
import app.common.DpHeight;
import task.listener.AdNetwork;
import task.listener.AdsListener;
import task.listener.ClickListener;
import app.util.AndroidUtils;
import app.util.ClickManager;

public class DialogExitApp extends DialogFragment implements ClickListener {
    public View rootView;
    public LinearLayout adsContainer;
    public ImageView adsImage;
    public TextView noDiscardView;
    public TextView homeDiscardView;
    public LinearLayout dialogBack;
    public OnDiscardListener listener;
    /**
     * Key for this dialog's ad request, built from the creation time plus a fixed suffix. It is
     * passed to loadBanner, and to AdManager.destroyBanners in dismiss().
     */
    public final String adsId = System.currentTimeMillis() + "23";

    /**
     * Uses STYLE_NO_FRAME with theme 0, so the dialog keeps the default theme but has no frame
     * around the layout.
     */
    public static DialogExitApp newInstance(Bundle bundle) {
        DialogExitApp dialogExitApp = new DialogExitApp();
        dialogExitApp.setArguments(bundle);
        dialogExitApp.setStyle(STYLE_NO_FRAME, 0);
        return dialogExitApp;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because the inflated view is cached, a second call returns the same tree, and initViews
        // and the ad request are not repeated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_discard, container, false);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is made to fill the screen; the visible box is kept to 90% of the width by
        // setFullWidth instead.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public final void initViews() {
        this.adsContainer = rootView.findViewById(R.id.Ads_dialog);
        this.adsImage = rootView.findViewById(R.id.img_ads);
        this.noDiscardView = rootView.findViewById(R.id.tvNoDiscard);
        this.homeDiscardView = rootView.findViewById(R.id.tvHomeDiscard);
        this.dialogBack = rootView.findViewById(R.id.dialog_back);
        // Sizing is done before the image loads and the ad is requested, so both use the final
        // layout params.
        setFullWidth(this.dialogBack);
        resizeAdsImage();
        AndroidUtils.loadImageResource(getActivity(), this.adsImage, R.drawable.img_main);
        ClickManager.getInstance().setClickListener(this.adsImage, this);
        ClickManager.getInstance().setClickListener(this.noDiscardView, this);
        ClickManager.getInstance().setClickListener(this.homeDiscardView, this);
        loadAds();
    }

    public final void loadAds() {
        AdManager.getInstance().loadBanner(getActivity(), this.adsContainer,
                NativeAdViewFactory.inflateAdmobAppInstall300(getActivity()), NativeAdViewFactory.inflateFacebook300(getActivity()), DpHeight.HEIGHT_300DP, new AdsListener() {
                    public void OnLoaded(AdNetwork adView2) {
                        // INVISIBLE keeps the image's space in the layout, so the dialog does not
                        // change size when the ad appears.
                        adsImage.setVisibility(View.INVISIBLE);
                    }

                    public void OnLoadFail() {
                    }

                    public void OnCloseAds() {
                    }
                }, this.adsId);
    }

    /**
     * Width is 90% of the display and height keeps a 1024 by 600 shape: on a 1080-pixel display
     * the width is 972 and the height is 972 * 600 / 1024 = 569 after integer division.
     */
    public final void resizeAdsImage() {
        int imageWidth = (int) (AndroidUtils.getSystemDisplayMetrics().widthPixels * 0.9d);
        int imageHeight = (imageWidth * 600) / 1024;
        this.adsImage.getLayoutParams().width = imageWidth;
        this.adsImage.getLayoutParams().height = imageHeight;
    }

    public void setListener(OnDiscardListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to come before any content is set on the window, which is why it runs
        // here before the fragment's view is attached.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setDimAmount(0.65f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void dismiss() {
        try {
            // An IllegalStateException from the superclass call is logged and swallowed, so
            // destroyBanners still runs.
            super.dismissAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Banners for this dialog are released by key, so another dialog with a different adsId
        // keeps its ads.
        AdManager.getInstance().destroyBanners(this.adsId);
    }

    public final void setFullWidth(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) (AndroidUtils.getSystemDisplayMetrics().widthPixels * 0.9f);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            // Committing with commit rather than commitAllowingStateLoss can throw once the host
            // has saved its state; that exception is caught and printed, and the dialog is then
            // not shown.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, tag);
            transaction.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnCustomClick(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.img_ads:
                AndroidUtils.openAppStore(getActivity(), AppConstants.musicVideoPackage);
                return;
            case R.id.tvHomeDiscard:
                if (this.listener != null) {
                    this.listener.onHomeDiscard();
                    return;
                }
                return;
            case R.id.tvNoDiscard:
                if (this.listener != null) {
                    this.listener.onNoDiscard();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public interface OnDiscardListener {
        void onHomeDiscard();

        void onNoDiscard();
    }
}
