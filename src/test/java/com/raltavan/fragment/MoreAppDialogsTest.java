/*
 * Shows the more-apps suggest dialog and the exit dialog over a bare FragmentActivity, waits for
 * them to fill from the content server, then taps their views. A tap on an app must start an
 * ACTION_VIEW market intent for its package, which assertStorePage checks, and the dialog buttons
 * must reach the listener or finish the host. The static helpers and the two package names are
 * shared with MenuFullBannerTest.
 */
package com.raltavan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ads.RemoteConfigDefaults;
import app.util.SharedPrefs;
import testing.ServerTest;

/** The more-apps dialogs list the content server's apps; a tap opens the app's store page. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppDialogsTest extends ServerTest {
    static final String FIRST = "com.acmestudio.videoeditor.musicvideomaker";
    static final String SECOND = "com.videomaker.videoslideshow.videoeditor";

    /**
     * Idles the main looper, then polls up to 200 times with a 25 ms sleep and another idle
     * between checks, giving background loads about five seconds; the final assertTrue fails the
     * test if the condition never held.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void assertStorePage(FragmentActivity host, String pkg) {
        // Takes, and so consumes, the next started activity recorded for host; if nothing was
        // started, intent is null and the test fails on getAction.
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
        // The listener may be null, as the refetch test passes it; the dialog is shown under the
        // tag suggest.
        dialog.setListener(listener);
        dialog.show(host.getSupportFragmentManager(), "suggest");
        return dialog;
    }

    @Test
    public void suggestDialogPagesTheAppsAndItsButtonsReachTheListener() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        MoreAppSuggestDialog dialog = showSuggest(host, new MoreAppSuggestDialog.SuggestActionListener() {
            public void onAppSelected(String name, String packageName) {
                calls.add("selected " + packageName);
            }

            public void onExit() {
                calls.add("exit");
            }

            public void onCancel() {
                calls.add("cancel");
            }
        });
        await(() -> dialog.viewPager.getAdapter() != null && dialog.getChildFragmentManager().getFragments().size() > 0);
        assertEquals(2, dialog.viewPager.getAdapter().getCount());
        // After a fetch the stored reload counter is 1; the refetch test below relies on a stored
        // value that differs from it.
        assertEquals(1, SharedPrefs.getInt("RELOAD_SUGGEST_APP", 0));
        MoreAppSuggestDialog.MoreFragment page = (MoreAppSuggestDialog.MoreFragment) dialog.getChildFragmentManager().getFragments().get(0);
        assertEquals("Music Video Maker", page.nameView.getText().toString());

        page.installButton.performClick();
        assertStorePage(host, FIRST);
        dialog.exitView.performClick();
        // Only the install tap and the exit tap reach the listener, in that order; onCancel is not
        // called here.
        assertEquals(List.of("selected " + FIRST, "exit"), calls);
    }

    @Test
    public void aChangedRemoteCounterRefetchesOverTheCache() throws Exception {
        SharedPrefs.putString("SUGGEST_APP", "{\"listMoreApp\":[{\"name\":\"Old\",\"packageName\":\"old.app\"}]}");
        // A cached one-app list with counter 5: since a fresh fetch stores 1, the dialog must drop
        // this cache and load the two server apps, rewriting both keys.
        SharedPrefs.putInt("RELOAD_SUGGEST_APP", 5);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MoreAppSuggestDialog dialog = showSuggest(host, null);
        await(() -> dialog.suggestions != null && dialog.suggestions.size() == 2);
        assertEquals(1, SharedPrefs.getInt("RELOAD_SUGGEST_APP", 0));
        assertTrue(SharedPrefs.getString("SUGGEST_APP", "").contains(SECOND));
    }

    @Test
    public void exitDialogListsTheAppsAndCloseEndsTheHost() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExitDialogFragment dialog = new ExitDialogFragment();
        dialog.setArguments(new Bundle());
        dialog.show(host.getSupportFragmentManager(), "exit");
        // The children of listLayout are the rows for the two apps; row 1 is the second app,
        // SECOND.
        await(() -> dialog.moreAppFragment != null && dialog.moreAppFragment.listLayout.getChildCount() == 2);
        LinearLayout list = dialog.moreAppFragment.listLayout;
        TextView name = list.getChildAt(1).findViewById(com.raltavan.R.id.text_app_title_name);
        assertEquals("Video Slideshow", name.getText().toString());
        assertEquals(host.getResources().getColor(com.raltavan.R.color.color_text_exit_dialog), name.getCurrentTextColor());

        list.getChildAt(1).performClick();
        assertStorePage(host, SECOND);
        dialog.closeButton.performClick();
        // closeButton does more than close the dialog: it finishes the hosting activity.
        assertTrue(host.isFinishing());
    }
}
