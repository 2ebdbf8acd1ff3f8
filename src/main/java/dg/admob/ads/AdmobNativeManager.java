/*
 * Keeps a process-wide pool of AdMob native ads and a map from screen key to the ad now on show.
 * preloadNativeAds tops the pool up to a count, and preloading counts the requests still in
 * flight. loadNativeBanner takes a pooled ad first and makes a network request only when the pool
 * is empty. Both routes end in showInContainer, which sets the template's headline, places it in
 * the container and records the ad under its key. destroyBanner frees one key's ad; release frees
 * the pool and the map and drops the instance.
 */
package dg.admob.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.jalberia.photoeditor.dorreto.R;

import app.common.DpHeight;
import app.util.Logger;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Loads AdMob native ads into the app's templates. Ads preloaded by preloadNativeAds are used first;
 * the ad shown for a screen key is destroyed by destroyBanner or release.
 */
public class AdmobNativeManager {
    /**
     * Created lazily by getInstance and cleared by release, so the next getInstance starts with an
     * empty pool and map.
     */
    public static AdmobNativeManager instance;
    /**
     * Loaded ads not yet shown; loadNativeBanner polls them from the head, oldest first.
     */
    public final LinkedList<UnifiedNativeAd> preloaded = new LinkedList<>();
    /**
     * Holds at most one ad per key; showInContainer destroys the ad it replaces under the same
     * key.
     */
    public final HashMap<String, UnifiedNativeAd> shownAds = new HashMap<>();
    /**
     * Requests in flight: raised before each load and lowered in either callback, so a repeated
     * call while loads are pending does not ask for more than count.
     */
    public int preloading = 0;

    public static AdmobNativeManager getInstance() {
        if (instance == null) {
            instance = new AdmobNativeManager();
        }
        return instance;
    }

    public static void release() {
        if (instance == null) return;
        // Every pooled and shown ad is destroyed before the instance is dropped.
        for (UnifiedNativeAd ad : instance.preloaded) ad.destroy();
        for (UnifiedNativeAd ad : instance.shownAds.values()) ad.destroy();
        instance = null;
    }

    /**
     * Loads ads ahead until count are held or on their way.
     */
    public void preloadNativeAds(Activity activity, String adUnitId, int count) {
        // Example: count 3 with 1 pooled and 1 in flight runs the loop once. A failed load lowers
        // preloading, so a later call asks again.
        while (preloaded.size() + preloading < count) {
            preloading++;
            new AdLoader.Builder(activity, adUnitId)
                    .forUnifiedNativeAd(ad -> {
                        preloading--;
                        preloaded.add(ad);
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            preloading--;
                            Logger.logInfo("AdmobNativeManager", "preload failed: " + loadAdError.getCode());
                        }
                    })
                    .build()
                    .loadAd(new AdRequest.Builder().build());
        }
    }

    public void loadNativeBanner(Activity activity, String adUnitId, DpHeight height, LinearLayout container,
                                 UnifiedNativeAdView template, AdmobNativeListener listener,
                                 AdmobNativeOptions options, String key) {
        // poll returns null on an empty pool, and then a fresh request is made instead.
        UnifiedNativeAd ready = preloaded.poll();
        if (ready != null) {
            showInContainer(ready, height, container, template, listener, key);
            return;
        }
        new AdLoader.Builder(activity, adUnitId)
                .forUnifiedNativeAd(ad -> showInContainer(ad, height, container, template, listener, key))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failure only reaches the listener; nothing is stored under key.
                        if (listener != null) listener.onLoadFailed("AdMob native error " + loadAdError.getCode());
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * The template was inflated without a parent, so it gets its height here.
     */
    private void showInContainer(UnifiedNativeAd ad, DpHeight height, LinearLayout container,
                                 UnifiedNativeAdView template, AdmobNativeListener listener, String key) {
        ((TextView) template.findViewById(R.id.appinstall_headline)).setText(ad.getHeadline());
        // addView refuses a view that already has a parent, so a template still attached elsewhere
        // is detached first.
        if (template.getParent() != null) ((ViewGroup) template.getParent()).removeView(template);
        container.removeAllViews();
        // dp to px: 250 dp at density 2.75 gives 687.5, rounded to 688 px.
        int heightPx = Math.round(height.getDp() * container.getResources().getDisplayMetrics().density);
        container.addView(template, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightPx));
        // put returns the ad last shown under this key, which is destroyed once the new one is in
        // place.
        UnifiedNativeAd previous = shownAds.put(key, ad);
        if (previous != null) previous.destroy();
        if (listener != null) listener.onLoaded();
    }

    public void destroyBanner(String key) {
        UnifiedNativeAd ad = shownAds.remove(key);
        if (ad != null) ad.destroy();
    }
}
