/*
 * Keeps a pool of Audience Network native ads and the ad shown per key, like AdmobNativeManager,
 * and adds a main-thread timer on direct loads. preloadNativeAds keeps pooled plus in-flight ads
 * at the asked count and reports each result to an optional AdCallback. loadNativeBanner shows a
 * pooled ad, or else starts one load raced against the timer; a shared flag lets only the first of
 * load, error or timeout act. showInContainer inflates the default template when none is given,
 * shows the ad and stores it under its key, destroying the ad it replaces.
 */
package dg.facebook.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.jalberia.photoeditor.dorreto.R;

import app.ads2.AdCallback;
import app.common.DpHeight;
import app.util.Logger;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Loads Audience Network native ads into the app's templates. Ads preloaded by preloadNativeAds are
 * used first. A load with no answer after TIMEOUT_MS fails and is reported to the timeout
 * listener; a late answer is then dropped.
 */
public class FacebookNativeManager {
    /**
     * In milliseconds; passed to postDelayed.
     */
    public static final int TIMEOUT_MS = 5000;
    public static FacebookNativeManager instance;
    /**
     * Bound to the main looper, so the timeout runs on the UI thread where the container is
     * touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final LinkedList<NativeAd> preloaded = new LinkedList<>();
    public final HashMap<String, NativeAd> shownAds = new HashMap<>();
    public int preloading = 0;
    /**
     * Hears a timeout before the per-call listener does.
     */
    public TimeoutListener timeoutListener;

    public static FacebookNativeManager getInstance() {
        if (instance == null) {
            instance = new FacebookNativeManager();
        }
        return instance;
    }

    public static void release() {
        if (instance == null) return;
        for (NativeAd ad : instance.preloaded) ad.destroy();
        for (NativeAd ad : instance.shownAds.values()) ad.destroy();
        instance = null;
    }

    public void setTimeoutListener(TimeoutListener timeoutListener) {
        this.timeoutListener = timeoutListener;
    }

    /**
     * Loads ads ahead until count are held or on their way; callback (may be null) hears each.
     */
    public void preloadNativeAds(Activity activity, String placementId, int count, AdCallback callback) {
        // Example: count 2 with nothing pooled and nothing in flight starts two loads; a failed
        // load lowers preloading, so a later call retries.
        while (preloaded.size() + preloading < count) {
            preloading++;
            NativeAd nativeAd = new NativeAd(activity, placementId);
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    preloading--;
                    // The pool holds the NativeAd built here, in load order.
                    preloaded.add(nativeAd);
                    if (callback != null) callback.onAdLoaded();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    preloading--;
                    Logger.logInfo("FacebookNativeManager", "preload failed: " + adError.getErrorMessage());
                    if (callback != null) callback.onFailed();
                }
            }).build());
        }
    }

    public void loadNativeBanner(Activity activity, String placementId, LinearLayout container, RelativeLayout template,
                                 DpHeight height, FacebookNativeListener listener, FacebookNativeOptions options, String key) {
        // A pooled ad is shown at once, with no timer.
        NativeAd ready = preloaded.poll();
        if (ready != null) {
            showInContainer(ready, height, container, template, listener, key);
            return;
        }
        NativeAd nativeAd = new NativeAd(activity, placementId);
        // A one-element array, so the lambda and the anonymous listener share one mutable flag;
        // the first of the three to set it wins.
        boolean[] answered = {false};
        // The posted check is not removed when the load answers; it then finds the flag set and
        // returns.
        handler.postDelayed(() -> {
            if (answered[0]) return;
            answered[0] = true;
            // Destroying the timed-out ad means a late onAdLoaded finds the flag set and shows
            // nothing.
            nativeAd.destroy();
            if (timeoutListener != null) timeoutListener.onTimeout();
            if (listener != null) listener.onLoadFailed("Facebook native timeout");
        }, TIMEOUT_MS);
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                if (answered[0]) return;
                answered[0] = true;
                showInContainer(nativeAd, height, container, template, listener, key);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (answered[0]) return;
                answered[0] = true;
                // The SDK's error message is passed on unchanged.
                if (listener != null) listener.onLoadFailed(adError.getErrorMessage());
            }
        }).build());
    }

    /**
     * The template was inflated without a parent, so it gets its height here. With no template
     * preloaded for the screen, the plain native one is inflated.
     */
    private void showInContainer(NativeAd ad, DpHeight height, LinearLayout container, RelativeLayout template,
                                 FacebookNativeListener listener, String key) {
        // Inflated with a null parent, so its size comes only from the LayoutParams given at
        // addView.
        if (template == null) template = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.facebook_custom_advanced_layout_native, null);
        ((TextView) template.findViewById(R.id.native_ad_title)).setText(ad.getAdHeadline());
        if (template.getParent() != null) ((ViewGroup) template.getParent()).removeView(template);
        container.removeAllViews();
        // Example: 120 dp at density 3.0 gives 360 px.
        int heightPx = Math.round(height.getDp() * container.getResources().getDisplayMetrics().density);
        container.addView(template, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightPx));
        // Any ad previously shown under key is destroyed after the new one is recorded.
        NativeAd previous = shownAds.put(key, ad);
        if (previous != null) previous.destroy();
        if (listener != null) listener.onLoaded();
    }

    public void destroyBanner(String key) {
        NativeAd ad = shownAds.remove(key);
        if (ad != null) ad.destroy();
    }

    /**
     * Only load and error matter here.
     */
    private abstract static class NativeListener implements NativeAdListener {
        @Override
        public void onMediaDownloaded(Ad ad) {
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }
}
