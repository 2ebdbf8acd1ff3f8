/*
 * Tests font packs in FontsManagerActivity against the content server of ServerTest and the stub
 * data. The activity is built from an intent naming the font and zip folders and the Remote Config
 * keys. Each pack is taken through its row's watch-ad button. The test then waits for a showing
 * dialog with the success or error message and checks the folder named after the pack's MD5 under
 * fontSavePath. State survives between visits within a test: the font list cached in SharedPrefs
 * and the installed folders. One test starts from PhotoEditorActivity so that installed fonts can
 * be checked in the editor's font tab.
 */
package com.privoza.libpackfonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Ui.settle;
import static testing.Ui.waitUntil;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.activity.PhotoEditorActivity;
import com.privoza.networklibs.NetworkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.ads.AdConfigs;
import app.ads2.AdManager;
import app.util.SharedPrefs;
import ui.fontpack.FontPackAdapter;
import contentserver.ContentServer;
import testing.ServerTest;

/** Font packs as the editor's font tab opens them: list, rewarded unlock, download, MD5, unzip. */
@RunWith(RobolectricTestRunner.class)
public class FontsManagerActivityTest extends ServerTest {
    /**
     * Root of the files the server serves; the retry test restarts a server on the same data.
     */
    private static final File DATA = new File("stubs/server-data");

    @Test
    public void packFromTheFontTabLandsInTheFolderAndTheEditorsFontList() throws Exception {
        // A blank 320x240 PNG is enough for the editor to open with a background.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        grantStorage();
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class,
                new Intent().putExtra("KEY_PATH_BACKGROUND", photo.getPath())).setup().get();
        RecyclerView editorFonts = editor.findViewById(R.id.list_tab_font);
        waitUntil(() -> editorFonts.getAdapter().getItemCount() > 0);
        // Remembered so the editor's list can be expected to grow by exactly the pack's two fonts.
        int fontsBefore = editorFonts.getAdapter().getItemCount();

        editor.findViewById(R.id.btn_download).performClick();
        Intent opened = shadowOf(editor).getNextStartedActivity();
        assertEquals(FontsManagerActivity.class.getName(), opened.getComponent().getClassName());
        // The started intent is opened twice, here and after the install, to compare what each
        // visit lists.
        FontsManagerActivity packs = open(opened);
        assertEquals(2, packs.recyclerView.getAdapter().getItemCount());

