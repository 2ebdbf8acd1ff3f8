/*
 * Listener for the AdMob-first standard banner. When AdMob fails, it starts a Facebook banner with
 * the same activity, layout, size and key and gives the caller's listener to that request.
 * Successes are forwarded to the caller, and close events are ignored.
 */
package app.ads2;

import dg.facebook.ads.FacebookAdManager;
import task.listener.AdNetwork;
import task.listener.AdsListener;

public class BannerFacebookFallback extends AdsListener {

    public final BannerLoader loader;

    public BannerFacebookFallback(BannerLoader loader) {
        this.loader = loader;
    }

    @Override
    public void OnLoadFail() {
        FacebookAdManager.getInstance().loadBanner(loader.activity, loader.adManager.getAdConfig().getFacebook().getBannerId(), loader.layout, loader.type, loader.listener, loader.key);
    }
    @Override
    public void OnLoaded(AdNetwork adView) {
        if (loader.listener != null) loader.listener.OnLoaded(adView);
    }
    @Override
    public void OnCloseAds() {
    }
}
