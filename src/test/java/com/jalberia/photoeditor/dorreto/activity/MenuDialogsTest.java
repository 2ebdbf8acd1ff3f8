/*
 * These tests open MenuActivity and SettingActivity and drive the menu's rate dialog, the
 * settings' save-mode dialog and CheckUpdateController's update dialog. Taps and looper time come
 * from StartFlowTest's idle and tap. Outcomes are read from started intents, the shown dialogs and
 * SharedPrefs keys that the screens write. The update tests pass answers in by storing the cached
 * APP_UPDATE JSON and the CHECK_UPDATE counter before the check starts.
 */
package com.jalberia.photoeditor.dorreto.activity;

import static com.jalberia.photoeditor.dorreto.activity.StartFlowTest.idle;
import static com.jalberia.photoeditor.dorreto.activity.StartFlowTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.dialog.RateUsDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.ads.AppUtils;
import app.ads.CheckUpdateController;
import app.util.SharedPrefs;
import testing.ServerTest;

/** The menu's rate dialog, the settings' save mode and the update check. */
@RunWith(RobolectricTestRunner.class)
public class MenuDialogsTest extends ServerTest {

    @Before
    public void freshState() {
        // The field is static and outlives a test, so it is zeroed to start each test with no
        // earlier click on record.
        AppUtils.lastClickTime = 0;
    }

    static MenuActivity menu() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Gives the menu 1.5 s of looper time for its delayed start-up work before a test touches
        // it.
        idle(1500);
        return menu;
    }

    static RateUsDialogFragment openRateDialog(MenuActivity menu) {
        // Each opening waits 1100 ms of looper time first, which spaces out the taps that a test
        // makes one after another.
        idle(1100);
        tap(menu.findViewById(R.id.img_rate_app));
        // The result is null if the tap did not add the dialog.
        return (RateUsDialogFragment) menu.getSupportFragmentManager().findFragmentByTag("rateUsDialogFragment");
    }

    @Test
    public void fiveStarsOpenTheStoreAndThreeStarsTheFeedbackMail() {
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        // A mail app is registered for the SENDTO mailto intent, so the feedback path finds an app
        // to start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        MenuActivity menu = menu();
        // The menu's own start-up launches are dropped, so the next started activity read is the
        // one the rating causes.
        shadowOf(menu).clearNextStartedActivities();

        RateUsDialogFragment rate = openRateDialog(menu);
        tap(rate.rateFiveLayout);
        tap(rate.rateButton);
        Intent store = shadowOf(menu).getNextStartedActivity();
        // Five stars lead to the store page for this package and store KEY_APP_NAME_RATE_MAIN as
        // true.
        assertEquals("market://details?id=" + menu.getPackageName(), store.getDataString());
        assertTrue(SharedPrefs.getBoolean("KEY_APP_NAME_RATE_MAIN", false));

        // The flag is cleared before the dialog is opened the next two times.
        SharedPrefs.putBoolean("KEY_APP_NAME_RATE_MAIN", false);
        rate = openRateDialog(menu);
        tap(rate.notNowText);
        // "Not now" removes the dialog fragment.
        assertNull(menu.getSupportFragmentManager().findFragmentByTag("rateUsDialogFragment"));

        rate = openRateDialog(menu);
        tap(rate.rateThreeLayout);
        tap(rate.rateButton);
        Intent mail = shadowOf(menu).getNextStartedActivity();
        // Three stars lead to the SENDTO mailto intent instead of the store.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
    }

    @Test
    public void saveModeChosenInSettingsIsStored() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView label = settings.findViewById(R.id.txtSaveModeSetting);
        // With nothing stored, the label shows fast mode.
        assertEquals(settings.getString(R.string.text_setting_fast_mode), label.getText().toString());

        settings.findViewById(R.id.btnSaveModeSetting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnHDMode).performClick();
        assertTrue(SharedPrefs.getBoolean("SHARE_PREFS_SAVE_HD_PHOTO", false));
        assertEquals(settings.getString(R.string.text_setting_hd_mode), label.getText().toString());

        settings.findViewById(R.id.btnSaveModeSetting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFastMode).performClick();
        assertFalse(SharedPrefs.getBoolean("SHARE_PREFS_SAVE_HD_PHOTO", true));
        assertEquals(settings.getString(R.string.text_setting_fast_mode), label.getText().toString());
    }

    /** Waits for the content stand-in's answer (a real socket) to reach the main looper. */
    static AlertDialog awaitDialog() throws InterruptedException {
        // Up to 100 rounds of a 50 ms sleep and an idle, about 5 s in all; the result is null if
        // no alert dialog appeared by then.
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void updateDialogShowsForAHigherVersionAndStaysWhenForced() throws Exception {
        // The server offers versionCode 1; the installed build here is 0. The stored Remote Config
        // counter (0) differs from the fetched one (1), so the menu asks the server.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.jalberia.photoeditor.dorreto").versionCode = 0;
        SharedPrefs.putInt("CHECK_UPDATE", 0);
        MenuActivity menu = menu();
        AlertDialog offered = awaitDialog();
        assertNotNull(offered);
        // The offered update can be cancelled, shows its "later" button, and has raised the stored
        // counter from 0 to 1.
        assertTrue(shadowOf(offered).isCancelable());
        assertEquals(View.VISIBLE, offered.findViewById(R.id.text_button_later).getVisibility());
        assertEquals(1, SharedPrefs.getInt("CHECK_UPDATE", 0));
        offered.dismiss();

        // Same counter now: the cached answer is used, here a forced update.
        SharedPrefs.putString("APP_UPDATE", "{\"appInfo\":{\"versionCode\":2,\"forceUpdate\":\"yes\",\"updateEn\":\"<p>New</p>\",\"updateVi\":\"<p>New</p>\"}}");
        CheckUpdateController.create(menu).start();
        // The cached answer needs no network, so idling with no added time is enough for the
        // dialog to show.
        idle(0);
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        // A new dialog must appear; the earlier one was dismissed.
        assertTrue(forced != offered && forced.isShowing());
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.findViewById(R.id.text_button_later).getVisibility());
    }

    @Test
    public void updateCheckTakesAnEmptyOrPartAnswerAndALeftScreen() {
        MenuActivity menu = menu();
        // An empty answer cached as "null": nothing to offer.
        SharedPrefs.putString("APP_UPDATE", "null");
        CheckUpdateController.create(menu).start();
        idle(0);
        // No alert dialog has been shown in this test, so the latest is still null.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // No forceUpdate: the update may be put off.
        SharedPrefs.putString("APP_UPDATE", "{\"appInfo\":{\"versionCode\":2,\"updateEn\":\"<p>New</p>\",\"updateVi\":\"<p>New</p>\"}}");
        CheckUpdateController.create(menu).start();
        idle(0);
        AlertDialog offered = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offered.isShowing() && shadowOf(offered).isCancelable());
        offered.dismiss();

        // The user leaves before the answer arrives: no dialog on the closed screen.
        CheckUpdateController.create(menu).start();
        // The menu is finished before the looper runs the check's answer.
        menu.finish();
        idle(0);
        // The latest dialog is still the one dismissed above, so the answer showed nothing on the
        // finished screen.
        assertSame(offered, ShadowAlertDialog.getLatestAlertDialog());
    }
}
