/*
 * Forwards named events, including AdEvent constants under their enum names, to Firebase Analytics
 * through one lazily created shared instance. A static flag gates every send, so events logged
 * before setEnabled(true) are dropped, not queued.
 */
package app.analytics.core;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends app events to Firebase Analytics. Nothing is sent until setEnabled(true).
 */
public class AnalyticsLogger {
    public static AnalyticsLogger instance;
    public static boolean enabled = false;
    public final FirebaseAnalytics analytics;

    public AnalyticsLogger(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public static AnalyticsLogger getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the cached instance does not hold on to an
            // activity.
            instance = new AnalyticsLogger(context.getApplicationContext());
        }
        return instance;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public void logEvent(String name, Bundle params) {
        if (enabled) analytics.logEvent(name, params);
    }

    public void logAdEvent(AdEvent event, Bundle params) {
        logEvent(event.name(), params);
    }
}
