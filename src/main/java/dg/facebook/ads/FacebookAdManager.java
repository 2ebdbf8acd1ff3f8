/*
 * Holds one Audience Network interstitial and the banners kept per key, plus an enabled switch
 * checked by the interstitial calls. initInterstitial builds the ad and keeps its load config, so
 * the dismissal callback can reload with the same SDK listener. Each SDK callback is passed on to
 * interstitialListener when one is set. loadBanner picks the banner height from BannerSize,
 * attaches the view when it loads, and keeps it under its key for destroyBanner.
 */
package dg.facebook.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import app.common.BannerSize;
import app.util.Logger;
import task.listener.AdNetwork;
import task.listener.AdsListener;

import java.util.HashMap;

/**
 * Audience Network twin of dg.admob.ads.AdManager: one interstitial, reloaded after each close,
 * and banners kept by screen key. When disabled or not loaded, showInterstitial reports onAdClosed
 * at once so the caller's flow goes on.
 */
public class FacebookAdManager {
    /**
     * Receives the SDK's interstitial callbacks; onAdClosed also comes from showInterstitial when
     * nothing can be shown.
     */
    public interface InterstitialListener {
        void onAdLoaded();
        void onAdFailed();
        void onAdDisplayed();
        void onAdClosed();
        void onAdClicked();
    }

    public static FacebookAdManager instance;
    /**
     * Null-checked before every call, so it may stay unset.
     */
    public InterstitialListener interstitialListener;
    public InterstitialAd interstitialAd;
    /**
     * Kept so that onInterstitialDismissed can reload with the same listener.
     */
    public InterstitialAd.InterstitialLoadAdConfig interstitialConfig;
    /**
     * Checked only by initInterstitial and showInterstitial; banners load whatever its value.
     */
    public boolean enabled = true;
    /**
     * A banner loaded with a null or empty key is not kept here.
     */
    public HashMap<String, AdView> adViews = new HashMap<>();

    public static FacebookAdManager getInstance() {
        if (instance == null) {
            instance = new FacebookAdManager();
        }
        return instance;
    }

    /**
     * Turning this off destroys nothing; showInterstitial then reports a close instead of showing.
     */
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.interstitialListener = listener;
    }

    /**
     * An ad already loaded is reported at once; otherwise a new one is loaded for placementId.
     */
    public void initInterstitial(Activity activity, String placementId) {
        // While disabled, the listener hears nothing at all.
        if (!enabled) return;

        // A loaded ad is reused, and the listener hears onAdLoaded synchronously, inside this
        // call.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (interstitialListener != null) interstitialListener.onAdLoaded();
            return;
        }
        // An ad that is still loading or has failed is destroyed and replaced by a fresh one.
        if (interstitialAd != null) interstitialAd.destroy();

        interstitialAd = new InterstitialAd(activity, placementId);
        interstitialConfig = interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                if (interstitialListener != null) interstitialListener.onAdDisplayed();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Logger.logInfo("FacebookAd", "interstitial dismissed, reload");
                if (interstitialListener != null) interstitialListener.onAdClosed();
                // Reloads through the field, so the ad current at dismissal is the one loaded
                // again.
                interstitialAd.loadAd(interstitialConfig);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Logger.logInfo("FacebookAd", "interstitial error: " + adError.getErrorMessage());
                // No retry follows an error; a later initInterstitial starts a new load.
                if (interstitialListener != null) interstitialListener.onAdFailed();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (interstitialListener != null) interstitialListener.onAdLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (interstitialListener != null) interstitialListener.onAdClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build();
        interstitialAd.loadAd(interstitialConfig);
    }

    public void showInterstitial() {
        // All three checks must pass. Otherwise, for example while disabled, the listener gets
        // onAdClosed at once.
        if (enabled && interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else if (interstitialListener != null) {
            interstitialListener.onAdClosed();
        }
    }

    /**
     * The banner is added to viewGroup once it loads. HEIGHT_100DP gets the 90dp banner, the
     * other sizes the 50dp one.
     */
    public void loadBanner(Activity activity, String placementId, LinearLayout viewGroup, BannerSize size,
                           AdsListener adsListener, String key) {
        // HEIGHT_100DP maps to BANNER_HEIGHT_90; every other size maps to BANNER_HEIGHT_50.
        final AdView adView = new AdView(activity, placementId,
                size == BannerSize.HEIGHT_100DP ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Logger.logInfo("loadBannerFacebook", "onError, keyManager = " + key + "\t" + adError.getErrorMessage());
                if (adsListener != null) adsListener.OnLoadFail();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The banner is detached from any earlier parent, then replaces whatever viewGroup
                // held.
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) parent.removeView(adView);
                viewGroup.removeAllViews();
                viewGroup.addView(adView);
                if (adsListener != null) adsListener.OnLoaded(AdNetwork.FACEBOOK);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());

        // Stored before the load answers, so destroyBanner can also destroy a banner still
        // loading.
        if (key != null && key.length() > 0) {
            adViews.put(key, adView);
        }
    }

    public void destroyBanner(String key) {
        // An unknown key is a no-op.
        AdView adView = adViews.remove(key);
        if (adView != null) adView.destroy();
    }
}
