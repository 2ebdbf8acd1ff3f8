/*
 * Checks RestClient services, QuotesApi and Downloader against the test server's data under a
 * plain Application. Retrofit callbacks come through the main looper, so await idles that looper
 * in a loop, for at most 10 s, until an AtomicReference is filled. awaitSuccess builds on await
 * and turns onFailed into a test failure. Downloader results are read right after download
 * returns, with no waiting.
 */
package com.privoza.networklibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jalberia.photoeditor.dorreto.model.Data;
import com.privoza.networklibs.core.model.FontPacks;
import com.privoza.networklibs.core.model.AppUpdate;
import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.NetworkCallback;
import com.privoza.networklibs.core.network.NetworkError;
import com.privoza.networklibs.core.network.RestClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipInputStream;

import app.ads.QuotesApi;
import contentserver.TestServer;
import net.zendezo.Downloader;
import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * A plain Application replaces the manifest's application class for these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RestClientTest {

    @BeforeClass
    public static void startServer() {
        // The server's base URL becomes NetworkConfig's base for every service and download URL
        // here.
        NetworkConfig.init(TestServer.start(), false);
    }

    @Test
    public void quotesListIsParsedIntoTheModels() {
        Data data = awaitSuccess(RestClient.getInstance(QuotesApi.class).getCustomService().getStatusData()).getData();

        // Expected values mirror the stub JSON: two status categories and an "Other" category with
        // two backgrounds and two images.
        assertEquals(2, data.getListStatusText().size());
        assertEquals("Life", data.getListStatusText().get(0).getName());
        assertEquals("Love", data.getListStatusText().get(1).getFolder());
        assertEquals(2, data.getListStatusText().get(1).getTotalBg());
        assertEquals("Where there is love there is life.",
                data.getListStatusText().get(1).getContentOnline().get(1).getTextStatus());
        assertEquals("Other", data.getCateOther().getFolder());
        assertEquals(2, data.getCateOther().getTotalBg());
        assertEquals(2, data.getCateOther().getTotalImage());
    }

    @Test
    public void fontPackZipDownloadsWithTheListedMd5AndFontCount() throws Exception {
        List<FontPacks> packs = awaitSuccess(RestClient.getInstance().getService()
                .getListFontPacks("com.BestPhotoEditor.DorreTo", new HashMap<String, String>())).getData().getFontPacks();
        FontPacks pack = packs.get(0);
        assertEquals("FontPackMono", pack.getNameZip());
        assertEquals("FontPackMono_vi.png", pack.getCoverVi());

        final AtomicReference<byte[]> zip = new AtomicReference<>();
        // Slot 0 holds the last progress in bytes; slot 1 is 1 if the last progress call had done
        // set.
        final long[] lastProgress = new long[2];
        new Downloader().download(NetworkConfig.BASE_URL + "App/PhotoEditor/Fonts/ZIP/" + pack.getNameZip() + ".zip",
                new Downloader.DownloadCallback() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        try {
                            // bytes() reads the whole body; a read failure becomes an
                            // AssertionError so it fails the test.
                            zip.set(body.bytes());
                        } catch (Exception e) {
                            throw new AssertionError(e);
                        }
                    }

                    @Override
                    public void onProgress(long progress, long total, boolean done) {
                        lastProgress[0] = progress;
                        lastProgress[1] = done ? 1 : 0;
                    }

                    @Override
                    public void onError(int code, String message) {
                        throw new AssertionError(code + " " + message);
                    }
                });

        // The zip's MD5, as lowercase hex, must equal the one in the list.
        assertEquals(pack.getMd5Code(), hex(MessageDigest.getInstance("MD5").digest(zip.get())));
        // The last progress must equal the body length, so progress counts bytes and ends at the
        // total.
        assertEquals(zip.get().length, lastProgress[0]);
        assertEquals(1, lastProgress[1]);
        // Counts zip entries without unpacking them; the count must match the pack's listed font
        // count.
        int entries = 0;
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip.get()))) {
            while (in.getNextEntry() != null) entries++;
        }
        assertEquals(pack.getTotalFonts(), entries);
    }

    @Test
    public void errorStatusReachesOnFailedAndOnError() {
        final AtomicReference<NetworkError> error = new AtomicReference<>();
        // An unknown package makes the server answer 404, which must reach onFailed with that
        // code.
        RestClient.getInstance().getService().getCheckUpdate("com.example.unknown", "en")
                .enqueue(new NetworkCallback<NetResponse<AppUpdate>>() {
                    @Override
                    public void onSuccess(NetResponse<AppUpdate> response) {
                        throw new AssertionError("no update info exists for this package");
                    }

                    @Override
                    public void onFailed(NetworkError e) {
                        error.set(e);
                    }
                });
        assertEquals(404, await(error).getCode());

        final int[] code = new int[1];
        // A missing zip must reach onError with the HTTP status, read right after download
        // returns.
        new Downloader().download(NetworkConfig.BASE_URL + "App/PhotoEditor/Fonts/ZIP/NoSuchPack.zip",
                new Downloader.DownloadCallback() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        throw new AssertionError("no such pack");
                    }

                    @Override
                    public void onProgress(long progress, long total, boolean done) {
                    }

                    @Override
                    public void onError(int c, String message) {
                        code[0] = c;
                    }
                });
        assertEquals(404, code[0]);
    }

    private static <T> T awaitSuccess(Call<T> call) {
        final AtomicReference<T> result = new AtomicReference<>();
        call.enqueue(new NetworkCallback<T>() {
            @Override
            public void onSuccess(T response) {
                result.set(response);
            }

            @Override
            public void onFailed(NetworkError error) {
                throw new AssertionError(error.toString());
            }
        });
        return await(result);
    }

    /** Replies are posted to the main looper: run it until one has arrived. */
    private static <T> T await(AtomicReference<T> ref) {
        // The 10,000 ms deadline bounds the wait; each pass runs posted callbacks, then sleeps 10
        // ms so network threads can post their reply.
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNotNull("no reply within 10 s", ref.get());
        return ref.get();
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // %02x on a byte gives two lowercase digits, treating negatives as unsigned: -1 gives "ff"
        // and 10 gives "0a".
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
