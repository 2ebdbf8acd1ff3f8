package com.pelnedor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import com.jalberia.photoeditor.dorreto.R;
import com.pelnedor.fragment.PickMyImageFragment;
import com.pelnedor.fragment.PickStoreImageFragment;
import com.pelnedor.model.StoreImage;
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
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import contentserver.TestServer;

/** The photo picker as the menu starts it (for result 110): albums, store backgrounds, permission denial. */
@RunWith(RobolectricTestRunner.class)
public class PickGalleryActivityTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void pickingFromTheSecondAlbumReturnsItsPath() throws IOException {
        File older = albumsInMediaStore();
        android.database.Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED);
        System.out.println("DBG0 " + c + " n=" + (c == null ? -1 : c.getCount()) + " idx=" + (c == null ? -1 : c.getColumnIndex(MediaStore.Images.Media.DATA)) + " exists=" + older.exists() + " " + older);
        if (c != null && c.moveToFirst()) System.out.println("DBG1 " + c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA)) + " " + c.getClass());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        PickGalleryActivity activity = Robolectric.buildActivity(PickGalleryActivity.class).setup().get();
        PickMyImageFragment albums = activity.pagerAdapter.getMyImageFragment();
        try { waitUntil(() -> albums.gridViewAlbum.getChildCount() == 2); } catch (AssertionError e) {
            System.out.println("DBG items=" + albums.albumItems + " adapter=" + albums.albumAdapter + " tasks=" + albums.tasks + " status=" + (albums.tasks.isEmpty() ? null : albums.tasks.get(0).getStatus()) + " grid=" + albums.gridViewAlbum.getWidth() + "x" + albums.gridViewAlbum.getHeight() + " vis=" + albums.gridViewAlbum.isShown());
            throw e; }

        albums.gridViewAlbum.getChildAt(1).findViewById(R.id.layoutItem).performClick();
        waitUntil(() -> albums.gridViewDetail.getChildCount() == 1);
        albums.gridViewDetail.getChildAt(0).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(older.getAbsolutePath(), shadowOf(activity).getResultIntent().getStringExtra("KEY_PATH_IMAGE_RESULT"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theStoreTabListsTheServersCategoriesAndATapReturnsTheFullImageUrl() {
        PickGalleryActivity activity = Robolectric.buildActivity(PickGalleryActivity.class).setup().get();
        activity.viewPager.setCurrentItem(1);
        PickStoreImageFragment store = (PickStoreImageFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        waitUntil(() -> store.categoryAdapter != null && store.gridDetail.getChildCount() > 0);

        List<String> folders = new ArrayList<>();
        for (StoreImage category : store.data.getListStoreImage()) folders.add(category.getFolderName());
        List<String> expected = new ArrayList<>();
        for (File folder : new File("stubs/server-data/App/Status").listFiles()) {
            if (new File(folder, "Background/bg_0.jpg").isFile()) expected.add(folder.getName());
        }
        assertEquals(expected.size(), store.categoryAdapter.getItemCount());
        assertTrue(folders.containsAll(expected));

        tap(store.gridDetail.getChildAt(0).findViewById(R.id.image));
        String url = shadowOf(activity).getResultIntent().getStringExtra("KEY_PATH_IMAGE_RESULT");
        assertEquals(NetworkConfig.BASE_URL + "App/Status/" + folders.get(0) + "/Background/bg_0.jpg", url);
        assertTrue(new File("stubs/server-data/" + url.substring(NetworkConfig.BASE_URL.length())).isFile());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aDeniedStoragePermissionOffersRetryAndReturnsNothing() throws IOException {
        albumsInMediaStore();
        PickGalleryActivity activity = Robolectric.buildActivity(PickGalleryActivity.class).setup().get();
        assertEquals(10001, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        activity.onRequestPermissionsResult(10001, new String[]{READ}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Arrays.asList(READ), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertNull(shadowOf(activity).getResultIntent());
        assertFalse(activity.isFinishing());

        // Granted on the retry: the albums load.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        activity.onRequestPermissionsResult(10001, new String[]{READ}, new int[]{PackageManager.PERMISSION_GRANTED});
        PickMyImageFragment albums = activity.pagerAdapter.getMyImageFragment();
        waitUntil(() -> albums.gridViewAlbum.getChildCount() == 2);
        assertNull(shadowOf(activity).getResultIntent());
    }

    /** Two images in two folders as MediaStore lists them; returns the one in the older folder. */
    private static File albumsInMediaStore() throws IOException {
        File root = Environment.getExternalStorageDirectory();
        File newer = image(new File(root, "Camera"), "a.jpg", 2_000_000L);
        File older = image(new File(root, "Download"), "b.jpg", 1_000_000L);
        for (File image : new File[]{older, newer}) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, image.getAbsolutePath());
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
        return older;
    }

    private static File image(File folder, String name, long modified) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        folder.setLastModified(modified);
        return file;
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void waitUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) throw new AssertionError("timed out");
            settle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
