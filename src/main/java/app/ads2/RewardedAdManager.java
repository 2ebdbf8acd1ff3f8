/*
 * Drives one rewarded ad at a time through two SDKs, Facebook Audience Network and Google AdMob,
 * from a lazily created singleton. init supplies the activity and unit ids; loadAds requests from
 * Facebook, or from AdMob after preferAdmob, and a Facebook error falls over to AdMob. show plays
 * whichever ad is loaded, or sets showPending and starts an eight-second timer so the next
 * successful load plays at once. Close, show-failure and AdMob load-failure callbacks call
 * reloadAds, which retries twice without a success before stopReloadAndLoop tears down. The shared
 * fields state, showPending, reloadCount and listener link these paths.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.util.AndroidUtils;
import app.util.Logger;

public class RewardedAdManager {

    /**
     * Created on the first getInstance call and set back to null by resetState, after which
     * getInstance builds a new manager.
     */
    public static RewardedAdManager instance;
    public RewardedAd admobAd;
    /**
     * Set by startTimeoutTimer; killTimer cancels it but leaves the reference, which the next
     * startTimeoutTimer replaces.
     */
    public CountDownTimer timeoutTimer;
    public RewardedVideoAd facebookAd;
    /**
     * In test mode loadFacebookAd requests a fixed placement string instead of
     * facebookPlacementId.
     */
    public boolean testMode = false;
    /**
     * Null means detached: both load methods then call stopReloadAndLoop instead of requesting.
     */
    public Activity activity;
    public String admobUnitId;
    public String facebookPlacementId;
    /**
     * Counts retries in reloadAds. It is reset to 0 by every successful load, by init and by a
     * fresh show request.
     */
    public int reloadCount = 0;
    /**
     * Receives every event for the current show; each show call replaces it, and stopReloadAndLoop
     * and resetState clear it, after which events are dropped.
     */
    public AdCallback listener;
    /**
     * Set by show when no ad is ready, so the next successful load shows at once.
     */
    public boolean showPending = false;
    /**
     * Set by onDestroy and cleared when a Facebook load starts; while set, loadAds loads even if a
     * Facebook ad is loaded or in flight.
     */
    public boolean destroyed = false;
    /**
     * Set by preferAdmob; picks AdMob over Facebook in loadAds and sends reloadAds down its
     * AdMob-only branch.
     */
    public boolean admobFirst = false;
    /**
     * loading is true while a request is in flight: it is set when a load starts and cleared on
     * success or failure. network names the SDK of that request.
     */
    public AdState state = AdState.create(false, AdNetwork.NONE);
    /**
     * When false, refreshAds, the load methods and onDestroy return at once, and show reports
     * onFailed straight away.
     */
    public boolean enabled = true;

    public static RewardedAdManager getInstance() {
        if (instance == null) {
            instance = new RewardedAdManager();
        }
        return instance;
    }


    @RequiresApi
    public final void showAdmobAd() {
        // Activity.isDestroyed exists only from API 17, so that check runs only on those versions;
        // older devices rely on isFinishing alone.
        if (activity == null || activity.isFinishing() || AndroidUtils.getSdkInt() >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            // The caller waits for an answer, so a screen that is gone reports failure.
            if (listener != null) {
                listener.onFailed();
            }
            return;
        }
        // With no loaded AdMob ad the call ends with no callback; show and the load callback only
        // reach it once an ad is loaded.
        if (admobAd != null && admobAd.isLoaded()) {
            Logger.logWarning("ManagerRewardedVideoAd", "Admob: SHOW AD >>>> ");
            admobAd.show(activity, createAdmobCallback());
        }
    }

    // Waits for a pending ad; on timeout falls back from Facebook to AdMob, or reports failure.
    public final void startTimeoutTimer() {
        killTimer();
        // Ticks every 500 ms for 8000 ms; a tick that finds any loaded ad cancels the timer, so
        // onFinish only runs when nothing loaded in time.
        timeoutTimer = new CountDownTimer(8000, 500) {
            public void onTick(long millisUntilFinished) {
                if (isAnyAdLoaded()) {
                    killTimer();
                } else {
                    Logger.logWarning("ManagerRewardedVideoAd", "onTick");
                }
            }

            public void onFinish() {
                // Example: a Facebook request still unloaded at 8 s is destroyed, a second 8 s
                // timer starts and AdMob loads; since loadAdmobAd sets the network to ADMOB, that
                // timer's finish takes the next branch and reports onFailed to the listener if
                // AdMob is also late. A NONE network at finish does nothing.
                if (state.getNetwork() == AdNetwork.FACEBOOK && !isFacebookLoaded()) {
                    Logger.logWarning("ManagerRewardedVideoAd", "TIMER STICK: TIMEOUT => STOP FB && START LOAD ADMOB");
                    destroyFacebookAd();
                    startTimeoutTimer();
                    loadAdmobAd();
                } else if (state.getNetwork() == AdNetwork.ADMOB && !isAdmobLoaded()) {
                    if (listener != null) {
                        Logger.logWarning("ManagerRewardedVideoAd", "TIMER STICK: TIMEOUT => STOP LOADED");
                        showPending = false;
                        listener.onFailed();
                    }
                }
            }

        };
        timeoutTimer.start();
    }

    public boolean isAnyAdLoaded() {
        // Checks both SDKs; the timer uses it to stop waiting once either network has an ad.
        return facebookAd != null && facebookAd.isAdLoaded() || admobAd != null && admobAd.isLoaded();
    }

    public void refreshAds() {
        if(!enabled) return;
        loadAds();
    }

    public final void destroyAdmobAd() {
        if (admobAd != null) {
            // Only drops the reference, which makes isAdmobLoaded false and lets the next
            // loadAdmobAd build a new RewardedAd.
            admobAd = null;
        }
    }

    public final void destroyFacebookAd() {
        if (facebookAd != null) {
            // The field keeps the destroyed object; stopReloadAndLoop and resetState are the
            // places that null it.
            facebookAd.destroy();
        }
    }

    /**
     * Tears down ads, listener, retries and pending show, but keeps activity, unit ids, admobFirst
     * and enabled, so a later loadAds can start over.
     */
    public final void stopReloadAndLoop() {
        Logger.logWarning("ManagerRewardedVideoAd", "stopReloadAndLoopAds");
        destroyFacebookAd();
        destroyAdmobAd();
        reloadCount = 0;
        admobAd = null;
        facebookAd = null;
        listener = null;
        showPending = false;
        setState(false, AdNetwork.NONE);
    }

    public final void loadAds() {
        if(!enabled) return;
        // Loads only when there is no Facebook object, when it is neither loaded nor in flight, or
        // after onDestroy. Example: with an activity set, no facebookAd, admobFirst on and an
        // AdMob ad loaded, loadAdmobAd is called and returns at once.
        if (facebookAd == null || (!isFacebookLoaded() && !state.isLoading()) || destroyed) {
            if (admobFirst) {
                loadAdmobAd();
            } else {
                loadFacebookAd();
            }
        }
    }

    public final boolean isAdmobLoaded() {
        return admobAd != null && admobAd.isLoaded();
    }

    public final boolean isFacebookLoaded() {
        return facebookAd != null && facebookAd.isAdLoaded();
    }


    public final void killTimer() {
        Logger.logWarning("ManagerRewardedVideoAd", "killTimer() ...");
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
    }

    /**
     * Each request replaces admobAd with a new RewardedAd bound to the current activity and
     * admobUnitId.
     */
    public final void loadAdmobAd() {
        if(!enabled) return;
        if (activity == null) {
            stopReloadAndLoop();
            return;
        }

        // A loaded ad is kept and no request is made, so repeated loads don't discard it.
        if (admobAd != null && admobAd.isLoaded()) {
            Logger.logWarning("ManagerRewardedVideoAd", "Admob: Ad Available > Ready for show");
            return;
        }
        Logger.logWarning("ManagerRewardedVideoAd", "starting loadVideoAdmob() ...");
        // Marked in flight before the request, so show and reloadAds don't start a second one.
        setState(true, AdNetwork.ADMOB);
        admobAd = new RewardedAd(activity, admobUnitId);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            @RequiresApi
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
                Logger.logInfo("ManagerRewardedVideoAd", "Admob : onAdLoaded >> READY FOR SHOW ADS");
                // Keeps ADMOB as the network but clears loading, and resets retries so a later
                // failure gets two fresh attempts.
                setState(false, AdNetwork.ADMOB);
                reloadCount = 0;
                if (listener != null) {
                    listener.onAdLoaded();
                }
                // Serves a show call that arrived before this load finished.
                if (showPending) {
                    showPending = false;
                    showAdmobAd();
                }
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
                setState(false, AdNetwork.NONE);
                Logger.logInfo("ManagerRewardedVideoAd", "Admob return Failed()");
                // Only a waiting show hears of the failure; a background load fails without a
                // callback and reloadAds retries instead.
                if (listener != null && showPending) {
                    listener.onFailed();
                }
                showPending = false;
                reloadAds();
            }
        };
        AdRequest adRequest = new AdRequest.Builder().build();
        admobAd.loadAd(adRequest, adLoadCallback);
    }

    /**
     * Builds a new RewardedVideoAd for each request and attaches its listener through the load
     * config.
     */
    public final void loadFacebookAd() {
        if(!enabled) return;
        if (activity == null) {
            stopReloadAndLoop();
            return;
        }
        if (facebookAd != null && facebookAd.isAdLoaded() && !facebookAd.isAdInvalidated()) {
            Logger.logWarning("ManagerRewardedVideoAd", "Admob: Ad Available > Ready for show");
            return;
        }
        Logger.logWarning("ManagerRewardedVideoAd", "starting loadVideoFacebook() ...");
        destroyed = false;
        setState(true, AdNetwork.FACEBOOK);
        String unitId = testMode ? "YOUR_PLACEMENT_ID" : facebookPlacementId;
        facebookAd = new RewardedVideoAd(activity, unitId);
        RewardedVideoAdListener facebookListener = new RewardedVideoAdListener() {
            // reloadAds loads again with this same listener, so the flag is reset at each showing.
            public boolean rewarded = false;

            @Override
            public void onRewardedVideoCompleted() {
                Logger.logWarning("ManagerRewardedVideoAd", "Facebook : onRewardedVideoCompleted Video DONE >>>");
                rewarded = true;
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Logger.logWarning("ManagerRewardedVideoAd", "Facebook : onLoggingImpression Start Video >>>");
                rewarded = false;
                if (listener != null) {
                    listener.onAdShowed();
                }
            }

            @Override
            public void onRewardedVideoClosed() {
                Logger.logWarning("ManagerRewardedVideoAd", "Facebook : onRewardedVideoClosed >>>");
                // The reward is given only if onRewardedVideoCompleted fired after the impression;
                // closing early gives onAdClosed, and either way reloadAds prepares the next ad.
                if (rewarded) {
                    if (listener != null) {
                        listener.onRewarded();
                    }
                } else if (listener != null) {
                    listener.onAdClosed();
                }
                reloadAds();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Mirrors the AdMob load path: clears loading, resets retries, and plays the ad if
                // a show call is waiting and the ad is loaded.
                setState(false, AdNetwork.FACEBOOK);
                reloadCount = 0;
                Logger.logWarning("ManagerRewardedVideoAd", "Facebook : onAdLoaded >> READY FOR SHOW ADS");
                if (listener != null) {
                    listener.onAdLoaded();
                }
                if (showPending) {
                    showPending = false;
                    if (facebookAd != null && facebookAd.isAdLoaded()) {

                        Logger.logWarning("ManagerRewardedVideoAd", "Facbook: FORCE SHOW ADS");
                        facebookAd.show();
                    }
                }
            }

            @Override
            public void onError(Ad ad, AdError error) {
                if (error != null) {
                    String message = "onError: " + error.getErrorMessage();
                    message += "; code = " + error.getErrorCode();
                    Logger.logWarning("ManagerRewardedVideoAd", "Facebook : Failed " + message);
                }
                // Any Facebook error, whether loading or showing, falls over to an AdMob load that
                // doesn't add to reloadCount, and showPending stays set so that load can serve a
                // waiting show.
                RewardedAdManager.this.loadAdmobAd();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Logger.logWarning("ManagerRewardedVideoAd", "onAdClicked");
            }
        };

        facebookAd.loadAd(facebookAd
                .buildLoadAdConfig()
                .withAdListener(facebookListener)
                .build());
    }


    /**
     * Clears the singleton so the next getInstance builds a new manager; this object keeps its
     * testMode, destroyed and enabled values.
     */
    public final void resetState() {
        admobFirst = false;
        reloadCount = 0;
        activity = null;
        admobAd = null;
        facebookAd = null;
        listener = null;
        state = AdState.create(false, AdNetwork.NONE);
        instance = null;
    }

    /**
     * Example with AdMob first: reloadCount is 0, a failed load calls here and it becomes 1; a
     * second failure makes it 2; the third call sees 2 and tears down. A successful load resets it
     * to 0.
     */
    public final void reloadAds() {
        Logger.logWarning("ManagerRewardedVideoAd", "call RELOAD ADS() ");
        // After two retries, everything is torn down, including listener and showPending.
        if (reloadCount >= 2) {
            stopReloadAndLoop();
            return;
        }
        if (admobFirst) {
            // With AdMob first, a loaded or in-flight AdMob request ends here. Retries count too,
            // so failing loads stop after two.
            if (isAdmobLoaded() || state.isLoading()) {
                return;
            } else {
                ++reloadCount;
                destroyAdmobAd();
                loadAdmobAd();
            }
            return;
        }
        // Facebook path: an unloaded ad counts a retry and calls loadAd again on the existing
        // object; an IllegalStateException from that call switches to AdMob instead.
        if (!isFacebookLoaded()) {
            ++reloadCount;
            try {
                Logger.logWarning("ManagerRewardedVideoAd", "start Reload Facebook");
                destroyFacebookAd();
                setState(true, AdNetwork.FACEBOOK);
                if (facebookAd != null) {
                    facebookAd.loadAd();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
                Logger.logWarning("ManagerRewardedVideoAd", "start Reload AdMob");
                destroyAdmobAd();
                loadAdmobAd();
            }
            Logger.logWarning("ManagerRewardedVideoAd", "RELOAD ADS: " + reloadCount);
        } else {
            if (facebookAd == null) {
                loadAds();
            }
        }
    }

    /**
     * Returns this, so it chains after init as getInstance().init(...).preferAdmob().
     */
    public RewardedAdManager preferAdmob() {
        admobFirst = true;
        return this;
    }

    /**
     * Builds a new AdState each time instead of changing the current one, so an AdState read
     * earlier keeps its values.
     */
    public final void setState(boolean loading, AdNetwork network) {
        state = AdState.create(loading, network);
    }

    public boolean isDetached() {
        return activity == null;
    }

    /**
     * Must run before any load, since a null activity turns loads into teardown. It resets retries
     * but not listener, ads or state, so calling it again keeps a loaded ad.
     */
    public RewardedAdManager init(Activity activity, String admobId, String facebookId, boolean testMode) {
        Logger.logWarning("ManagerRewardedVideoAd", "Ad Init");
        reloadCount = 0;
        this.testMode = testMode;
        this.activity = activity;
        admobUnitId = admobId;
        facebookPlacementId = facebookId;
        return this;
    }

    /**
     * rewarded is set by onUserEarnedReward and read when the ad closes, deciding between
     * onRewarded and onAdClosed.
     */
    public final RewardedAdCallback createAdmobCallback() {
        return new RewardedAdCallback() {
            public boolean rewarded = false;

            @Override
            public void onRewardedAdOpened() {
                // Ad opened.
                Logger.logInfo("ManagerRewardedVideoAd", "Admob Opened");
                rewarded = false;
                if (listener != null) {
                    listener.onAdShowed();
                }
            }

            @Override
            public void onRewardedAdClosed() {
                // Ad closed.
                Logger.logInfo("ManagerRewardedVideoAd", "Admob Closed");
                if (rewarded) {
                    if (listener != null) {
                        listener.onRewarded();
                    }
                } else {
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }
                reloadAds();
            }

            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                // User earned reward.
                rewarded = true;
                Logger.logInfo("ManagerRewardedVideoAd", "Ad onUserEarnedReward REWARDED");
            }

            // Show failures clear the network to NONE, so a running timeout's finish won't report
            // a second failure.
            @Override
            public void onRewardedAdFailedToShow(com.google.android.gms.ads.AdError adError) {
                // Ad failed to display
                setState(false, AdNetwork.NONE);
                Logger.logInfo("ManagerRewardedVideoAd", "Admob return Failed()");
                // A show was asked for, so the listener always hears of this failure.
                if (listener != null) {
                    listener.onFailed();
                }
                showPending = false;
                reloadAds();
            }
        };
    }

    /**
     * Facebook is tried before AdMob even when admobFirst is set. With nothing loaded, the call
     * waits: it starts the 8 s timer, marks the show pending, and starts a load unless one is
     * already in flight.
     */
    @RequiresApi
    public void show(final AdCallback listener) {
        if(!enabled) {
            if(listener != null) listener.onFailed();
            return;
        }
        this.listener = listener;
        if (facebookAd != null && facebookAd.isAdLoaded()) {
            facebookAd.show();
        } else if (admobAd != null && admobAd.isLoaded()) {
            showAdmobAd();
        } else {
            // Starting the timer first bounds the wait on whichever request is in flight.
            startTimeoutTimer();
            showPending = true;
            if (!state.isLoading()) {
                Logger.logWarning("ManagerRewardedVideoAd", "showRewardedVideo > RELOAD");
                reloadCount = 0;
                loadAds();
            } else if (state.getNetwork() == AdNetwork.FACEBOOK && facebookAd == null ||
                    state.getNetwork() == AdNetwork.ADMOB && admobAd == null) {
                // The state claims a request in flight but its ad object is gone, so reset and
                // reload, keeping this show request.
                stopReloadAndLoop();
                // stopReloadAndLoop cleared listener and showPending, so both are restored for
                // this request.
                this.listener = listener;
                showPending = true;
                loadAds();
            }
        }
    }

    /**
     * Sets destroyed, releases both ads and then drops the singleton through resetState.
     */
    public void onDestroy(Context context) {
        if(!enabled) return;
        destroyed = true;
        destroyFacebookAd();
        destroyAdmobAd();
        resetState();
        Logger.logWarning("ManagerRewardedVideoAd", "Ad onDestroy");
    }

    /**
     * Which SDK the current or last request used; NONE at start, after a failed AdMob load or
     * show, and after a teardown.
     */
    public enum AdNetwork {
        NONE,
        ADMOB,
        FACEBOOK
    }

    /**
     * A loading flag and network pair that setState replaces whole on each change.
     */
    public static class AdState {
        public boolean loading = false;
        public AdNetwork network;

        public AdState(boolean loading, AdNetwork network) {
            this.loading = loading;
            this.network = network;
        }

        public static AdState create(boolean loading, AdNetwork network) {
            return new AdState(loading, network);
        }

        public boolean isLoading() {
            return loading;
        }

        public AdNetwork getNetwork() {
            return network;
        }
    }

}
