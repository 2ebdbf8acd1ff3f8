package com.jalberia.photoeditor.dorreto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.dialog.DialogExitApp;
import com.privoza.networklibs.core.model.Advertisement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import app.ads.AppUtils;
import app.util.SharedPrefs;
import dg.admob.AppOpenAdsUtils;
import testing.ServerTest;
import net.zendezo.AdvertisementParser;

/** Intro, splash and menu as the launcher starts them, and leaving through the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest extends ServerTest {

    /** Statics of an earlier test in this JVM would otherwise leak in. */
    @Before
    public void freshState() {
        AppUtils.lastClickTime = 0;
    }

    /** The host's part of a process start: the manifest's providers, before any activity opens. */
    public static void createProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    /** A later test's process starts with no app-open ad loaded or shown. */
    @After
    public void releaseAppOpenAd() {
        AppOpenAdsUtils.instance = null;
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
        assertEquals(View.INVISIBLE, dialog.adsImage.getVisibility());
        int windowHeight = dialog.getDialog().getWindow().getDecorView().getHeight();
        for (View button : new View[]{dialog.homeDiscardView, dialog.noDiscardView}) {
            int[] at = new int[2];
            button.getLocationInWindow(at);
            assertTrue("button bottom " + (at[1] + button.getHeight()) + " of " + windowHeight, at[1] + button.getHeight() <= windowHeight);
        }
        tap(dialog.homeDiscardView);
        assertNull(menu.getSupportFragmentManager().findFragmentByTag("rateUsDialogFragment"));
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        idle(0);
        dialog = (DialogExitApp) menu.getSupportFragmentManager().findFragmentByTag("rateUsDialogFragment");
        tap(dialog.noDiscardView);
        assertTrue(menu.isFinishing());
    }

    /** An ad set-up cached in a form that does not parse gives way to the built-in one; the splash closes. */
    @Test
    public void splashClosesOverAnUnreadableCachedAdSetUp() {
        SharedPrefs.putString("CACHE_NAVIGATE_APP", "{\"ad_mob\":");
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        idle(4000);
        next(loading, MenuActivity.class);
        assertTrue(loading.isFinishing());
    }

    /** A menu opened after an earlier one closed builds its left-menu ad with itself, not the closed one. */
    @Test
    public void aLaterMenuInflatesItsAdWithItself() {
        Robolectric.buildActivity(MenuActivity.class).setup().pause().stop().destroy();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        idle(1500);
        assertSame(menu, menu.menuNative.layoutAds.getChildAt(0).getContext());
    }

    /** Home from the menu and back: the app-open ad shows once, then not again within its interval. */
    @Test
    public void appOpenAdShowsOnReturnToTheMenu() throws Exception {
        createProviders();
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
        idle(1500);
        for (int i = 0; i < 2; i++) {
            ShadowLog.clear();
            menu.pause().stop();
            idle(1000);
            menu.restart().resume();
            idle(1000);
            long shown = ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                    .filter(log -> log.msg.startsWith("AOA_SHOW_FROM_START") && log.msg.contains("cls_name_log=MenuActivity")).count();
            assertEquals(i == 0 ? 1 : 0, shown);
        }
    }
}
