/*
 * Robolectric tests for ready-made quotes, built on ServerTest. They cover picking a quote from a
 * category page and returning it to the editor, searching with or without accents, falling back to
 * a cached copy when offline, and writing your own text. sampleData holds two categories plus a
 * cateOther entry. Tests either store it as JSON under STATUS_DATA or load it straight into
 * GlobalApplication, so they can run without the network. goOffline clears the active network
 * before an activity is built, so the offline checks happen during setup.
 */
package com.jalberia.photoeditor.dorreto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Ui.tap;
import static testing.Ui.settle;
import static testing.Ui.waitUntil;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jalberia.photoeditor.dorreto.GlobalApplication;
import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.fragment.ListStatusTextFragment;
import com.jalberia.photoeditor.dorreto.model.CateOther;
import com.jalberia.photoeditor.dorreto.model.ContentOnline;
import com.jalberia.photoeditor.dorreto.model.Data;
import com.jalberia.photoeditor.dorreto.model.ListStatusText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import app.text.dialog.CateDialog;
import app.util.SharedPrefs;
import testing.ServerTest;

/** Ready-made quotes: pick (from the stand-in or the cache), search, write your own. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuotesTest extends ServerTest {
    /**
     * The quote has accented letters, so the search test can look it up both with and without
     * diacritics.
     */
    private static final String LOVE_QUOTE = "Yêu là khi ta nhìn về cùng một hướng.";

    /**
     * Each test gets its own photo file, which is removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void pickingFromSecondCategoryPutsItInTheEditor() throws Exception {
        PhotoEditorActivity editor = openEditor();
        // The text panel must be open before the pick button is reachable, hence the settle
        // between the two steps.
        editor.findViewById(R.id.btnText).performClick();
        settle();
        tap(editor.findViewById(R.id.btnPickStatus));
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // The picker is started for a result under this request code, and its result is later fed
        // back through the same request.
        assertEquals(1818, pick.requestCode);

        PickTextStatusActivity activity = Robolectric.buildActivity(PickTextStatusActivity.class, pick.intent).setup().get();
        // The pager gets its adapter only once the category data has loaded, so the test waits
        // before reading page titles.
        waitUntil(() -> activity.pager.getAdapter() != null);
        // The second category's title is shown in upper case.
        assertEquals("LOVE", activity.pager.getAdapter().getPageTitle(1));
        // Loading the quotes also caches them under STATUS_DATA, the key the offline tests fill by
        // hand.
        assertTrue(SharedPrefs.getString("STATUS_DATA", "").contains("Love is the bridge"));
        // Clicking the second tab moves the pager, which creates the fragment at position 1 so it
        // can be found by tag.
        activity.indicator.tabContainer.getChildAt(1).performClick();
        settle();
        // Fragments of the pager are tagged "android:switcher:" + pager id + ":" + position. The
        // lookup only succeeds after that page has been created.
        ListStatusTextFragment page = (ListStatusTextFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager_list_status + ":1");
        // A null view is enough because the grid's click handler picks the quote by position.
        // Position 0 is the first quote of the second category.
        page.mGridStatus.performItemClick(null, 0, 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The result is delivered with null data. The quote in the text box therefore reaches the
        // editor without travelling in this result intent.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, null);
        assertEquals("Love is the bridge between two hearts.",
                ((EditText) editor.findViewById(R.id.editTextInputText)).getText().toString());
    }

    /** The editor as the menu opens it, on a plain photo. */
    private PhotoEditorActivity openEditor() throws Exception {
        // A plain 320×240 PNG is enough for the editor to load a background.
        File photo = tmp.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app(), PhotoEditorActivity.class).putExtra("KEY_PATH_BACKGROUND", photo.getPath());
        // The path extra is the one the gallery's edit button also sends.
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        // The bitmap is decoded after setup, so the test waits for it before touching the text
        // tools.
        waitUntil(() -> editor.backgroundBitmap != null);
        // Two seconds of main-looper time let delayed posts from startup run before the first tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return editor;
    }

    @Test
    public void searchFindsTheSameQuoteWithAndWithoutAccents() {
        Data data = sampleData();
        // The lists are set on the application directly, so the search screen runs on known data
        // with no load. The list is copied into a new ArrayList.
        app().setStatusTexts(new ArrayList<>(data.listStatusText));
        app().setCateOther(data.cateOther);
        // Not made visible: Robolectric's Filter publishes on the calling (timer) thread, which a
        // window-attached list would refuse; on a device the results come back on the main thread.
        SearchStatusActivity activity = Robolectric.buildActivity(SearchStatusActivity.class).create().start().resume().get();
        ListView list = activity.listStatus;

        // Both keywords, one without accents and in lower case, one accented and in mixed case,
        // must narrow to the same single quote.
        for (String keyword : new String[]{"nhin ve cung", "nhìn về CÙNG"}) {
            // Clearing the box first brings back all three quotes (two in Life and one in Love),
            // so each keyword filters from the full list.
            activity.edtSearch.setText("");
            waitUntil(() -> list.getAdapter().getCount() == 3);
            activity.edtSearch.setText(keyword);
            // Right after setText the count is still 3, because filtering finishes later, off the
            // calling thread.
            assertEquals(3, list.getAdapter().getCount());
            waitUntil(() -> list.getAdapter().getCount() == 1);
            assertEquals(LOVE_QUOTE, ((ContentOnline) list.getAdapter().getItem(0)).getTextStatus());
        }
        // Tapping the only row ends the screen with RESULT_OK and stores the chosen quote as the
        // app's search keyword.
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(LOVE_QUOTE, app().getSearchKeyword());
    }

    @Test
    public void offlineWithACacheListsIt() {
        goOffline();
        // The cache uses the same key and Gson form that an online load writes.
        SharedPrefs.putString("STATUS_DATA", new Gson().toJson(sampleData()));
        PickTextStatusActivity activity = Robolectric.buildActivity(PickTextStatusActivity.class).setup().get();
        // Settling lets the pager build its pages from the cache before the checks.
        settle();

        // With a cache present, the picker stays open even though there is no network.
        assertFalse(activity.isFinishing());
        // There is one page per cached category; cateOther does not get a page.
        assertEquals(2, activity.pager.getAdapter().getCount());
        ListStatusTextFragment page = (ListStatusTextFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager_list_status + ":0");
        // The first page's grid adapter yields the quote text as a String, not a ContentOnline.
        assertEquals("Every day is a second chance.", page.mGridStatus.getAdapter().getItem(0));
        // Reading the cache also loads its categories into the application.
        assertEquals(2, app().getStatusTexts().size());
    }

    @Test
    public void offlineWithoutACacheClosesWithAToast() {
        goOffline();
        // With no network and nothing under STATUS_DATA, there is nothing to list.
        PickTextStatusActivity activity = Robolectric.buildActivity(PickTextStatusActivity.class).setup().get();

        // The picker finishes during setup and shows the retry message as a toast.
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.message_not_connect_network_retry), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownTextNeedsTwoCharactersThenItsCategoryOpensTheEditor() {
        goOffline();
        SharedPrefs.putString("STATUS_DATA", new Gson().toJson(sampleData()));
        PickTextStatusActivity activity = Robolectric.buildActivity(PickTextStatusActivity.class).setup().get();
        settle();
        activity.btnWriteStatus.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.ed_status);

        // " a " is three characters long but is rejected, so spaces are trimmed before the
        // two-character minimum is checked.
        edit.setText(" a ");
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        assertEquals(activity.getString(R.string.msg_min_status_text), ShadowToast.getTextOfLatestToast());
        // A rejected text leaves the dialog open for another try.
        assertTrue(dialog.isShowing());

        edit.setText("ab");
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        // An accepted text closes the input dialog and opens the category dialog in its place.
        assertFalse(dialog.isShowing());
        CateDialog cates = (CateDialog) ShadowDialog.getLatestDialog();
        ListView rows = cates.findViewById(R.id.listCate);
        // The category dialog has three rows, one more than the two cached categories.
        assertEquals(3, rows.getAdapter().getCount());
        // The list is never laid out, so row 1 (Love) is made through the adapter and its own
        // click handler fires.
        rows.getAdapter().getView(1, null, rows).performClick();

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("ab", editor.getStringExtra("STATUS_TEXT"));
        // The folder and background count come from the chosen category: "TinhYeu" and 3 for Love.
        assertEquals("TinhYeu", editor.getStringExtra("STATUS_FOLDER"));
        assertEquals(3, editor.getIntExtra("STATUS_TOTAL_BG", -1));
        // Choosing a category also closes the category dialog.
        assertFalse(cates.isShowing());
    }

    private static Data sampleData() {
        Data data = new Data();
        data.cateOther = new CateOther(4, 2);
        data.cateOther.name = "Other";
        data.cateOther.folder = "Other";
        data.listStatusText = new ArrayList<>();
        // Life has no backgrounds (totalBg 0) and two quotes; its first quote is the one the
        // offline page shows first.
        data.listStatusText.add(category("Life", "Life", 0, "Every day is a second chance.", "Sống là cho đâu chỉ nhận riêng mình."));
        data.listStatusText.add(category("Love", "TinhYeu", 3, LOVE_QUOTE));
        return data;
    }

    /**
     * Builds one category with a ContentOnline entry for each given text, in order.
     */
    private static ListStatusText category(String name, String folder, int totalBg, String... texts) {
        ListStatusText category = new ListStatusText();
        category.name = name;
        category.folder = folder;
        category.totalBg = totalBg;
        category.contentOnline = new ArrayList<>();
        for (String text : texts) {
            ContentOnline content = new ContentOnline();
            content.textStatus = text;
            category.contentOnline.add(content);
        }
        return category;
    }

    private static GlobalApplication app() {
        return (GlobalApplication) RuntimeEnvironment.getApplication();
    }

    private static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app reads as being offline.
        shadowOf(manager).setActiveNetworkInfo(null);
    }
}
