/*
 * A mutable holder of ad settings. When it is read through RestClient's Gson, each field maps to a
 * snake_case key, such as ad_mob, type_ad_first or list_country_facebook_target. In that case the
 * boolean fields also accept 1/0 or "1"/"0", through BooleanSerializer.
 */
package com.privoza.networklibs.core.model;

/**
 * Which ad networks to use, in which order, and the Facebook placement ids; local is the user's
 * country code, listCountryFacebookTarget a comma list of the countries that get Facebook ads.
 */
public class Advertisement {
    /**
     * Both network flags start false on a new instance, so neither network is enabled until it is
     * set or parsed.
     */
    public boolean adMob;
    public boolean facebook;
    public boolean typeAdFirst;
    public String local;
    /**
     * Kept as one raw string; nothing here splits it or checks it.
     */
    public String listCountryFacebookTarget;
    /**
     * The placement ids are plain strings with no check here. Each stays null until it is set or
     * parsed.
     */
    public String fbAdsBanner;
    public String fbAdsFull;
    public String fbAdsNative;
    public String fbAdsRewarded;
    public String fbAdsNativeBanner;

    public boolean isAdMob() {
        return adMob;
    }

    public void setAdMob(boolean adMob) {
        this.adMob = adMob;
    }

    public boolean isFacebook() {
        return facebook;
    }

    public void setFacebook(boolean facebook) {
        this.facebook = facebook;
    }

    public boolean isTypeAdFirst() {
        return typeAdFirst;
    }

    public void setTypeAdFirst(boolean typeAdFirst) {
        this.typeAdFirst = typeAdFirst;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getListCountryFacebookTarget() {
        return listCountryFacebookTarget;
    }

    public void setListCountryFacebookTarget(String listCountryFacebookTarget) {
        this.listCountryFacebookTarget = listCountryFacebookTarget;
    }

    public String getFbAdsBanner() {
        return fbAdsBanner;
    }

    public void setFbAdsBanner(String fbAdsBanner) {
        this.fbAdsBanner = fbAdsBanner;
    }

    public String getFbAdsFull() {
        return fbAdsFull;
    }

    public void setFbAdsFull(String fbAdsFull) {
        this.fbAdsFull = fbAdsFull;
    }

    public String getFbAdsNative() {
        return fbAdsNative;
    }

    public void setFbAdsNative(String fbAdsNative) {
        this.fbAdsNative = fbAdsNative;
    }

    public String getFbAdsRewarded() {
        return fbAdsRewarded;
    }

    public void setFbAdsRewarded(String fbAdsRewarded) {
        this.fbAdsRewarded = fbAdsRewarded;
    }

    public String getFbAdsNativeBanner() {
        return fbAdsNativeBanner;
    }

    public void setFbAdsNativeBanner(String fbAdsNativeBanner) {
        this.fbAdsNativeBanner = fbAdsNativeBanner;
    }
}
