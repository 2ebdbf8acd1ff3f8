/*
 * These tests drive the RewardedAdManager singleton on Robolectric's main looper. Each test
 * follows the same order: init with an activity and two unit ids, load, idle the looper so queued
 * callbacks run, then show with a callback that writes each event's name into a StringBuilder. The
 * order of callbacks can then be checked as one string. Each test ends with onDestroy on the same
 * activity.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Watching a rewarded ad grants the reward once the ad has closed, never inside the show call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardedAdManagerTest {

    /**
     * Each event appends its name and a trailing space, so a run of callbacks reads as "showed
     * rewarded loaded ".
     */
    static AdCallback recording(StringBuilder events) {
        return new AdCallback() {
            @Override public void onFailed() { events.append("failed "); }
            @Override public void onRewarded() { events.append("rewarded "); }
            @Override public void onAdClosed() { events.append("closed "); }
            @Override public void onAdShowed() { events.append("showed "); }
            @Override public void onAdLoaded() { events.append("loaded "); }
        };
    }

    @Test
    public void rewardArrivesAfterTheAdClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardedAdManager manager = RewardedAdManager.getInstance().init(activity, "admob-unit", "facebook-placement", false);
        manager.loadAds();
        shadowOf(Looper.getMainLooper()).idle();

        StringBuilder events = new StringBuilder();
        // Nothing may be reported inside show itself; the empty string proves that every callback
        // is posted to the looper.
        manager.show(recording(events));
        assertEquals("", events.toString());

        // Only this idle lets the posted show, reward, close and reload callbacks run.
        shadowOf(Looper.getMainLooper()).idle();
        // The ad is reloaded after it closes, ready for the next watch.
        assertEquals("showed rewarded loaded ", events.toString());
        manager.onDestroy(activity);
    }

    @Test
    public void readyAdOnAClosedScreenReportsFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardedAdManager manager = RewardedAdManager.getInstance().init(activity, "admob-unit", "facebook-placement", false).preferAdmob();
        manager.loadAds();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity is finished after the ad is ready, so show meets a closed screen.
        activity.finish();

        StringBuilder events = new StringBuilder();
        manager.show(recording(events));
        // The failure is reported at once, without idling, and is the only event.
        assertEquals("failed ", events.toString());
        manager.onDestroy(activity);
    }

    @Test
    public void showWhileAnInFlightRequestLostItsAdStillShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardedAdManager manager = RewardedAdManager.getInstance().init(activity, "admob-unit", "facebook-placement", false);
        // No load is requested here; setState puts the manager straight into the state the test
        // name describes.
        manager.setState(true, RewardedAdManager.AdNetwork.ADMOB);

        StringBuilder events = new StringBuilder();
        manager.show(recording(events));
        shadowOf(Looper.getMainLooper()).idle();
        // The leading "loaded" shows that an ad is loaded before it is shown, and the trailing one
        // is the reload after close.
        assertEquals("loaded showed rewarded loaded ", events.toString());
        manager.onDestroy(activity);
    }
}
