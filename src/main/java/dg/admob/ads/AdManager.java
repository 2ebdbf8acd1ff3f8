/*
 * Creates, loads and places AdMob interstitial and banner ads for screens. initInterstitial builds
 * an interstitial and loads it. showInterstitial shows it from a task posted to ClickManager, and
 * closing it loads it again on the same object. Interstitial events go to interstitialListener,
 * and a load that runs too long is also reported as a failure. One medium-rectangle view is reused
 * while its last event was onAdLoaded and moved into containers by showBannerInView. loadBanner
 * builds a new view each call, adds it to its container once loaded, and can keep it under a key
 * for destroyBanner.
 */
package dg.admob.ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import app.common.BannerSize;

import app.util.AndroidUtils;
import app.util.ClickManager;
import app.util.Logger;

import task.listener.AdNetwork;
import task.listener.AdsListener;
import app.task.WorkTask;

import java.util.HashMap;

/**
 * Singleton holding one interstitial, one medium-rectangle banner, and banners kept by
 * screen key. When enabled is false, loads are skipped and showInterstitial reports onAdClosed at
 * once.
 */
public class AdManager {
    /**
     * Mirrors the listener callbacks; it only records the medium-rectangle banner's most recent
     * event.
     */
    public enum AdEvent {
        onAdClosed, onAdFailedToLoad, onAdLeftApplication, onAdLoaded, onAdOpened
    }

    public interface BannerListener{
        void onAdClosed();
        void onAdFailedToLoad();
        void onAdLeftApplication();
        void onAdLoaded();
        void onAdOpened();
    }

    public interface InterstitialListener {
        void onAdClosed();
        void onAdFailedToLoad();
        void onAdLeftApplication();
        void onAdLoaded();
        void onAdOpened();
    }
    /**
     * Set directly; receives only the medium-rectangle banner's events, not those of loadBanner
     * views.
     */
    public BannerListener bannerListener;
    public InterstitialListener interstitialListener;
    public AdView bannerAdView;
    public InterstitialAd interstitialAd;
    public boolean enabled = true;

    /**
     * Null until the medium-rectangle banner reports its first event.
     */
    private AdEvent lastAdEvent;

    public static AdManager instance;

    /**
     * Views from loadBanner by key; a second load under the same key overwrites the entry, so
     * destroyBanner then reaches only the newest view.
     */
    public HashMap<String, AdView> adViews = new HashMap<>();

    /**
     * The next getInstance builds a fresh object with enabled true and no ads; views held by the
     * old one are not destroyed here.
     */
    public static void clearInstance() {
        instance = null;
    }

    public static AdManager getInstance(){
        if(instance == null){
            instance = new AdManager();
        }

        return instance;
    }

    /**
     * Only later calls check it; views and ads already created stay as they are.
     */
    public void setEnabled(boolean value){
        this.enabled = value;
    }
    // Load Interstitial
    private boolean isWaitingForLoad = false;
    public void initInterstitial(Activity activity, String adUnitId){
        if(!enabled){
            return;
        }

        // Three cases: a loaded ad reports onAdLoaded again; a loading ad returns, arming a
        // timeout if none is pending; otherwise a new ad object is built.
        if(interstitialAd != null){
            if(interstitialAd.isLoaded()){
                Logger.logInfo("AdMobAd", "iniInterstitialAd Ready for Show");
                if(interstitialListener != null){
                    interstitialListener.onAdLoaded();
                }
                return;
            }

            if(interstitialAd.isLoading()){
                Logger.logInfo("AdMobAd", "iniInterstitialAd still loading...");
                if(!isWaitingForLoad){
                    // Report a failure if the ad is still not loaded after the timeout
                    isWaitingForLoad = true;
                    // After 5000 ms, an ad still loading is reported to interstitialListener as a
                    // load failure. A load that failed before was already reported by its listener.
                    ClickManager.getInstance().postDelayed(new WorkTask() {
                        @Override
                        public void doWork() {
                            isWaitingForLoad = false;
                            // An ad that is neither loaded nor loading when the task runs is not
                            // reported here.
                            if(interstitialAd != null && interstitialAd.isLoaded()){
                                Logger.logInfo("AdMobAd", "initInterstitialAd ready for show (in TimeOut Progress)");
                            } else if(interstitialAd != null && interstitialAd.isLoading()){
                                Logger.logVerbose("AdMobAd", "initInterstitialAd TIMEOUT > Return Failed...");
                                if(interstitialListener != null){
                                    interstitialListener.onAdFailedToLoad();
                                }
                            }
                        }
                    }, 5000);
                }

                return;
            }
        }

        // The unit id takes effect only here, so while an ad is loaded or loading a different
        // adUnitId is ignored.
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(createInterstitialListener());

        loadInterstitial();
    }

