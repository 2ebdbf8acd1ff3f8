package com.jalberia.photoeditor.dorreto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.dialog.DialogExitApp;
import com.privoza.networklibs.core.model.Advertisement;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.ads.AppUtils;
import app.util.SharedPrefs;
import contentserver.TestServer;
import net.zendezo.AdvertisementParser;

/** Intro, splash and menu as the launcher starts them, and leaving through the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** Statics of an earlier test in this JVM would otherwise leak in. */
    @Before
    public void freshState() {
        SharedPrefs.preferences = null;
        SharedPrefs.init(RuntimeEnvironment.getApplication());
        AppUtils.lastClickTime = 0;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger down and up in the middle of the view. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
    }

    static Intent next(android.app.Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static ActivityController<MenuActivity> startToMenu() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        Intent splash;
        if (!intro.isFinishing()) {
            idle(600); // taps closer than 500 ms to the last one are dropped
            intro.findViewById(R.id.btn_skip).performClick();
        }
        assertTrue(intro.isFinishing());
        splash = next(intro, LoadingActivity.class);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, splash).setup().get();
        idle(4000);
        Intent menu = next(loading, MenuActivity.class);
        return Robolectric.buildActivity(MenuActivity.class, menu).setup();
    }

    @Test
    public void firstStartShowsIntroThenSplashThenMenuAndSecondSkipsIntro() {
        assertFalse(SharedPrefs.getBoolean("TUTORIAL_COMPLETE", false));
        MenuActivity menu = startToMenu().get();
        assertTrue(SharedPrefs.getBoolean("TUTORIAL_COMPLETE", false));
        assertFalse(SharedPrefs.getBoolean("FIRST_OPEN_APP", true));
        assertFalse(menu.isFinishing());
        // The splash cached its ad set-up in the snake_case form it reads back on later starts.
        Advertisement cached = AdvertisementParser.parseAdvertisement(SharedPrefs.getString("CACHE_NAVIGATE_APP", ""));
        assertTrue(cached.isAdMob() && cached.isFacebook() && cached.isTypeAdFirst());

        IntroActivity again = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertTrue(again.isFinishing());
        next(again, LoadingActivity.class);
        assertNull(again.findViewById(R.id.view_pager));
    }

    @Test
    public void exitDialogStaysOrLeaves() {
        MenuActivity menu = startToMenu().get();
        idle(1000);

        menu.onBackPressed();
        idle(0);
        DialogExitApp dialog = (DialogExitApp) menu.getSupportFragmentManager().findFragmentByTag("rateUsDialogFragment");
        tap(dialog.homeDiscardView);
        assertNull(menu.getSupportFragmentManager().findFragmentByTag("rateUsDialogFragment"));
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        idle(0);
        dialog = (DialogExitApp) menu.getSupportFragmentManager().findFragmentByTag("rateUsDialogFragment");
        tap(dialog.noDiscardView);
        assertTrue(menu.isFinishing());
    }
}
