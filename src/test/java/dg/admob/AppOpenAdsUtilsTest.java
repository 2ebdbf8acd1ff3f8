package dg.admob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import dg.admob.ads.listener.AdShowListener;

/** A loaded app-open ad that can't be shown still answers the one waiting on it (the splash). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppOpenAdsUtilsTest {

    /** The loaded ad would otherwise stay in the process-wide instance for later tests. */
    @After
    public void release() {
        AppOpenAdsUtils.instance = null;
    }

    @Test
    public void noScreenToShowOnIsReportedAsFailureToShow() {
        AppOpenAdsUtils.instance = null;
        AppOpenAdsUtils ads = AppOpenAdsUtils.getInstance().init(RuntimeEnvironment.getApplication(), "unit");
        ads.loadAd();
        shadowOf(Looper.getMainLooper()).idle();

        StringBuilder events = new StringBuilder();
        ads.setShowListener(new AdShowListener() {
            @Override public void onAdShowed() { events.append("showed "); }
            @Override public void onAdDismissed() { events.append("dismissed "); }
            @Override public void onAdFailedToShow() { events.append("failed "); }
        });
        ads.currentActivity = null;
        ads.showAdIfAvailable();
        assertEquals("failed ", events.toString());
    }
}
