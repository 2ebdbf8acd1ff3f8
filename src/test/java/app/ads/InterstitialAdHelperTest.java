/*
 * Robolectric tests of InterstitialAdHelper.showInterstitialAd on the Audience Network path.
 * screenWithAd resets static state, builds a live activity, runs the ad set-up and drains the main
 * looper, then checks that the Facebook interstitial is picked. One test steps the paused looper
 * to the 800 ms boundary to catch the result arriving exactly then. The other finishes the
 * activity while the dialog is up and checks that the dialog is closed and dropped from
 * DialogManager.dialogs.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.timer.AdTimer;
import app.ads2.AdManager;
import app.util.SharedPrefs;
import ui.dialog.DialogManager;

/**
 * The ad set-up a screen runs (initAds, advertisement, showAd) loads an interstitial; showing it
 * reports the close with shown = true, after the ad was on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterstitialAdHelperTest {

    static AppCompatActivity screenWithAd() {
        // Static singletons outlive a test in the same process, so they are reset here to stop
        // state leaking between tests.
        SharedPrefs.preferences = null;
        SharedPrefs.init(RuntimeEnvironment.getApplication());
        AdTimer.instance = null;
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AdConfigs.getInstance().initAds(activity);
        AdConfigs.getInstance().setAdvertisement(null);
        AdConfigs.getInstance().loadInterstitial(activity);
        // Runs the main-thread work posted during set-up before the path is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Guards that the tests below really exercise the Facebook path.
        assertTrue(AdManager.getInstance().isShowFacebookInterstitial());
        return activity;
    }

    @Test
    public void shownInterstitialClosesAndTheFlowGoesOn() {
        AppCompatActivity activity = screenWithAd();

        List<Boolean> results = new ArrayList<>();
        // results::add records each shown flag, so a second callback would show up as a longer
        // list.
        InterstitialAdHelper.showInterstitialAd(activity, results::add);
        // The Facebook path shows its "loading ad" dialog for 800 ms first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(799));
        // At 799 ms the dialog's delay has not elapsed yet.
        assertEquals(0, results.size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // One more millisecond reaches 800 ms, and exactly one callback reports shown as true.
        assertEquals(List.of(true), results);
    }

    @Test
    public void leavingDuringTheLoadingAdDialogClosesAndForgetsIt() {
        AppCompatActivity activity = screenWithAd();
        InterstitialAdHelper.showInterstitialAd(activity, shown -> { });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Finished before the 800 ms delay ends, while the dialog is still up.
        activity.finish();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertFalse(dialog.isShowing());
        // The dialog must also be forgotten by DialogManager, not just hidden.
        assertFalse(DialogManager.dialogs.contains(dialog));
    }
}