    public void showInterstitial(){
        if(!enabled){
            if(interstitialListener != null){
                interstitialListener.onAdClosed();
            }

            return;
        }

        // The loaded check runs inside the posted task, so it sees the state when the task runs,
        // not when showInterstitial was called.
        ClickManager.getInstance().post(new WorkTask() {
            @Override
            public void doWork() {
                if(interstitialAd != null && interstitialAd.isLoaded()){
                    interstitialAd.show();
                } else {
                    // No ready ad is reported as closed, so a caller waiting for the ad to close
                    // can carry on.
                    if(interstitialListener != null){
                        interstitialListener.onAdClosed();
                    }
                }
            }
        });
    }


    private void loadInterstitial() {
        // Does nothing when no interstitial has been built yet.
        if (interstitialAd != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    private AdListener createInterstitialListener(){
        return new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Logger.logInfo("AdMobAd", "iniInterstitialAd onAdClosed Reload");
                if(interstitialListener != null){
                    interstitialListener.onAdClosed();
                }
                // Reloads the same object, so a later initInterstitial finds it loading or loaded
                // instead of building another.
                loadInterstitial();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // No retry here; the failure is only passed on to interstitialListener.
                super.onAdFailedToLoad(loadAdError);
                if(interstitialListener != null){
                    interstitialListener.onAdFailedToLoad();
                }
                Logger.logInfo("AdMobAd", "iniInterstitialAd onAdFailedToLoad");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                if(interstitialListener != null){
                    interstitialListener.onAdLeftApplication();
                }
                Logger.logInfo("AdMobAd", "iniInterstitialAd onAdLeftApplication");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if(interstitialListener != null){
                    interstitialListener.onAdLoaded();
                }
                Logger.logInfo("AdMobAd", "iniInterstitialAd onAdLoaded");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if(interstitialListener != null){
                    interstitialListener.onAdOpened();
                }
                Logger.logInfo("AdMobAd", "iniInterstitialAd onAdOpened");
            }
        };
    }

