package sdk.app;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.internal.settings.AdInternalSettings;

/**
 * Starts the Audience Network SDK once per process, before any Facebook ad is requested.
 */
public class AppInitializer {
    public static void init(Context context, boolean testMode) {
        AdInternalSettings.setTestMode(testMode);
        AudienceNetworkAds.initialize(context);
    }
}
