/*
 * Starts the Google Mobile Ads SDK and records in a static flag that startup finished, after which
 * further calls return at once.
 */
package dg.admob.ads;

import android.content.Context;

import app.util.Logger;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdMobInitializer {

    /**
     * Set only in the completion callback, so a call made before it fires starts initialization
     * again.
     */
    private static boolean initialized = false;

    public static void initialize(final Context context, final String appId){
        if(initialized) {
            return;
        }

        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                initialized = true;
                Logger.logWarning( "AppOpenAdsUtils", "initialize SUCCESSFULLY");
            }
        });
    }
}
