package com.privoza.libpackfonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.activity.PhotoEditorActivity;
import com.privoza.networklibs.NetworkConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.util.SharedPrefs;
import ui.fontpack.FontPackAdapter;
import contentserver.ContentServer;
import contentserver.TestServer;

/** Font packs as the editor's font tab opens them: list, rewarded unlock, download, MD5, unzip. */
@RunWith(RobolectricTestRunner.class)
public class FontsManagerActivityTest {
    private static final File DATA = new File("stubs/server-data");

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void packFromTheFontTabLandsInTheFolderAndTheEditorsFontList() throws Exception {
        long T0 = System.nanoTime();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        System.out.println("TT %d File photo = new File(RuntimeEnvironment".formatted((System.nanoTime() - T0) / 1000000));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        grantStorage();
        System.out.println("TT %d grantStorage();".formatted((System.nanoTime() - T0) / 1000000));
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class,
                new Intent().putExtra("KEY_PATH_BACKGROUND", photo.getPath())).setup().get();
        RecyclerView editorFonts = editor.findViewById(R.id.list_tab_font);
        System.out.println("TT %d RecyclerView editorFonts = editor.findVi".formatted((System.nanoTime() - T0) / 1000000));
        waitUntil(() -> editorFonts.getAdapter().getItemCount() > 0);
        System.out.println("TT %d waitUntil(() -> editorFonts.getAdapter()".formatted((System.nanoTime() - T0) / 1000000));
        int fontsBefore = editorFonts.getAdapter().getItemCount();
        System.out.println("TT %d int fontsBefore = editorFonts.getAdapter".formatted((System.nanoTime() - T0) / 1000000));

        editor.findViewById(R.id.btn_download).performClick();
        System.out.println("TT %d editor.findViewById(R.id.btn_download).p".formatted((System.nanoTime() - T0) / 1000000));
        Intent opened = shadowOf(editor).getNextStartedActivity();
        System.out.println("TT %d Intent opened = shadowOf(editor).getNext".formatted((System.nanoTime() - T0) / 1000000));
        assertEquals(FontsManagerActivity.class.getName(), opened.getComponent().getClassName());
        System.out.println("TT %d assertEquals(FontsManagerActivity.class.".formatted((System.nanoTime() - T0) / 1000000));
        FontsManagerActivity packs = open(opened);
        System.out.println("TT %d FontsManagerActivity packs = open(opened".formatted((System.nanoTime() - T0) / 1000000));
        assertEquals(2, packs.recyclerView.getAdapter().getItemCount());
        System.out.println("TT %d assertEquals(2, packs.recyclerView.getAd".formatted((System.nanoTime() - T0) / 1000000));

