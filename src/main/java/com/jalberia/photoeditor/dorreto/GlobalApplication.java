/*
 * Sets up the app process at start-up and holds a few values that screens can share through the
 * application object: a search keyword, a CateOther and a list of ListStatusText. onCreate reads
 * the ad unit ids into KeyAds first, then starts the SDK, AdMob and the app-open ad helper. The
 * helper's load stages are forwarded as analytics events through dispatchAdEvent. It then switches
 * off Logger, initialises the toast and preference helpers with the application context, points
 * NetworkConfig at a server and enables analytics.
 */
package com.jalberia.photoeditor.dorreto;

import android.os.StrictMode;

import androidx.multidex.MultiDexApplication;

import com.privoza.networklibs.NetworkConfig;
import com.jalberia.photoeditor.dorreto.model.CateOther;
import com.jalberia.photoeditor.dorreto.model.ListStatusText;

import app.analytics.core.AdEvent;
import app.analytics.core.AnalyticsLogger;

import dg.admob.AppOpenAdsUtils;
import dg.admob.ads.AdMobInitializer;
import dg.admob.ads.listener.AdLoadListener;

import sdk.app.AppInitializer;

import app.util.Logger;
import app.util.SharedPrefs;
import app.util.ToastUtil;

import java.util.ArrayList;

public class GlobalApplication extends MultiDexApplication {

    /**
     * Starts as an empty string rather than null, while cateOther and statusTexts stay null until
     * their setters run.
     */
    public String searchKeyword = "";
    public CateOther cateOther;
    public ArrayList<ListStatusText> statusTexts;

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public ArrayList<ListStatusText> getStatusTexts() {
        return statusTexts;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before the two AdMob calls below, because they read KeyAds.admobAppId and
        // KeyAds.admobAppOpenId, which are empty strings until loadAdIds fills them.
        KeyAds.loadAdIds(this);
        AppInitializer.init(this, false);
        AdMobInitializer.initialize(this, KeyAds.admobAppId);

        AppOpenAdsUtils.getInstance().init(this, KeyAds.admobAppOpenId);
        // Forwards each app-open ad load stage to AnalyticsLogger as an AdEvent.
        AppOpenAdsUtils.getInstance().setLoadListener(new AdLoadListener() {
            @Override
            public void onAdFailedToLoad() {
                dispatchAdEvent(AdEvent.AOA_LOADED_FAILED);
            }

            @Override
            public void onAdLoading() {
                dispatchAdEvent(AdEvent.AOA_START_LOAD);
            }

            @Override
            public void onAdLoaded() {
                dispatchAdEvent(AdEvent.AOA_LOADED_SUCCESS);
            }
        });
        Logger.setEnabled(false);
        ToastUtil.init(getApplicationContext());
        SharedPrefs.init(getApplicationContext());

        // The server base URL comes from the dorreto.server system property when it is set, and
        // from the built-in default otherwise.
        NetworkConfig.init(System.getProperty("dorreto.server", "http://203.0.113.10/"), false);

        AnalyticsLogger.getInstance(getApplicationContext());
        AnalyticsLogger.setEnabled(true);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
    }

    public CateOther getCateOther() {
        return cateOther;
    }

    public void setCateOther(CateOther cateOther) {
        this.cateOther = cateOther;
    }

    public void setStatusTexts(ArrayList<ListStatusText> statusTexts) {
        this.statusTexts = statusTexts;
    }

    public void dispatchAdEvent(AdEvent event) {
        AnalyticsLogger.getInstance(this).logAdEvent(event, null);
    }
}
