/*
 * The data object of the update-check reply, carrying the newest version's AppInfo.
 */
package com.privoza.networklibs.core.model;

public class AppUpdate {
    public AppInfo appInfo;

    public AppInfo getAppInfo() {
        return appInfo;
    }
}
