/*
 * One class models both the reply and each listed app. The outer object fills only listMoreApp
 * (key list_more_app), and each element fills the app fields while its own list stays null.
 * MoreAppHorizontalFragment shows each element's urlIcon and name.
 */
package com.privoza.networklibs.core.model;

import java.util.List;

/**
 * The suggested-apps reply (listMoreApp) and each suggested app in it.
 */
public class MoreAppSuggest {
    public List<MoreAppSuggest> listMoreApp;
    public String urlIcon;
    public String urlImage;
    public String name;
    public String storeName;
    public String appDescription;
    public String packageName;
    /**
     * When this is empty, the fragment opens the store page for packageName instead.
     */
    public String urlTarget;

    public List<MoreAppSuggest> getListMoreApp() {
        return listMoreApp;
    }

    public String getUrlIcon() {
        return urlIcon;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public String getName() {
        return name;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrlTarget() {
        return urlTarget;
    }
}
