package com.privoza.networklibs.core.model;

/**
 * The newest version on the server: forceUpdate "yes" makes the update compulsory; the update
 * texts are HTML; urlSwitch, when set, is opened instead of the store page.
 */
public class AppInfo {
    public int versionCode;
    public String forceUpdate;
    public String updateVi;
    public String updateEn;
    public String urlSwitch;

    public int getVersionCode() {
        return versionCode;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getUpdateVi() {
        return updateVi;
    }

    public String getUpdateEn() {
        return updateEn;
    }

    public String getUrlSwitch() {
        return urlSwitch;
    }
}
