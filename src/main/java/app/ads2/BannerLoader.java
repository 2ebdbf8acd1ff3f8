/*
 * Holds the arguments of one createBanner request and implements each LoadStrategy branch with the
 * standard banner calls of the two network managers. The single-network branches hand the caller's
 * listener directly to the network. The fallback branches pass a fallback listener built from this
 * loader, which starts the other network on failure and forwards success to the caller's listener.
 */
package app.ads2;

import android.app.Activity;
import android.widget.LinearLayout;

import app.common.BannerSize;
import dg.facebook.ads.FacebookAdManager;
import task.listener.AdsListener;

public class BannerLoader implements AdManager.LoadStrategy {

    /**
     * Ad unit ids are read from this manager's adConfig when a branch runs, not when the loader is
     * built.
     */
    public final AdManager adManager;
    public final Activity activity;
    public final LinearLayout layout;
    public final BannerSize type;
    public final AdsListener listener;
    /**
     * The screen name given to createBanner, which destroyBanners uses to find these banners.
     */
    public final String key;

    public BannerLoader(AdManager adManager, Activity activity, LinearLayout layout, BannerSize type, AdsListener listener, String key) {
        this.adManager = adManager;
        this.activity = activity;
        this.layout = layout;
        this.type = type;
        this.listener = listener;
        this.key = key;
    }

    @Override
    public void loadFacebookOnly() {
        FacebookAdManager.getInstance().loadBanner(activity, adManager.getAdConfig().getFacebook().getBannerId(), layout, type, listener, key);
    }

    @Override
    public void loadAdmobOnly() {
        dg.admob.ads.AdManager.getInstance().loadBanner(activity, adManager.getAdConfig().getAdmob().getBannerId(), layout, type, listener, key);
    }

    @Override
    public void loadAdmobThenFacebook() {
        dg.admob.ads.AdManager.getInstance().loadBanner(activity, adManager.getAdConfig().getAdmob().getBannerId(), layout, type, new BannerFacebookFallback(this), key);
    }

    @Override
    public void loadFacebookThenAdmob() {
    FacebookAdManager.getInstance().loadBanner(activity, adManager.getAdConfig().getFacebook().getBannerId(), layout, type, new BannerAdmobFallback(this), key);
    }
}
