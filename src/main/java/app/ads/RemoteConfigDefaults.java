/*
 * Builds the default Remote Config values, used until fetched values are active.
 */
package app.ads;

import dg.admob.AppOpenAdsUtils;

import java.util.HashMap;

public class RemoteConfigDefaults {
    
    /**
     * Returns a new map on each call, so callers may change it without affecting others.
     */
    public static HashMap<String, Object> getDefaultRemoteValues() {
        HashMap<String, Object> remoteDefaultValues = new HashMap<>();
        remoteDefaultValues.put("TEXT_TIMER_SHOW_FULL", 15000);
        // Takes AppOpenAdsUtils.showIntervalMinutes as it stands when this is called.
        remoteDefaultValues.put("TEXT_TIMER_OPEN_AD", AppOpenAdsUtils.showIntervalMinutes);
        // Important : key = 1 in case not connected FIREBASE yet
        remoteDefaultValues.put("ALL_REQUEST_MORE_APP", 1);
        remoteDefaultValues.put("ALL_REQUEST_RELOAD_FONTS", 1);
        // Important : check update
        remoteDefaultValues.put("TEXT_REQUEST_CHECK_UPDATE_APP", 1);
        remoteDefaultValues.put("TEXT_REQUEST_LIST_STICKER", 1);
        remoteDefaultValues.put("TEXT_NAVIGATE_AD", "");

        return remoteDefaultValues;
    }
}
