/*
 * Launches the menu with the full-banner extra against the content server and checks the banner it
 * opens: with FIRST marked installed, a tap on the banner image must open the store page of
 * SECOND, and a cached answer of the text null must remove the banner fragment. The helpers and
 * both package names come from MoreAppDialogsTest.
 */
package com.raltavan.fragment;

import static com.raltavan.fragment.MoreAppDialogsTest.FIRST;
import static com.raltavan.fragment.MoreAppDialogsTest.SECOND;
import static com.raltavan.fragment.MoreAppDialogsTest.assertStorePage;
import static com.raltavan.fragment.MoreAppDialogsTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

import com.jalberia.photoeditor.dorreto.activity.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.SharedPrefs;
import testing.ServerTest;

/** On a later open the menu shows the full banner of the first own app that is not installed. */
@RunWith(RobolectricTestRunner.class)
public class MenuFullBannerTest extends ServerTest {

    @Test
    public void menuShowsTheBannerAndItsTapOpensTheStore() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = FIRST;
        // FIRST counts as installed from here on, so the banner has to pass over it; that is why
        // the tap below is expected to open SECOND and not FIRST.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class)
                .putExtra("IS_SHOW_FULL_DIALOG_MY_ADS", true);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
        MoreAppFullBannerDialog banner = (MoreAppFullBannerDialog) menu.getSupportFragmentManager().findFragmentByTag("MoreAppFullBannerDialog");
        // The banner fills in after background work, so the test waits for a click listener on the
        // image before tapping it.
        await(() -> banner.adImage.hasOnClickListeners());
        // assertStorePage reads the next started activity, so anything the menu started while
        // opening is cleared first.
        shadowOf(menu).clearNextStartedActivities();

        banner.adImage.performClick();
        assertStorePage(menu, SECOND);
    }

    @Test
    public void anEmptyCachedAnswerClosesTheBanner() throws Exception {
        // Seeds the banner's cache before the menu opens; the await then holds only once the
        // tagged fragment is gone.
        SharedPrefs.putString("FULL_BANNER_APP", "null");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class)
                .putExtra("IS_SHOW_FULL_DIALOG_MY_ADS", true);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
        await(() -> menu.getSupportFragmentManager().findFragmentByTag("MoreAppFullBannerDialog") == null);
    }
}
