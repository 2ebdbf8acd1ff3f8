/*
 * Loads, caches and shows one app-open ad for the whole app. init registers the object for
 * activity callbacks and process lifecycle events, and must run before loadAd, which does nothing
 * while application is null. Activity callbacks keep currentActivity and stoppedActivity up to
 * date, and each process ON_START calls showAdIfAvailable. A show needs an ad loaded less than 4
 * hours ago and showIntervalMinutes passed since the last show. Dismissing the ad drops it and
 * starts the next load, and load and show outcomes go to the two optional listeners.
 */
package dg.admob;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.util.Logger;

import dg.admob.ads.listener.AdLoadListener;
import dg.admob.ads.listener.AdShowListener;

import java.util.Date;

public class AppOpenAdsUtils implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Filled lazily by getInstance; init returns this field, so getInstance().init(...) hands back
     * the same object.
     */
    public static AppOpenAdsUtils instance;
    /**
     * Empty until init sets it; loadAd passes it unchanged to AppOpenAd.load.
     */
    public String adUnitId = "";
    public Application application = null;
    /**
     * The single held ad: null before the first load finishes and again after dismissal, and
     * isAdAvailable treats null as unavailable.
     */
    private AppOpenAd appOpenAd = null;
    /**
     * Set on every started or resumed activity and cleared when any activity is destroyed; it is
     * the activity an ad is shown on.
     */
    public Activity currentActivity = null;
    /**
     * Last activity to stop; cleared only when that same activity is destroyed, so it still counts
     * for isAdActivityOnTop in between.
     */
    public Activity stoppedActivity = null;
    private AdShowListener showListener = null;
    private AdLoadListener loadListener = null;
    /**
     * True from the AppOpenAd.load call until either adLoadCallback method clears it; loadAd
     * refuses to start a second request meanwhile.
     */
    private boolean isLoading = false;
    /**
     * True from onAdShowedFullScreenContent until dismissal or a show failure; showAdIfAvailable
     * returns without calling any listener while it is set.
     */
    private boolean isShowing = false;
    /**
     * Set only from outside through setAdFullShowed; while true, every show attempt that passes
     * canShow is reported as a failure instead.
     */
    public boolean adFullShowed = false;

    /**
     * Clears showTime so the next show is not held back by the interval, and drops both listeners;
     * the held ad and lifecycle registrations stay.
     */
    public void destroy(){
        Logger.logInfo("AppOpenAdsUtils", "Destroy > Clear cache time & listener");
        resetShowTime();
        clearShowListener();
        loadListener = null;
    }

    /**
     * Synchronized so concurrent first calls to this method create only one object.
     */
    public synchronized static AppOpenAdsUtils getInstance() {
        if(instance == null){
            instance = new AppOpenAdsUtils();
        }
        return instance;
    }

    /**
     * Stays 0 until the first load; isAdAvailable checks appOpenAd for null first, so this value
     * is not read before then.
     */
    private long adLoadTime = 0;
    /**
     * 0 means never shown or reset, which isShowIntervalElapsed treats as elapsed.
     */
    private long showTime = 0;
    /**
     * Static, so setShowIntervalMinutes changes the interval for every instance.
     */
    public static int showIntervalMinutes = 2;

    public final AppOpenAd.AppOpenAdLoadCallback adLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
        @Override
        public void onAppOpenAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            Logger.logWarning("AppOpenAdsUtils","onAppOpenAdFailedToLoad");
            // The listener runs before isLoading is cleared, so a loadAd call made from
            // onAdFailedToLoad returns early as still loading.
            if (loadListener != null) {
                loadListener.onAdFailedToLoad();
            }

            isLoading = false;
            super.onAppOpenAdFailedToLoad(loadAdError);
        }

        @Override
        public void onAppOpenAdLoaded(@NonNull AppOpenAd ad) {
            Logger.logWarning("AppOpenAdsUtils","onAppOpenAdLoaded");
            // The listener runs before the ad is stored, so inside onAdLoaded canShow still sees
            // no ad.
            if (loadListener != null) {
                loadListener.onAdLoaded();
            }
            appOpenAd = ad;
            // This timestamp drives the 4-hour expiry.
            adLoadTime = (new Date()).getTime();
            isLoading = false;
            super.onAppOpenAdLoaded(ad);
        }
    };

    private AdRequest buildRequest(){
        return new AdRequest.Builder().build();
    }

    /**
     * Substring match on the local class names of both tracked activities; any name containing
     * AdActivity or AudienceNetworkActivity counts.
     */
    public boolean isAdActivityOnTop(){
        return (currentActivity != null && (currentActivity.getLocalClassName().contains("AdActivity") || currentActivity.getLocalClassName().contains("AudienceNetworkActivity")))
                || (stoppedActivity != null && (stoppedActivity.getLocalClassName().contains("AdActivity") || stoppedActivity.getLocalClassName().contains("AudienceNetworkActivity")));
    }

    /**
     * Both parts are required: a held ad under 4 hours old, and the show interval passed.
     */
    public boolean canShow() {
        return isAdAvailable() && isShowIntervalElapsed();
    }


    public void loadAd() {
        // Do not load ad if there is an unused ad or one is already loading.
        if (isLoading) {
            Logger.logInfo("AppOpenAdsUtils","fetchAd > RELOAD is Loading... > Stop load");
            return;
        } else if (isAdAvailable()) {
            Logger.logInfo("AppOpenAdsUtils","fetchAd > AD AVAILABLE > READY FOR SHOW");
            return;
        }

        Logger.logInfo("AppOpenAdsUtils","START fetchAd() RELOAD AD");

        // Without init there is no application; nothing is requested and no listener is called.
        if(application != null){
            Logger.logInfo("AppOpenAdsUtils","start load AD..." + adUnitId);
            AppOpenAd.load(
                    application,
                    adUnitId,
                    buildRequest(),
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    adLoadCallback);
            isLoading = true;
            if (loadListener != null) {
                loadListener.onAdLoading();
            }
        }
    }

    private boolean isAdAvailable() {
        // Loaded at time T, the ad counts until just before T + 14,400,000 ms; at exactly 4 hours
        // the strict comparison already fails.
        return appOpenAd != null && isLoadedWithin(4);
    }

    private boolean isLoadedWithin(long hours) {
        return (new Date()).getTime() - adLoadTime < hours * 3600000L;
    }


    /**
     * Counts from the last show; with min = 2 the threshold is 120,000 ms.
     */
    private boolean isIntervalElapsed(long min) {
        return (new Date()).getTime() - showTime >= min * 60000;
    }


    private boolean isShowIntervalElapsed() {
        // A zero showTime, from start-up, destroy or resetShowTime, lets the first show through at
        // once.
        return showTime == 0 || isIntervalElapsed(showIntervalMinutes);
    }

    /**
     * When showing is not possible, the listener gets onAdFailedToShow. The exception is an ad
     * already on screen, which returns silently; a missing or expired ad also triggers a reload.
     */
    public void showAdIfAvailable() {
        // Either a show is already on screen or canShow fails; the else branch handles both,
        // telling the two cases apart by isShowing.
        if (!isShowing && canShow()) {
            Logger.logWarning("AppOpenAdsUtils","APP OPEN: Ad can SHOW");
            Logger.logWarning("AppOpenAdsUtils","APP OPEN: isAdFullShowed: " + adFullShowed);
            // Reported as a failure to show, so callers waiting on showListener go on.
            if(adFullShowed || isAdActivityOnTop()){
                Logger.logInfo("AppOpenAdsUtils","Can't Show! This is an Ad Activity class!");
                if (showListener != null) showListener.onAdFailedToShow();
                return;
            }

            // With no tracked activity nothing is shown, which is reported as a failure to show.
            if(currentActivity == null){
                if (showListener != null) showListener.onAdFailedToShow();
            } else {
                Logger.logWarning("AppOpenAdsUtils","APP OPEN: Start Show Ad.... :" + currentActivity.getLocalClassName());
                // showTime is stamped only when the ad actually appears, so a failed show does not
                // start the interval.
                appOpenAd.show(currentActivity, new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        Logger.logInfo("AppOpenAdsUtils","onAdDismissedFullScreenContent");
                        if (showListener != null) {
                            showListener.onAdDismissed();
                        }
                        // Cleared before loadAd because loadAd returns early while isAdAvailable
                        // is true; keeping the used ad would block the reload.
                        appOpenAd = null;
                        isShowing = false;

                        loadAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // The ad is kept, so while it is under 4 hours old the next attempt can
                        // try it again.
                        isShowing = false;
                        Logger.logInfo("AppOpenAdsUtils","onAdFailedToShowFullScreenContent");
                        if (showListener != null) {
                            showListener.onAdFailedToShow();
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        Logger.logInfo("AppOpenAdsUtils","onAdShowedFullScreenContent");
                        if (showListener != null) {
                            showListener.onAdShowed();
                        }
                        // Starts the interval: with 2 minutes, the next show is allowed from
                        // showTime + 120,000 ms.
                        showTime = (new Date()).getTime();
                        isShowing = true;
                    }
                });
            }
        } else {
            Logger.logInfo("AppOpenAdsUtils","showAdIfAvailable >> Can not show AD. Not Ready");

            if(isShowing){
                Logger.logInfo("AppOpenAdsUtils", "Ad is showing...");
                return;
            }

            // Listener is told of the failure first; a missing or expired ad then also triggers
            // loadAd.
            if(showListener != null){
               showListener.onAdFailedToShow();
            }

            if(!isAdAvailable()){
                Logger.logWarning("AppOpenAdsUtils", "Ad is null or Ad is Expired. RELOAD");
                loadAd();
                return;
            }

            // check interval
            if(!isShowIntervalElapsed()){
                Logger.logWarning("AppOpenAdsUtils", "Ad is available. But in time limit!");
            }


        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        Logger.logInfo("AppOpenAdsUtils","onActivityCreated: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        Logger.logInfo("AppOpenAdsUtils","onActivityDestroyed: " + activity.getLocalClassName());
        // Cleared on any activity's destruction, not only the current one's; the next started or
        // resumed activity sets it again.
        currentActivity = null;
        if (stoppedActivity == activity) stoppedActivity = null;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Logger.logInfo("AppOpenAdsUtils","onActivityPaused:" + activity.getLocalClassName());
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        Logger.logInfo("AppOpenAdsUtils","onActivityResumed: " + activity.getLocalClassName());
        // Started and resumed both set it, so it follows the activity that most recently came
        // forward.
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        Logger.logInfo("AppOpenAdsUtils","onActivitySaveInstanceState");
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        Logger.logInfo("AppOpenAdsUtils","onActivityStarted: " + activity.getLocalClassName());
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Kept for isAdActivityOnTop, so an ad activity still counts right after it stops.
        this.stoppedActivity = activity;
        Logger.logInfo("AppOpenAdsUtils","onActivityStopped: " + activity.getLocalClassName());
    }

    /**
     * Runs on each process ON_START event, so an ad may be shown each time the app returns to the
     * foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        this.showAdIfAvailable();
    }


    public void resetShowTime(){
        showTime = 0;
    }

    public void clearShowListener(){
        showListener = null;
    }

    /**
     * Must run once before loadAd; it registers this object as activity callback and process
     * lifecycle observer.
     */
    public AppOpenAdsUtils init(Application application, String adUnitId){
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        this.adUnitId = adUnitId;
        return instance;
    }

    public void setAdFullShowed(boolean value){
        adFullShowed = value;
    }

    public void setLoadListener(AdLoadListener listener){
        loadListener = listener;
    }

    public void setShowListener(AdShowListener listener){
        showListener = listener;
    }

    /**
     * Writes the static field, so the new interval applies to every instance and the next interval
     * check.
     */
    public void setShowIntervalMinutes(int minutes){
        showIntervalMinutes = minutes;
    }
}
