/*
 * Listener for the Facebook-first standard banner. When Facebook fails, it starts an AdMob banner
 * with the same activity, layout, size and key and passes the caller's listener straight to it.
 * Successes are forwarded, and close events are dropped.
 */
package app.ads2;

import task.listener.AdNetwork;
import task.listener.AdsListener;

public class BannerAdmobFallback extends AdsListener {

    public final BannerLoader loader;

    public BannerAdmobFallback(BannerLoader loader) {
        this.loader = loader;
    }

    @Override
    public void OnLoadFail() {
        dg.admob.ads.AdManager.getInstance().loadBanner(loader.activity, loader.adManager.getAdConfig().getAdmob().getBannerId(), loader.layout, loader.type, loader.listener, loader.key);
    }
    @Override
    public void OnLoaded(AdNetwork adView) {
        if (loader.listener != null) loader.listener.OnLoaded(adView);
    }
    @Override
    public void OnCloseAds() {
    }
}
