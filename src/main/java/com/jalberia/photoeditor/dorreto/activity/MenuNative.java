/*
 * Drives the menu screen's views on behalf of MenuActivity. The constructor binds the views from
 * the activity's window, sizes the images, routes their clicks through ClickManager to
 * OnCustomClick, loads a native ad, and on devices below API 23 starts the tutorial itself. After
 * the first layout pass, setupImageSizes pads the ViewPager2 and buildSlider fills it with three
 * slides, which handler and slideRunnable advance automatically until stopSlideAutoScroll runs.
 * Clicks are limited to one per second and lead either to activity methods for picking, the
 * gallery and settings, or to store links and a rate dialog whose callbacks return here. The text
 * tutorial chains into the gallery tutorial, and the step is kept in SharedPrefs.
 */
package com.jalberia.photoeditor.dorreto.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.dialog.RateUsDialogFragment;
import com.jalberia.photoeditor.dorreto.model.SlideItem;

import app.ads2.AdManager;
import ads.timer.AdTimer;

import app.ads.AdPlacement;
import app.ads.AppConstants;
import app.ads.AppUtils;
import app.ads.InterstitialAdHelper;
import app.ads.NativeAdViewFactory;
import app.text.fonttab.SlideAdapter;

import app.common.DpHeight;
import task.listener.AdNetwork;
import task.listener.AdsListener;
import task.listener.ClickListener;
import app.util.AndroidUtils;
import app.util.ClickManager;
import app.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class MenuNative implements ClickListener, RateUsDialogFragment.RateListener {
    /**
     * These view fields are filled by ButterKnife.bind in the constructor, matched by the ids in
     * their annotations.
     */
    @BindView(R.id.image_setting)
    public ImageView imgSetting;
    @BindView(R.id.imageView)
    public ImageView imgHeader;
    @BindView(R.id.btnDorreTo)
    public LinearLayout btnDorreTo;
    @BindView(R.id.btnGalleryMenu)
    public LinearLayout btnGalleryMenu;
    @BindView(R.id.imgAppInHouse)
    public ImageView imgRate;
    @BindView(R.id.imv_pen)
    public ImageView imvPen;
    @BindView(R.id.imv_gallery)
    public ImageView imvGallery;
    @BindView(R.id.img_rate_app)
    public ImageView imvLikeApp;
    @BindView(R.id.btn_more_app)
    public LinearLayout btnMoreApp;
    @BindView(R.id.ic_more_app)
    public ImageView icMoreApp;
    @BindView(R.id.viewPager)
    public ViewPager2 viewPager;
    @BindView(R.id.lnAds)
    public LinearLayout layoutAds;
    /**
     * Back reference used to start screens, read strings and resources, log events and reach the
     * fragment manager.
     */
    public MenuActivity activity;
    /**
     * Holds the rate dialog most recently built by showRateDialog so dismissRateDialog can close
     * it.
     */
    public RateUsDialogFragment rateUsDialog;
    /**
     * Created without a looper argument, so it posts to the thread that builds this object; in
     * MenuActivity.onCreate that is the main thread.
     */
    public Handler handler = new Handler();
    /**
     * Each run moves the pager one page forward. buildSlider and the page-change callback schedule
     * it, and stopSlideAutoScroll removes it.
     */
    public Runnable slideRunnable;
    /**
     * Time of the last accepted click in elapsedRealtime milliseconds, read and updated by
     * isClickAllowed.
     */
    public long mLastClickTime = 0;

    public MenuNative(MenuActivity activity) {
        this.activity = activity;
        // The runnable reads viewPager only when it runs, so building it before the views are
        // bound is fine.
        slideRunnable = new Runnable() {
            public void run() {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        };

        // Binds against the decor view, so the activity must already have set its content layout.
        ButterKnife.bind(this, activity.getWindow().getDecorView());
        AndroidUtils.loadImageResource(this.activity, imgRate, R.drawable.ad_house_music);
        ClickManager.getInstance().setClickListener(imgSetting, this);
        ClickManager.getInstance().setClickListener(btnDorreTo, this);
        ClickManager.getInstance().setClickListener(btnGalleryMenu, this);
        ClickManager.getInstance().setClickListener(imgRate, this);
        ClickManager.getInstance().setClickListener(imvLikeApp, this);
        ClickManager.getInstance().setClickListener(btnMoreApp, this);
        setupImageSizes();
        loadNativeAds();
        // Below API 23 there are no runtime permission answers, so onRequestPermissionsResult
        // would never show the tutorial; it is started here instead.
        if (AndroidUtils.getSdkInt() < Build.VERSION_CODES.M) {
            showTextTutorial();
        }
    }

    @Override
    public void OnCustomClick(View view, MotionEvent motionEvent) {
        // The one-second click limit applies to every button handled below.
        if (!isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnDorreTo:
                if (activity != null) {
                    activity.openPickGallery();
                }
                break;
            case R.id.btnGalleryMenu:
                // When checkPermission returns true the gallery flow goes on at once. Request code
                // 101 is the one MenuActivity.onRequestPermissionsResult handles for the other
                // case.
                if (activity != null && ClickManager.getInstance().checkPermission(activity,
                        101, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    activity.proceedAfterPermission();
                }
                break;
            case R.id.image_setting:
                if (activity != null) {
                    // An interstitial comes first; AdTimer starts only when it was shown, and the
                    // settings screen opens in either case.
                    InterstitialAdHelper.showInterstitialAd(activity, result -> {
                        if (result) {
                            AdTimer.getInstance().start();
                        }
                        Intent intent = new Intent(activity, SettingActivity.class);
                        activity.startActivity(intent);
                    });
                }
                break;
            case R.id.imgAppInHouse:
                trackMenuEvent(AdPlacement.AD_HOUSE_MENU);
                AndroidUtils.openAppStore(activity, AppConstants.musicVideoPackage);
                break;
            case R.id.btn_more_app:
                trackMenuEvent(AdPlacement.MORE_APP_MENU);
                ClickManager.getInstance().openStoreLink(activity, AppConstants.companyName);
                break;
            case R.id.img_rate_app:
                // Until KEY_APP_NAME_RATE_MAIN is true the rate dialog is shown; after that the
                // button goes straight to the store listing.
                if (!SharedPrefs.getBoolean("KEY_APP_NAME_RATE_MAIN", false)) {
                    showRateDialog();
                } else {
                    openStoreListing();
                }
                break;
        }
    }

    @Override
    public void onRatingSubmitted(int rating) {
        // Logs the rating event, stores SHARED_SAVE_RATE as true, closes the dialog and opens the
        // store page for this app's own package.
        trackMenuEvent(AdPlacement.RATE_IN_MENU);
        SharedPrefs.putBoolean("SHARED_SAVE_RATE", true);
        dismissRateDialog();
        AndroidUtils.openAppStore(activity, activity.getPackageName());
    }

    /**
     * The placement's toString() becomes the event name; nothing is logged when activity is null.
     */
    public final void trackMenuEvent(AdPlacement placement) {
        if (activity != null) {
            activity.logEvent(placement.toString(), null);
        }
    }

    @Override
    public void onFeedbackSubmitted(int rating) {
        // Closes the rate dialog before the feedback email flow starts.
        dismissRateDialog();
        AppUtils.sendFeedbackEmail(activity);
    }

    @Override
    public void onRateLater() {

    }

    public final void dismissRateDialog() {
        if (rateUsDialog != null) {
            rateUsDialog.dismiss();
        }
    }

    /**
     * Builds the three-slide carousel. It opens on the middle slide without animation, and with
     * clipping off and the side padding from setupImageSizes, part of each neighbouring slide
     * stays visible. Keeping three offscreen pages holds every slide in memory.
     */
    public final void buildSlider() {
        List<SlideItem> sliderItems = new ArrayList<>();
        sliderItems.add(new SlideItem(R.drawable.slide1));
        sliderItems.add(new SlideItem(R.drawable.slide2));
        sliderItems.add(new SlideItem(R.drawable.slide3));

        viewPager.setAdapter(new SlideAdapter(sliderItems, activity));
        viewPager.setClipToPadding(false);
        viewPager.setClipChildren(false);
        viewPager.setOffscreenPageLimit(3);
        // Child 0 of a ViewPager2 is its internal RecyclerView, so this turns off the over-scroll
        // glow at the ends.
        viewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setCurrentItem(1, false);

        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
        // Adds a 40 px gap between neighbouring pages.
        compositePageTransformer.addTransformer(new MarginPageTransformer(40));
        compositePageTransformer.addTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(@NonNull View view, float position) {
                // Scale runs from 1.0 at the centre to 0.85 one page away; at position 0.5 it is
                // 0.85 + 0.5 × 0.15 = 0.925.
                float scale = 0.85f + (1 - Math.abs(position)) * 0.15f;
                view.setScaleY(scale);
            }
        });

        viewPager.setPageTransformer(compositePageTransformer);
        // The first tick comes 2000 ms after setup. After each page selection the pending tick is
        // removed and a new one posted 3000 ms later, so only one tick is ever waiting. The
        // opening setCurrentItem(1) runs before this callback is registered, so it does not reset
        // the first delay.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Restart the auto-scroll delay whenever the page changes
                handler.removeCallbacks(slideRunnable);
                handler.postDelayed(slideRunnable, 3000L);
            }
        });
        handler.postDelayed(slideRunnable, 2000L);
    }

    /**
     * Loads a 300 dp native ad into layoutAds, offering both an AdMob layout and a Facebook
     * layout; the listener's callbacks take no action.
     */
    public final void loadNativeAds() {
        // The banner loads under activity.adTagTwo, one of the keys MenuActivity hands to destroyBanners
        // in onDestroy.
        AdManager.getInstance().loadBanner(activity, layoutAds,
                NativeAdViewFactory.inflateAdmobAppInstallMenuLeft(activity),
                NativeAdViewFactory.inflateFacebookMenuLeft(activity),
                DpHeight.HEIGHT_300DP, new AdsListener() {
                    @Override
                    public void OnCloseAds() {

                    }

                    @Override
                    public void OnLoadFail() {

                    }

                    @Override
                    public void OnLoaded(AdNetwork adView) {

                    }
                }, activity.adTagTwo);
    }

    public void showGalleryTutorial() {
        // Closing this guide sets the tutorial step to 2, so showTextTutorial, which only runs at
        // step 1, will not start the chain again.
        AppUtils.showGuide(activity, btnGalleryMenu,
                activity.getString(R.string.tutorial_gallery_title),
                activity.getString(R.string.tutorial_gallery_in),
                view -> SharedPrefs.putInt("KEY_TUTORIAL ", 2));
    }

    public void stopSlideAutoScroll() {
        // Removes only the pending slide tick; the page-change callback stays registered.
        if (handler != null && slideRunnable != null) {
            handler.removeCallbacks(slideRunnable);
        }
    }

    public final void openStoreListing() {
        // Uses a fixed package name, unlike onRatingSubmitted, which reads it from the activity.
        AndroidUtils.openAppStore(activity, "com.jalberia.photoeditor.dorreto");
    }

    public final void setupImageSizes() {
        AppUtils.setSizeByRatio(imgHeader, 490, 80);
        AppUtils.setSquareSize(imgSetting, 64);
        AppUtils.setSizeByRatio(imgRate, 1002, 600);
        AppUtils.setSquareSize(imvPen, 80);
        AppUtils.setSquareSize(imvGallery, 80);
        AppUtils.setSquareSize(imvLikeApp, 130);
        AppUtils.setSquareSize(icMoreApp, 80);

        // Captured before layout and used in onGlobalLayout to centre the pager.
        int screenWidth = AndroidUtils.getSystemDisplayMetrics().widthPixels;
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so the padding and the slider are set up only
                // once.
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int viewWidth = AndroidUtils.getSystemDisplayMetrics().widthPixels;
                // The slide width is 640/1080 of the screen width, multiplied before dividing so
                // integer division loses little. On a 1080 px screen that is 640 px with 220 px of
                // padding on each side; on a 720 px screen it is 426 px with 147 px of padding.
                viewWidth = viewWidth * 640 / 1080;
                int padding = (screenWidth - viewWidth) / 2;
                viewPager.setPadding(padding, 0, padding, 0);
                viewPager.requestLayout();

                // The slider is built only after the padding is set, so its first pages are laid
                // out at the final width.
                buildSlider();
                AndroidUtils.removeGlobalLayoutListener(viewPager, this);
            }
        });
    }

    /**
     * The app name is passed under KEY_APP_NAME_RATE, this object receives the dialog's rating
     * callbacks, and the dialog cannot be dismissed by tapping outside or back.
     */
    public final void showRateDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_APP_NAME_RATE", activity.getResources().getString(R.string.app_name));
        rateUsDialog = RateUsDialogFragment.newInstance(bundle);
        rateUsDialog.setListener(this);
        rateUsDialog.setCancelable(false);
        rateUsDialog.show(activity.getSupportFragmentManager(), "rateUsDialogFragment");
    }

    public void showTextTutorial() {
        // An unset tutorial step defaults to 1, so the guide shows on first use; closing it leads
        // on to the gallery guide.
        if (SharedPrefs.getInt("KEY_TUTORIAL ", 1) == 1) {
            AppUtils.showGuide(activity, btnDorreTo,
                    activity.getString(R.string.tutorial_write_text_title),
                    activity.getString(R.string.tutorial_write_text_in),
                    view -> showGalleryTutorial());
        }
    }

    public static MenuNative create(MenuActivity activity) {
        return new MenuNative(activity);
    }

    public final boolean isClickAllowed() {
        // Drops clicks under 1000 ms apart without moving the stored time. With the last click at
        // 5000 ms, a click at 5600 is refused, and one at 6200 is accepted and stored.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
            return false;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        return true;
    }
}
