package net.config;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;

/**
 * Gives the Remote Config instance with the caller's defaults set, so each key reads its default
 * until a fetch brings another value.
 */
public class RemoteConfigHelper {
    public static RemoteConfigHelper instance;

    public static RemoteConfigHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteConfigHelper();
        }
        return instance;
    }

    public FirebaseRemoteConfig getRemoteConfig(boolean developerMode, HashMap<String, Object> defaults) {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.setDefaultsAsync(defaults);
        return config;
    }
}
