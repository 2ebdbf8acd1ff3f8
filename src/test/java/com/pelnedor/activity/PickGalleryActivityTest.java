/*
 * Tests the photo picker against a MediaStore provider of its own and the test content server. The
 * album tests put two files in two folders with different folder modification times, open the
 * second album row, and tap or replace its images. The store tests move the ViewPager to page 1
 * and find PickStoreImageFragment by the tag its pager adapter gives it. Each test builds a fresh
 * activity and waits on fragment fields such as grids, adapters and data, because albums and
 * categories load asynchronously. Permission replies are delivered by calling
 * onRequestPermissionsResult directly.
 */
package com.pelnedor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Ui.tap;
import static testing.Ui.settle;
import static testing.Ui.waitUntil;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jalberia.photoeditor.dorreto.R;
import com.pelnedor.fragment.PickMyImageFragment;
import com.pelnedor.fragment.PickStoreImageFragment;
import com.pelnedor.model.Item;
import com.pelnedor.model.StoreImage;
import com.privoza.networklibs.NetworkConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cache.ApiClient;
import app.util.SharedPrefs;
import contentserver.TestServer;

/** The photo picker as the menu starts it (for result 110): albums, store backgrounds, permission denial. */
@RunWith(RobolectricTestRunner.class)
public class PickGalleryActivityTest {
    /**
     * Storage read permission, granted or denied per test.
     */
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void pickingFromTheSecondAlbumReturnsItsPath() throws IOException {
        // Camera/a.jpg has folder time 2,000,000 ms and Download/b.jpg has 1,000,000 ms; the
        // returned file is b.jpg.
        File older = albumsInMediaStore();
        // Album row 1 must be Download for the path check below to pass, so the albums are listed
        // with the newer folder first.
        PickMyImageFragment albums = secondAlbumOpened();
        PickGalleryActivity activity = (PickGalleryActivity) albums.getActivity();
        albums.gridViewDetail.getChildAt(0).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries the tapped image's absolute path under KEY_PATH_IMAGE_RESULT, and the
        // activity finishes with RESULT_OK.
        assertEquals(older.getAbsolutePath(), shadowOf(activity).getResultIntent().getStringExtra("KEY_PATH_IMAGE_RESULT"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theStoreTabListsTheServersCategoriesAndATapReturnsTheFullImageUrl() {
        PickGalleryActivity activity = Robolectric.buildActivity(PickGalleryActivity.class).setup().get();
        activity.viewPager.setCurrentItem(1);
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so this finds the page that setCurrentItem(1) created.
        PickStoreImageFragment store = (PickStoreImageFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        // Waits for both the category adapter and at least one image cell, which appear only after
        // the server's list has arrived.
        waitUntil(() -> store.categoryAdapter != null && store.gridDetail.getChildCount() > 0);

        List<String> folders = new ArrayList<>();
        for (StoreImage category : store.data.getListStoreImage()) folders.add(category.getFolderName());
        List<String> expected = new ArrayList<>();
        // The expected categories come from the stub files, one for each App/Status folder that
        // has Background/bg_0.jpg, so the test follows the data rather than a fixed list.
        for (File folder : new File("stubs/server-data/App/Status").listFiles()) {
            if (new File(folder, "Background/bg_0.jpg").isFile()) expected.add(folder.getName());
        }
        assertEquals(expected.size(), store.categoryAdapter.getItemCount());
        // Equal counts together with containsAll check the set of categories but not their order.
        assertTrue(folders.containsAll(expected));

        tap(store.gridDetail.getChildAt(0).findViewById(R.id.image));
        String url = shadowOf(activity).getResultIntent().getStringExtra("KEY_PATH_IMAGE_RESULT");
        // The expected URL is BASE_URL + "App/Status/" + first listed category folder +
        // "/Background/bg_0.jpg", so the tap returns a remote URL and not a local path.
        assertEquals(NetworkConfig.BASE_URL + "App/Status/" + folders.get(0) + "/Background/bg_0.jpg", url);
        // Removing BASE_URL and resolving the rest under stubs/server-data shows that the URL
        // names a file the server actually serves.
        assertTrue(new File("stubs/server-data/" + url.substring(NetworkConfig.BASE_URL.length())).isFile());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aDeniedStoragePermissionOffersRetryAndReturnsNothing() throws IOException {
        // Storage is not granted here, so building the activity requests READ with code 10001.
        albumsInMediaStore();
        PickGalleryActivity activity = Robolectric.buildActivity(PickGalleryActivity.class).setup().get();
        assertEquals(10001, shadowOf(activity).getLastRequestedPermission().requestCode);

        // The denial is delivered with the rationale flag set, the case in which the retry dialog
        // is expected.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        activity.onRequestPermissionsResult(10001, new String[]{READ}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button must request READ again; until then there is no result intent and
        // the activity stays open.
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Arrays.asList(READ), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertNull(shadowOf(activity).getResultIntent());
        assertFalse(activity.isFinishing());

        // Granted on the retry: the albums load.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        // Once the permission is granted, the same request code must load both albums; still no
        // result is set.
        activity.onRequestPermissionsResult(10001, new String[]{READ}, new int[]{PackageManager.PERMISSION_GRANTED});
        PickMyImageFragment albums = activity.pagerAdapter.getMyImageFragment();
        waitUntil(() -> albums.gridViewAlbum.getChildCount() == 2);
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void theChosenCategoryIsTheHighlightedOne() {
        PickStoreImageFragment store = storeTab();
        // Waits for at least two category rows, because highlighted reads exactly rows 0 and 1.
        waitUntil(() -> store.categoryList.getChildCount() > 1);
        // The first category starts selected; clicking row 1 must move the selected background to
        // it and clear row 0.
        assertEquals(Arrays.asList(true, false), highlighted(store));

        store.categoryList.getChildAt(1).performClick();
        settle();
        assertEquals(Arrays.asList(false, true), highlighted(store));
    }

    @Test
    public void aFailedFirstListRequestSaysSo() {
        // No cached list, online, but the server does not answer.
        SharedPrefs.preferences = null;
        SharedPrefs.init(RuntimeEnvironment.getApplication());
        // Port 1 on loopback refuses connections, so the first list request fails.
        NetworkConfig.init("http://127.0.0.1:1/", false);
        // Clearing the client makes the next request build one with the unreachable base URL; the
        // finally block clears it again so later tests do not reuse that client.
        ApiClient.instance = null;
        try {
            PickStoreImageFragment store = storeTab();
            // The failure must show the network message and leave the image grid empty.
            waitUntil(() -> store.networkMessage.getVisibility() == View.VISIBLE);
            assertEquals(0, store.gridDetail.getChildCount());
        } finally {
            ApiClient.instance = null;
        }
    }

    @Test
    public void anAlbumGivenMoreImagesShowsThemAll() throws IOException {
        File older = albumsInMediaStore();
        PickMyImageFragment albums = secondAlbumOpened();

        // The new file goes into the same Download folder with time 3,000,000 ms; the adapter is
        // fed directly, so the folder's time no longer matters here.
        File second = image(older.getParentFile(), "c.jpg", 3_000_000L);
        // Replacing the list of one item with two must make the grid show both cells.
        albums.detailAdapter.setItems(new ArrayList<>(Arrays.asList(new Item("c.jpg", second.getPath(), second.getPath()),
                new Item("b.jpg", older.getPath(), older.getPath()))));
        waitUntil(() -> albums.gridViewDetail.getChildCount() == 2);
    }

    /** The picker with storage access granted, its second album open (one image). */
    private static PickMyImageFragment secondAlbumOpened() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        PickGalleryActivity activity = Robolectric.buildActivity(PickGalleryActivity.class).setup().get();
        PickMyImageFragment albums = activity.pagerAdapter.getMyImageFragment();
        waitUntil(() -> albums.gridViewAlbum.getChildCount() == 2);
        albums.gridViewAlbum.getChildAt(1).findViewById(R.id.layoutItem).performClick();
        waitUntil(() -> albums.gridViewDetail.getChildCount() == 1);
        return albums;
    }

    /**
     * Returns the store page without waiting; callers wait for whatever they need.
     */
    private static PickStoreImageFragment storeTab() {
        PickGalleryActivity activity = Robolectric.buildActivity(PickGalleryActivity.class).setup().get();
        activity.viewPager.setCurrentItem(1);
        return (PickStoreImageFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
    }

    /** For each category row shown: whether it wears the selected background. */
    private static List<Boolean> highlighted(PickStoreImageFragment store) {
        // Drawables loaded from the same resource share a ConstantState, so comparing identity
        // tells whether a row wears the selected background.
        Drawable.ConstantState selected = store.getContext().getDrawable(R.drawable.bg_item_category_selected).getConstantState();
        List<Boolean> rows = new ArrayList<>();
        // Reads only rows 0 and 1, and needs both to exist.
        for (int i = 0; i < 2; i++) {
            rows.add(store.categoryList.getChildAt(i).findViewById(R.id.bgSelected).getBackground().getConstantState() == selected);
        }
        return rows;
    }

    /** Two images in two folders as MediaStore lists them; returns the one in the older folder. */
    private static File albumsInMediaStore() throws IOException {
        File root = Environment.getExternalStorageDirectory();
        // The timestamps set on the two folders, not the files, give the album order checked
        // elsewhere.
        File newer = image(new File(root, "Camera"), "a.jpg", 2_000_000L);
        File older = image(new File(root, "Download"), "b.jpg", 1_000_000L);
        // Registering under the MediaStore authority sends the app's resolver queries and inserts
        // to MediaImages.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaImages());
        // Inserted oldest first, the reverse of the folders' modification order.
        for (File image : new File[]{older, newer}) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, image.getAbsolutePath());
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
        return older;
    }

    /** MediaStore's images as the picker reads them: the paths, in the order inserted. */
    public static class MediaImages extends ContentProvider {
        private final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns._ID});
            // getCount is read before addRow, so each row's _ID equals its position.
            for (String path : paths) rows.addRow(new Object[]{path, rows.getCount()});
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Keeps only the DATA column and returns the given uri unchanged.
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes three bytes that are not a real image, creating parent folders as needed, and sets
     * the folder's modification time, not the file's.
     */
    private static File image(File folder, String name, long modified) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        folder.setLastModified(modified);
        return file;
    }
}
