/*
 * Shared base for the app's FragmentActivity screens. onCreate can switch to full screen once a
 * stored counter reaches 3 and then measures the screen. Except in loading screens, it hooks
 * app-open ad callbacks and passes interstitial show state to the app-open ad helper. Subclasses
 * also get helpers for two REST services, ad setup and interstitial loading, a one-shot showcase
 * guide anchored on a view, and analytics events tagged with the concrete class name.
 */
package ui.base;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.privoza.networklibs.core.ApiService;
import com.privoza.networklibs.core.network.RestClient;
import com.jalberia.photoeditor.dorreto.R;

import dg.admob.ads.listener.AdShowListener;

import app.analytics.core.AdEvent;
import app.analytics.core.AnalyticsLogger;

import app.ads.AdConfigs;
import app.ads.InterstitialAdHelper;
import app.ads.QuotesApi;

import lib.util.ActivityTracker;
import app.util.Logger;
import app.util.ScreenUtil;
import app.util.SharedPrefs;

import dg.admob.AppOpenAdsUtils;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public class BaseActivity extends FragmentActivity {
    public GuideView guideView;
    @Nullable
    public GuideView.Builder guideBuilder;

    public QuotesApi getQuotesService() {
        return RestClient.getInstance(QuotesApi.class).getCustomService();
    }

    public ApiService getApiService() {
        return RestClient.getInstance().getService();
    }

    public void initAds() {
        // Runs setup only when AdConfigs reports a missing key parameter, initializing with a null
        // advertisement before preloading.
        if (AdConfigs.getInstance().isKeyParameterMissing()) {
            Logger.logInfo("BaseActivity", "INIT AD WHEN EMPTY AD INFO FROM SPLASH");
            AdConfigs.getInstance().initAds(this);
            AdConfigs.getInstance().setAdvertisement(null);
            AdConfigs.getInstance().initAndPreloadNetwork(this, null);
        }
        // The interstitial load is requested whether or not setup ran above.
        showAds();
    }

    public void showAds() {
        AdConfigs.getInstance().loadInterstitial(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen starts only once the stored value reaches 3; with the default of 1 it stays
        // off.
        int num_count = SharedPrefs.getInt("KEY_TUTORIAL ", 1);
        if (num_count >= 3) {
            // requestWindowFeature must come before any content is set, so subclasses need to call
            // super.onCreate before setContentView.
            setFullScreen();
        }
        ScreenUtil.measureScreen(this);

        // Matched on the runtime class's simple name, so any subclass whose name contains
        // "LoadingActivity" is skipped.
        if (!getClass().getSimpleName().contains("LoadingActivity")) {
            AppOpenAdsUtils.getInstance().setShowListener(new AdShowListener() {
                @Override
                public void onAdDismissed() {
                }

                @Override
                public void onAdShowed() {
                    Logger.logWarning("AppOpenAdsUtils", "BaseActivity: > Show from Background");
                    logScreenEvent(AdEvent.AOA_SHOW_FROM_START);
                }
            });

            // Each interstitial state boolean is copied into the app-open helper's full-screen
            // flag.
            InterstitialAdHelper.setStateListener(aBoolean -> AppOpenAdsUtils.getInstance().setAdFullShowed(aBoolean));
        }
    }

    @Override
    public void onDestroy() {
        // Released before the framework teardown in super.onDestroy.
        ActivityTracker.release(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Measured again because hiding the title and status bar changes the usable area.
        ScreenUtil.measureScreen(this);
    }

    /** Show Guide View */
    public void showGuide(View anchorView, String content, String tip, @Nullable GuideListener callback, boolean back) {
        // A new builder and guide are made on each call, replacing the previous references.
        guideBuilder = new GuideView.Builder(this);
        guideBuilder.setTitle(content);
        guideBuilder.setTitleTextColor(ContextCompat.getColor(this, R.color.rotate_select));

        guideBuilder.setContentText(tip);
        guideBuilder.setContentTextColor(ContextCompat.getColor(this, R.color.rotate_select));

        guideBuilder.setGravity(Gravity.center);
        guideBuilder.setDismissType(DismissType.anywhere);
        guideBuilder.setTargetView(anchorView);
        // Wraps the nullable callback so a missing one is simply ignored on dismiss.
        guideBuilder.setGuideListener(view -> {
            if (callback != null) {
                callback.onDismiss(view);
            }
        });
        // guideBuilder was just assigned, so build always runs here.
        guideView = guideBuilder != null ? guideBuilder.build() : null;
        if (guideView != null) {
            guideView.show();
        }
    }

    public void logEvent(String event, Bundle bundle) {
        AnalyticsLogger.getInstance(this).logEvent(event, bundle);
    }

    public void logScreenEvent(AdEvent event) {
        // getSimpleName gives the concrete subclass, so events show which screen logged them.
        String clzName = getClass().getSimpleName();
        Bundle bundle = new Bundle();
        bundle.putString("cls_name_log", clzName);
        AnalyticsLogger.getInstance(this).logAdEvent(event, bundle);
    }
}
