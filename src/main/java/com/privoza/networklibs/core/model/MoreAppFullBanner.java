/*
 * One class models both the reply and its items. The outer object fills only moreAppFullBanners
 * (JSON key more_app_full_banners). Each listed object fills the app fields, and any field it does
 * not use stays null.
 */
package com.privoza.networklibs.core.model;

import java.util.List;

/**
 * The full-screen banner reply (moreAppFullBanners) and each advertised app in it.
 */
public class MoreAppFullBanner {
    public List<MoreAppFullBanner> moreAppFullBanners;
    public String packageName;
    public String urlImage;
    public String name;
    public String urlTarget;

    public List<MoreAppFullBanner> getMoreAppFullBanners() {
        return moreAppFullBanners;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public String getName() {
        return name;
    }

    public String getUrlTarget() {
        return urlTarget;
    }
}
