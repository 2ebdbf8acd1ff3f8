/*
 * Decides from AdTimer's state whether to show an interstitial ad. It keeps a static showing flag
 * and reports each change to the one registered AdStateListener. While the timer runs, or before
 * it has finished, showInterstitialAd reports false at once. Once the timer has finished it shows
 * the ad through AdManager, sometimes behind a short loading dialog, and logs an analytics event
 * when the ad appears.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.analytics.core.AnalyticsLogger;

import app.ads2.AdManager;
import app.util.ClickManager;
import ads.timer.AdTimer;
import ui.dialog.DialogManager;
import task.listener.AdsListener;
import task.listener.AdNetwork;

public class InterstitialAdHelper {
    /**
     * Static, so every screen shares it; it is read back when the ad closes.
     */
    public static boolean adShowing;
    /**
     * Only one listener is kept; setting another replaces it.
     */
    public static AdStateListener stateListener;

    public static boolean isAdShowing() {
        return adShowing;
    }

    public static void setStateListener(AdStateListener listener) {
        stateListener = listener;
    }

    public static void notifyAdState(boolean isShowing) {
        setAdShowing(isShowing);
    }

    public static void setAdShowing(boolean showing) {
        adShowing = showing;
        if (stateListener != null) {
            stateListener.onAdStateChanged(showing);
        }
    }

    /**
     * Logs INTERSTITIAL_ADS with the calling activity's simple class name under cls_name_log.
     */
    public static void logInterstitialEvent(Activity activity) {
        String clsName = activity.getClass().getSimpleName();

        Bundle params = new Bundle();
        params.putString("cls_name_log", clsName);
        AnalyticsLogger.getInstance(activity).logEvent("INTERSTITIAL_ADS", params);
    }

    public static void logScreenAd(Activity activity) {
        logInterstitialEvent(activity);
    }

    public static void showInterstitialAd(Activity activity, AdResultListener fallback) {
        if (AdTimer.getInstance().isRunning()) {
            setAdShowing(false);
            if (fallback != null) {
                fallback.onAdResult(false);
            }
        } else if (AdTimer.getInstance().isFinished()) {
            setAdShowing(false);

            showAdOrDefer(activity, new AdsListener() {
                @Override public void OnDisplayed() {
                    notifyAdState(true);
                    logScreenAd(activity);
                }
                // isAdShowing() is still true here if OnDisplayed ran, so the caller learns
                // whether the ad appeared. The flag is cleared only after that.
                @Override public void OnCloseAds() {
                    if (fallback != null) {
                        fallback.onAdResult(isAdShowing());
                    }
                    notifyAdState(false);
                }

                // Load events are ignored; only display and close drive the result.
                @Override public void OnLoaded(AdNetwork ads2) {}
                @Override public void OnLoadFail() {}
            });

        } else {
            if (fallback != null) {
                fallback.onAdResult(false);
            }
            setAdShowing(false);
        }
    }

    /**
     * When isShowFacebookInterstitial is true, a dialog stays up for 800 ms, then is dismissed and
     * the ad is shown. Otherwise the ad is shown at once.
     */
    public static void showAdOrDefer(final Activity activity, final AdsListener listener) {
        if (!AdManager.getInstance().isShowFacebookInterstitial()) {
            AdManager.getInstance().showInterstitial(listener);
        } else {
            final AlertDialog dialog = DialogManager.showAdDialog(activity);
            ClickManager.getInstance().postDelayed(() -> {
                DialogManager.dismissDialog(activity, dialog);
                AdManager.getInstance().showInterstitial(listener);
            }, 800);
        }
    }
}