        tapPack(packs, 0);
        waitUntil(() -> latestDialog() != null && isMessage(latestDialog(), R.string.message_download_font_success));
        // Two files appear in fontSavePath/<md5Code>, and the editor, still running, must list
        // those same two new fonts.
        assertEquals(2, new File(packs.fontSavePath, packs.md5Code).listFiles().length);
        waitUntil(() -> editorFonts.getAdapter().getItemCount() == fontsBefore + 2);

        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the success dialog must drop the installed pack, leaving 1 of the 2 rows.
        assertEquals(1, packs.recyclerView.getAdapter().getItemCount());
        // Installed packs are not offered again.
        assertEquals(1, open(opened).recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void zipWhoseMd5DoesNotMatchIsRefused() throws Exception {
        grantStorage();
        // The first visit stores the list JSON in SharedPrefs under CACHE_JSON_FONT_DATA.
        FontPackAdapter listed = (FontPackAdapter) open(fontTabIntent()).recyclerView.getAdapter();
        // The list kept in the cache turns stale: its MD5 no longer matches the served zip. The
        // Remote Config counter is unchanged, so the next visit lists the cache.
        String wrongMd5 = "0123456789abcdef0123456789abcdef";
        // Swaps the first pack's MD5 in the cached JSON text for a 32-digit hex value that the
        // served zip does not hash to.
        SharedPrefs.putString("CACHE_JSON_FONT_DATA", SharedPrefs.getString("CACHE_JSON_FONT_DATA", "")
                .replace(listed.fontPacks.get(0).getMd5Code(), wrongMd5));
        FontsManagerActivity packs = open(fontTabIntent());

        tapPack(packs, 0);
        waitUntil(() -> latestDialog() != null && isMessage(latestDialog(), R.string.message_download_error));
        // The mismatch must leave no folder named after the listed MD5 and send no broadcast.
        assertFalse(new File(packs.fontSavePath, wrongMd5).exists());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void failedDownloadOffersARetryThatInstallsOnceTheServerIsBack() throws Exception {
        // A server of its own, with NetworkConfig pointed at it, so that it can be stopped after
        // the list has loaded.
        ContentServer server = ContentServer.start(DATA);
        String url = server.baseUrl();
        NetworkConfig.init(url, false);
        grantStorage();
        FontsManagerActivity packs = open(fontTabIntent());
        server.stop();

        // Row 1 is tapped while the server is down, which must produce the error dialog.
        tapPack(packs, 1);
        waitUntil(() -> latestDialog() != null && isMessage(latestDialog(), R.string.message_download_error));
        Dialog retry = latestDialog();

        ContentServer back = ContentServer.start(DATA, Integer.parseInt(url.replaceAll(".*:(\\d+)/$", "$1")));
        ((AlertDialog) retry).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A dialog other than the retry must show success; the second pack installs one file.
        waitUntil(() -> latestDialog() != retry && isMessage(latestDialog(), R.string.message_download_font_success));
        assertEquals(1, new File(packs.fontSavePath, packs.md5Code).listFiles().length);
        back.stop();
    }

    @Test
    public void adRowRecycledWhileTheAdLoadsShowsTheSpinnerThenTheAd() throws Exception {
        grantStorage();
        FontsManagerActivity packs = open(fontTabIntent());
        // Releasing and reconfiguring AdManager lets the new adapter request a fresh native ad.
        AdManager.release();
        AdManager.getInstance().setAdConfig(AdConfigs.getInstance().buildAdParameters());
        RecyclerView list = packs.recyclerView;
        FontPackAdapter adapter = new FontPackAdapter(packs, ((FontPackAdapter) list.getAdapter()).fontPacks, null, 1);
        list.setAdapter(adapter);
        layOut(list);
        // The ad answers on the main looper: before that, the ad row moves to another holder.
        adapter.notifyItemChanged(1);
        layOut(list);
        FontPackAdapter.FontPackHolder adRow = (FontPackAdapter.FontPackHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals(View.VISIBLE, adRow.adsLoadingLayout.getVisibility());
        settle();
        assertSame(adRow.nativeAdsLayout, adapter.adView.getParent());
    }

    /**
     * Measures at the view's current size and lays it out at its current bounds, so RecyclerView
     * binds its rows at once without a frame.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    private static Intent fontTabIntent() {
        // Both folders lie under the app's external files directory; the other extras only name
        // Remote Config keys and defaults.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        return new Intent(RuntimeEnvironment.getApplication(), FontsManagerActivity.class)
                .putExtra("PATH_TO_SAVE_FONT", dir + "/.Fonts")
                .putExtra("PATH_TO_SAVE_ZIP", dir + "/.Pack")
                .putExtra("KEY_FIREBASE_RELOAD_DATA", "ALL_REQUEST_RELOAD_FONTS")
                .putExtra("FIREBASE_DEFAULT_ID", app.ads.RemoteConfigDefaults.getDefaultRemoteValues());
    }

    private static FontsManagerActivity open(Intent intent) throws Exception {
        FontsManagerActivity packs = Robolectric.buildActivity(FontsManagerActivity.class, intent).setup().get();
        // The list arrives asynchronously; the adapter is set only once it has.
        waitUntil(() -> packs.recyclerView.getAdapter() != null);
        return packs;
    }

    /** The rewarded ad (stand-in) loads, shows and grants on the main looper; then the download starts. */
    private static void tapPack(FontsManagerActivity packs, int row) throws Exception {
        // The row must already be bound, or findViewHolderForAdapterPosition returns null.
        packs.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.relative_root_watch_ad).performClick();
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static boolean isMessage(Dialog dialog, int message) {
        TextView text = dialog.findViewById(android.R.id.message);
        // True only for a showing dialog whose message view has the given string; dialogs without
        // android.R.id.message never match.
        return dialog.isShowing() && text != null && text.getText().toString().equals(dialog.getContext().getString(message));
    }
}
