/*
 * Holds the AdMob and Facebook ad unit ids as static strings, reads them from string resources in
 * loadAdIds, and packs the Facebook ones into an Advertisement. Every field is an empty string
 * until loadAdIds runs, so readers depend on GlobalApplication.onCreate calling it first.
 * buildAdvertisement enables both networks and tags the result with the locale from
 * getCachedLocale.
 */
package com.jalberia.photoeditor.dorreto;

import android.content.Context;

import com.privoza.networklibs.core.model.Advertisement;

import app.util.AndroidUtils;
import app.util.SharedPrefs;

public class KeyAds {


    public static String admobAppId = "";
    public static String admobBannerId = "";
    public static String admobFullId = "";
    public static String admobNativeId = "";

    public static String admobRewardedId = "";
    public static String admobAppOpenId = "";

    public static String facebookBannerId = "";
    public static String facebookNativeId = "";
    public static String facebookBannerNativeId = "";
    public static String facebookFullId = "";
    public static String facebookRewardedId = "";


    /**
     * Overwrites all eleven fields from the given context's resources on each call, so calling it
     * again simply reloads the same values.
     */
    public static void loadAdIds(Context context) {
        admobAppId = context.getString(R.string.admob_ad_app_id);
        admobBannerId = context.getString(R.string.id_admob_banner);
        admobFullId = context.getString(R.string.id_admob_full);
        admobNativeId = context.getString(R.string.id_admob_native);

        admobRewardedId = context.getString(R.string.id_admob_rewarded);
        admobAppOpenId= context.getString(R.string.id_admob_app_open);

        facebookBannerId = context.getString(R.string.id_facebook_banner);
        facebookNativeId = context.getString(R.string.id_facebook_native);
        facebookFullId = context.getString(R.string.id_facebook_full);
        facebookRewardedId = context.getString(R.string.id_facebook_rewarded);
        facebookBannerNativeId = context.getString(R.string.id_facebook_banner_native);
    }

    public static String getCachedLocale() {
        // Falls back to AndroidUtils.getCountry() when nothing is stored under CACHE_LOCALE_APP.
        return SharedPrefs.getString("CACHE_LOCALE_APP", AndroidUtils.getCountry());
    }

    /**
     * Only the Facebook ids are copied into the Advertisement, and the AdMob ids are not set here
     * even though setAdMob(true) is. The locale lookup goes through SharedPrefs, so
     * SharedPrefs.init must already have run.
     */
    public static Advertisement buildAdvertisement() {
        Advertisement advertisement = new Advertisement();
        advertisement.setAdMob(true);
        advertisement.setFacebook(true);
        advertisement.setTypeAdFirst(true);
        advertisement.setFbAdsBanner(facebookBannerId);
        advertisement.setFbAdsNative(facebookNativeId);
        advertisement.setFbAdsFull(facebookFullId);
        advertisement.setFbAdsRewarded(facebookRewardedId);
        advertisement.setFbAdsNativeBanner(facebookBannerNativeId);
        advertisement.setListCountryFacebookTarget("");
        advertisement.setLocal(getCachedLocale());
        return advertisement;
    }

}
