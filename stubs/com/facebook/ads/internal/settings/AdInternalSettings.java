// Stand-in for Facebook Audience Network: test mode and test devices (stored, nothing else).
package com.facebook.ads.internal.settings;

import java.util.HashSet;
import java.util.Set;

public class AdInternalSettings {
    public static boolean testMode;
    public static final Set<String> testDevices = new HashSet<>();

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    public static void addTestDevice(String deviceHash) {
        testDevices.add(deviceHash);
    }
}
