package dg.admob.ads;

import android.content.Context;

import app.util.Logger;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Wraps MobileAds.initialize behind a process-wide guard.
 */
public final class AdMobInitializer {

    private static boolean instanced = false;

    public static void initialize(final Context context, final String adID){
        // The guard flips only when initialization completes, so calls made before that each call
        // MobileAds.initialize again.
        if(instanced) {
            return;
        }

        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                instanced = true;
                Logger.logWarning( "AppOpenAdsUtils", "initialize SUCCESSFULLY");
            }
        });
    }
}
