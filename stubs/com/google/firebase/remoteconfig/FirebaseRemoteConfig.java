// Stand-in for Firebase Remote Config: fetches nothing (the fetch completes successfully on the main looper)
// and answers the defaults the code sets.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetch and activate always succeed later without contacting the service, so getters only answer
 * the defaults; the real class serves fetched values.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private Map<String, Object> defaults = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults = new HashMap<>(defaults);
        return Task.completeLater(true);
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Task.completeLater(true);
    }

    public Task<Boolean> activate() {
        return Task.completeLater(true);
    }

    public String getString(String key) {
        Object value = defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public long getLong(String key) {
        Object value = defaults.get(key);
        if (value instanceof Number) return ((Number) value).longValue();
        try {
            return value == null ? 0L : Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