    // Load Banner
    public void loadMediumRectangleBanner(Activity activity, String adUnitId) {
        if(!enabled){
            return;
        }

        // The view is reused only after onAdLoaded; for example, after onAdOpened the next call
        // destroys it and builds a new one.
        if(bannerAdView != null && this.lastAdEvent == AdEvent.onAdLoaded){
            return;
        }

        // The view it replaces is destroyed, so it lets go of its activity and listener.
        if(bannerAdView != null){
            bannerAdView.destroy();
        }
        bannerAdView = new AdView(activity);
        // Fixed at the 300x250 medium-rectangle size.
        bannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        bannerAdView.setAdUnitId(adUnitId);

        bannerAdView.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Logger.logInfo("AdMobAd", "iniAdView300x250 onAdClosed");
                lastAdEvent = AdEvent.onAdClosed;
                if(bannerListener != null){
                    bannerListener.onAdClosed();
                }

                // Reload Ad
                AdRequest adRequest = new AdRequest.Builder().build();
                bannerAdView.loadAd(adRequest);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Logger.logInfo("AdMobAd", "iniAdView300x250 onAdFailedToLoad");
                lastAdEvent = AdEvent.onAdFailedToLoad;
                if(bannerListener != null){
                    bannerListener.onAdFailedToLoad();
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Logger.logInfo("AdMobAd", "iniAdView300x250 onAdLeftApplication");
                lastAdEvent = AdEvent.onAdLeftApplication;
                if(bannerListener != null){
                    bannerListener.onAdLeftApplication();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Logger.logInfo("AdMobAd", "iniAdView300x250 onAdLoaded");
                lastAdEvent = AdEvent.onAdLoaded;
                if(bannerListener != null){
                    bannerListener.onAdLoaded();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Logger.logInfo("AdMobAd", "iniAdView300x250 onAdOpened");
                lastAdEvent = AdEvent.onAdOpened;
                if(bannerListener != null){
                    bannerListener.onAdOpened();
                }
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        // lastAdEvent keeps its old value until this request reports back.
        bannerAdView.loadAd(adRequest);
    }

    /**
     * containerId is a view id that must resolve to a LinearLayout inside view. The banner is
     * detached from any previous parent because a View can belong to only one parent.
     */
    public void showBannerInView(Activity activity, int containerId, View view, String adUnitId) {
        LinearLayout bannerContainer = view.findViewById(containerId);
        // When disabled, the container is left untouched, not cleared.
        if (bannerContainer == null || !enabled) {
            return;
        }

        // Cleared first, so the container ends up holding only the banner.
        bannerContainer.removeAllViews();
        loadMediumRectangleBanner(activity, adUnitId);

        // enabled was checked above, and loadMediumRectangleBanner always leaves bannerAdView
        // non-null when enabled, so it can be dereferenced here.
        if (bannerAdView.getParent() != null) {
            ((ViewGroup) (bannerAdView.getParent())).removeView(bannerAdView);
        }

        bannerContainer.addView(bannerAdView);
    }

    private AdSize getAdaptiveBannerSize(Context context) {
        DisplayMetrics displayMetrics = AndroidUtils.getSystemDisplayMetrics();
        float widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        // Width in dp; for example 1080 px at density 2.75 gives 392.7, and the cast truncates it
        // to 392.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * Does not check enabled; a null bannerSize gets the standard banner, and any size not matched
     * below gets a medium rectangle.
     */
    public void loadBanner(Activity activity, String adId, LinearLayout viewGroup,
                           BannerSize bannerSize, AdsListener adsListener, String key) {

        final AdView adView = new AdView(activity);
        if (bannerSize == null || bannerSize == BannerSize.HEIGHT_50DP) {
            adView.setAdSize(AdSize.BANNER);
        } else if (bannerSize == BannerSize.HEIGHT_100DP) {
            adView.setAdSize(AdSize.LARGE_BANNER);
        } else if (bannerSize == BannerSize.HEIGHT_ADAPTIVE_BANNER) {
            adView.setAdSize(getAdaptiveBannerSize(activity));
        } else {
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        }

        adView.setAdUnitId(adId);
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                Logger.logInfo("loadBannerAdMob", "onAdFailedToLoad, keyManager = " + key + "\terrorCode = " + loadAdError.getCode());

                if (adsListener != null) {
                    adsListener.OnLoadFail();
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                Logger.logInfo("loadBannerAdMob", "onAdLoaded, keyManager = " + key);

                // A View can have only one parent, and addView throws if it already has one;
                // detaching first keeps a repeated onAdLoaded for the same view from failing.
                ViewGroup parent = ((ViewGroup) adView.getParent());
                if (parent != null) parent.removeView(adView);

                viewGroup.removeAllViews();
                viewGroup.addView(adView);
                if (adsListener != null) {
                    adsListener.OnLoaded(AdNetwork.ADMOB);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // With a null or empty key the view is still loaded and shown but not kept, so
        // destroyBanner cannot reach it.
        if (key != null && key.length() > 0) {
            adViews.put(key, adView);
        }
    }

    public void destroyBanner(String key) {
        // An unknown key does nothing; a known one is destroyed and removed, so a second call with
        // it also does nothing.
        AdView adView = adViews.get(key);
        if (adView == null) return;
        adView.destroy();
        adViews.remove(key);
    }

    public void setInterstitialListener(InterstitialListener listener){
        this.interstitialListener = listener;
    }

}
