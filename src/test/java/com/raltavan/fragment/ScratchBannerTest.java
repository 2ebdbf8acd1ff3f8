package com.raltavan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ads.RemoteConfigDefaults;
import app.util.SharedPrefs;
import contentserver.TestServer;

/** The more-apps dialogs list the content server's apps; a tap opens the app's store page. */
@RunWith(RobolectricTestRunner.class)
public class ScratchBannerTest {
    static final String FIRST = "com.acmestudio.videoeditor.musicvideomaker";
    static final String SECOND = "com.videomaker.videoslideshow.videoeditor";

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void freshState() {
        SharedPrefs.preferences = null;
        SharedPrefs.init(RuntimeEnvironment.getApplication());
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void assertStorePage(FragmentActivity host, String pkg) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + pkg, intent.getDataString());
    }

    static MoreAppSuggestDialog showSuggest(FragmentActivity host, MoreAppSuggestDialog.SuggestActionListener listener) {
        Bundle args = new Bundle();
        args.putString("KEY_RELOAD", "ALL_REQUEST_MORE_APP");
        args.putSerializable("DEFAULT_ID", RemoteConfigDefaults.getDefaultRemoteValues());
        MoreAppSuggestDialog dialog = new MoreAppSuggestDialog();
        dialog.setArguments(args);
        dialog.setListener(listener);
        dialog.show(host.getSupportFragmentManager(), "suggest");
        return dialog;
    }

    @Test
    public void scratchBanner() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = FIRST;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        FragmentActivity menu = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("KEY_RELOAD", "ALL_REQUEST_MORE_APP");
        args.putSerializable("DEFAULT_ID", RemoteConfigDefaults.getDefaultRemoteValues());
        MoreAppFullBannerDialog banner = new MoreAppFullBannerDialog();
        banner.setArguments(args);
        banner.show(menu.getSupportFragmentManager(), "MoreAppFullBannerDialog");
        await(() -> banner.adImage.hasOnClickListeners());
        shadowOf(menu).clearNextStartedActivities();

        banner.adImage.performClick();
        assertStorePage(menu, SECOND);
    }

}