        tapPack(packs, 0);
        System.out.println("TT %d tapPack(packs, 0);".formatted((System.nanoTime() - T0) / 1000000));
        waitUntil(() -> latestDialog() != null && isMessage(latestDialog(), R.string.message_download_font_success));
        System.out.println("TT %d waitUntil(() -> latestDialog() != null &".formatted((System.nanoTime() - T0) / 1000000));
        String md5 = packs.md5Code;
        System.out.println("TT %d String md5 = packs.md5Code;".formatted((System.nanoTime() - T0) / 1000000));
        assertEquals(2, new File(packs.fontSavePath, md5).listFiles().length);
        System.out.println("TT %d assertEquals(2, new File(packs.fontSaveP".formatted((System.nanoTime() - T0) / 1000000));
        System.out.println("DBG before=" + fontsBefore + " now=" + editorFonts.getAdapter().getItemCount() + " recv=" + shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size() + " dir=" + packs.fontSavePath + " bc=" + shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents());
        System.out.println("TT %d System.out.println(DBG before= + fonts".formatted((System.nanoTime() - T0) / 1000000));
        for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(10); }
        System.out.println("DBG2 now=" + editorFonts.getAdapter().getItemCount() + " fonts=" + java.util.Arrays.toString(new File(packs.fontSavePath).list()));
        System.out.println("TT %d System.out.println(DBG2 now= + editorF".formatted((System.nanoTime() - T0) / 1000000));
        waitUntil(() -> editorFonts.getAdapter().getItemCount() == fontsBefore + 2);
        System.out.println("TT %d waitUntil(() -> editorFonts.getAdapter()".formatted((System.nanoTime() - T0) / 1000000));

        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        System.out.println("TT %d ((AlertDialog) latestDialog()).getButton".formatted((System.nanoTime() - T0) / 1000000));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("TT %d shadowOf(Looper.getMainLooper()).idle();".formatted((System.nanoTime() - T0) / 1000000));
        assertEquals(1, packs.recyclerView.getAdapter().getItemCount());
        System.out.println("TT %d assertEquals(1, packs.recyclerView.getAd".formatted((System.nanoTime() - T0) / 1000000));
        // Installed packs are not offered again.
        assertEquals(1, open(opened).recyclerView.getAdapter().getItemCount());
        System.out.println("TT %d assertEquals(1, open(opened).recyclerVie".formatted((System.nanoTime() - T0) / 1000000));
    }

    @Test
    public void zipWhoseMd5DoesNotMatchIsRefused() throws Exception {
        grantStorage();
        FontPackAdapter listed = (FontPackAdapter) open(fontTabIntent()).recyclerView.getAdapter();
        // The list kept in the cache turns stale: its MD5 no longer matches the served zip. The
        // Remote Config counter is unchanged, so the next visit lists the cache.
        String wrongMd5 = "0123456789abcdef0123456789abcdef";
        SharedPrefs.putString("CACHE_JSON_FONT_DATA", SharedPrefs.getString("CACHE_JSON_FONT_DATA", "")
                .replace(listed.fontPacks.get(0).getMd5Code(), wrongMd5));
        FontsManagerActivity packs = open(fontTabIntent());

        tapPack(packs, 0);
        waitUntil(() -> latestDialog() != null && isMessage(latestDialog(), R.string.message_download_error));
        assertFalse(new File(packs.fontSavePath, wrongMd5).exists());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void failedDownloadOffersARetryThatInstallsWithoutAnotherAd() throws Exception {
        ContentServer server = ContentServer.start(DATA);
        String url = server.baseUrl();
        NetworkConfig.init(url, false);
        grantStorage();
        FontsManagerActivity packs = open(fontTabIntent());
        server.stop();

        tapPack(packs, 1);
        waitUntil(() -> latestDialog() != null && isMessage(latestDialog(), R.string.message_download_error));
        Dialog retry = latestDialog();

        ContentServer.start(DATA, Integer.parseInt(url.replaceAll(".*:(\\d+)/$", "$1")));
        ((AlertDialog) retry).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> latestDialog() != retry && isMessage(latestDialog(), R.string.message_download_font_success));
        assertEquals(1, new File(packs.fontSavePath, packs.md5Code).listFiles().length);
    }

    private static Intent fontTabIntent() {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        return new Intent(RuntimeEnvironment.getApplication(), FontsManagerActivity.class)
                .putExtra("PATH_TO_SAVE_FONT", dir + "/.Fonts")
                .putExtra("PATH_TO_SAVE_ZIP", dir + "/.Pack")
                .putExtra("KEY_FIREBASE_RELOAD_DATA", "ALL_REQUEST_RELOAD_FONTS")
                .putExtra("FIREBASE_DEFAULT_ID", app.ads.RemoteConfigDefaults.getDefaultRemoteValues());
    }

    private static FontsManagerActivity open(Intent intent) throws Exception {
        FontsManagerActivity packs = Robolectric.buildActivity(FontsManagerActivity.class, intent).setup().get();
        waitUntil(() -> packs.recyclerView.getAdapter() != null);
        return packs;
    }

    /** The rewarded ad (stand-in) loads, shows and grants on the main looper; then the download starts. */
    private static void tapPack(FontsManagerActivity packs, int row) throws Exception {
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
        return dialog.isShowing() && text != null && text.getText().toString().equals(dialog.getContext().getString(message));
    }

    /** Ads and replies arrive on the main looper, downloads on a background thread: idle and wait, bounded. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
