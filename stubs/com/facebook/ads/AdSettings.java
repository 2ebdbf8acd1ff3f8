// Stand-in for Facebook Audience Network: test settings (stored, nothing else).
package com.facebook.ads;

public class AdSettings {
    public static TestAdType testAdType;

    public static void setTestAdType(TestAdType type) {
        testAdType = type;
    }

    public enum TestAdType {
        IMG_16_9_LINK
    }
}
