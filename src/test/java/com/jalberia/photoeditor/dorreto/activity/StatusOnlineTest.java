/*
 * Robolectric tests for online status images, built on ServerTest. StatusOnlineActivity receives a
 * list of categories under LIST_CATE and shows one tab per category that has images, each tab
 * holding a grid of thumbnails. Picking a tile starts ShareStatusActivity with that category and
 * index. There the pager pages through the images, saves the current one to the save directory and
 * shares it. The helpers build a ListStatus for a folder and the share intent for Love at index 0.
 * openShare also waits until the current page's bitmap has loaded. Saved files are found by their
 * TamTrang_ prefix.
 */
package com.jalberia.photoeditor.dorreto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Ui.tap;
import static testing.Ui.settle;
import static testing.Ui.waitUntil;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.fragment.ListStatusFragment;
import com.jalberia.photoeditor.dorreto.model.ListStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

import app.ads.AppConstants;
import app.util.SharedPrefs;
import testing.ServerTest;

/** Online status images: StatusOnlineActivity started with LIST_CATE by a caller, then ShareStatusActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatusOnlineTest extends ServerTest {

    @Test
    public void twoCategoriesFromTheStandInShowTheirThumbnails() {
        ArrayList<ListStatus> cates = new ArrayList<>();
        cates.add(status("Love", 2));
        // Life has no images, so it should get no tab. That is why only two tabs are expected from
        // three categories.
        cates.add(status("Life", 0));
        cates.add(status("Other", 2));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatusOnlineActivity.class).putExtra("LIST_CATE", cates);
        StatusOnlineActivity activity = Robolectric.buildActivity(StatusOnlineActivity.class, intent).setup().get();
        settle();

        // Tab 0 is Love and tab 1 is Other, because Life is skipped.
        assertEquals(2, activity.indicator.tabContainer.getChildCount());
        for (int tab = 0; tab < 2; tab++) {
            activity.indicator.tabContainer.getChildAt(tab).performClick();
            settle();
            GridView grid = page(activity, tab).mGridStatus;
            // Each grid holds one cell per image, matching the totalImage of 2.
            assertEquals(2, grid.getAdapter().getCount());
            Bitmap thumb = thumbnail(tab == 0 ? "Love" : "Other");
            // Thumbnails arrive after the page is shown. The test waits until both cells exist and
            // the second shows the thumbnail file's colour.
            waitUntil(() -> grid.getChildCount() == 2 && shows((ImageView) grid.getChildAt(1), thumb));
        }

        // Clicking position 1 on the Other page should share its second image.
        page(activity, 1).mGridStatus.performItemClick(null, 1, 1);
        // The share screen is started after the click handler returns, so the test waits for the
        // intent.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareStatusActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(1, share.getIntExtra("INDEX_STATUS_ONLINE_SELECTED", -1));
        assertEquals("Other", ((ListStatus) share.getSerializableExtra("LIST_STATUS_ONLINE")).getFolder());
    }

    @Test
    public void afterARotationTheCategoryPageStillListsItsImages() {
        ArrayList<ListStatus> cates = new ArrayList<>();
        cates.add(status("Love", 2));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatusOnlineActivity.class).putExtra("LIST_CATE", cates);
        // recreate() rebuilds the activity as after a rotation; the page must still find its
        // category and image count.
        StatusOnlineActivity activity = Robolectric.buildActivity(StatusOnlineActivity.class, intent).setup().recreate().get();
        settle();
        assertEquals(2, page(activity, 0).mGridStatus.getAdapter().getCount());
    }

    @Test
    public void savingWritesTheImageOnceAndShareSendsItWithTheCaption() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShareStatusActivity activity = openShare();
        File folder = new File(AppConstants.saveDirectory);

        // The first tap on download writes exactly one non-empty file.
        tap(activity.mImageDownload);
        File[] saved = savedFiles(folder);
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // The saved source is recorded under IMAGE_SAVE_TO_LOCAL by the category's image path.
        assertTrue(SharedPrefs.getString("IMAGE_SAVE_TO_LOCAL", "").contains("Love/StatusOnline/image_0.jpg"));
        // Setting the modified time to 0 marks the file, so any rewrite by the second tap would
        // show up.
        saved[0].setLastModified(0);
        // The clock moves two seconds so the second tap counts as a new click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(activity.mImageDownload);
        // Saving the same image again adds no file and leaves the existing one untouched.
        assertEquals(1, savedFiles(folder).length);
        assertEquals(0, saved[0].lastModified());

        tap(activity.mImageShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing goes through a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI must point to a non-empty file on disk.
        assertTrue(new File(image.getPath()).length() > 0);
        // The caption ends with this app's package name.
        assertEquals("Photo create by: https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void grantingTheSavePermissionFirstBuildsThePager() {
        // No permission is granted, so setup asks for it.
        ShareStatusActivity activity = openShareWithoutWaiting();
        // Setup asks for the permission under request code 1111.
        assertEquals(1111, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The handler is called directly under code 1313. With the permission granted, the pager
        // must have its adapter afterwards.
        activity.onRequestPermissionsResult(1313, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(activity.mViewPager.getAdapter());
    }

    @Test
    public void accessGrantedInTheSettingsThenDownloadBuildsThePager() {
        ShareStatusActivity activity = openShareWithoutWaiting();
        // The permission is granted without any request result, as when it is allowed in the
        // system settings.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Download checks the permission again and builds the pager when it finds the permission
        // granted.
        tap(activity.mImageDownload);
        assertNotNull(activity.mViewPager.getAdapter());
    }

    @Test
    public void aSquareImageIsShownSquare() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bitmap shown = ((BitmapDrawable) openShare().getCurrentFragment().imageView.getDrawable()).getBitmap();
        // The square image is shown square, with no stretch to the view's shape.
        assertEquals(shown.getWidth(), shown.getHeight());
    }

    @Test
    public void afterARotationThePageOnScreenLoadsItsImage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<ShareStatusActivity> controller = Robolectric.buildActivity(ShareStatusActivity.class, shareIntent()).setup();
        settle();
        // After a rebuild, the page on screen must load its bitmap again.
        ShareStatusActivity activity = controller.recreate().get();
        waitUntil(() -> activity.getCurrentFragment().getBitmap() != null);
    }

    @Test
    public void anAdClosingAfterTheListIsGoneOpensNothing() {
        // The fragment was never added to an activity, so the ad-closed path must start nothing.
        ListStatusFragment.openStatusAfterAd(ListStatusFragment.newInstance(status("Love", 2)), 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static ShareStatusActivity openShare() {
        ShareStatusActivity activity = openShareWithoutWaiting();
        // The current page's bitmap loads after setup, so the test waits before any save, share or
        // size check.
        waitUntil(() -> activity.getCurrentFragment().getBitmap() != null);
        return activity;
    }

    private static ShareStatusActivity openShareWithoutWaiting() {
        ShareStatusActivity activity = Robolectric.buildActivity(ShareStatusActivity.class, shareIntent()).setup().get();
        settle();
        return activity;
    }

    private static Intent shareIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), ShareStatusActivity.class)
                .putExtra("LIST_STATUS_ONLINE", status("Love", 2))
                .putExtra("INDEX_STATUS_ONLINE_SELECTED", 0);
    }

    private static File[] savedFiles(File folder) {
        // Only the files this screen saves match the filter. listFiles returns null when the
        // folder is missing, and the next line turns that into an empty array.
        File[] files = folder.listFiles((dir, name) -> name.startsWith("TamTrang_") && name.endsWith(".jpg"));
        return files == null ? new File[0] : files;
    }

    private static ListStatusFragment page(StatusOnlineActivity activity, int position) {
        // FragmentPagerAdapter tags each page as "android:switcher:" + pager id + ":" + position.
        return (ListStatusFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    private static Bitmap thumbnail(String folder) {
        try {
            // The path is resolved against the test's working directory.
            byte[] file = Files.readAllBytes(Paths.get("stubs/server-data/App/Status", folder, "StatusOnline/thumb/image_1.jpg"));
            return BitmapFactory.decodeByteArray(file, 0, file.length);
        } catch (IOException e) {
            // A missing thumbnail file fails the test instead of leaving a null bitmap to compare.
            throw new AssertionError(e);
        }
    }

    /** The tile shows the stand-in's thumbnail (its colour), not the placeholder. */
    private static boolean shows(ImageView view, Bitmap thumb) {
        // Any drawable that is not a bitmap, such as the placeholder, counts as not showing the
        // thumbnail.
        if (!(view.getDrawable() instanceof BitmapDrawable)) return false;
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Only one pixel of each image is compared: the centre of the shown bitmap against (8, 8)
        // of the file.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == thumb.getPixel(8, 8);
    }

    /**
     * The name and the folder are both set to the folder string, so the tab titles and the image
     * paths use the same word.
     */
    private static ListStatus status(String folder, int totalImage) {
        ListStatus status = new ListStatus();
        status.setName(folder);
        status.setFolder(folder);
        status.setTotalImage(totalImage);
        return status;
    }
}
