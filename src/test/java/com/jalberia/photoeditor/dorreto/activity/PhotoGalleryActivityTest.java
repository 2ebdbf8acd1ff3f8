/*
 * Robolectric tests for the saved-photo gallery and the detail screen it opens, covering deleting
 * a photo and opening the editor on it. openGalleryWithTwoPhotos grants the storage permission,
 * empties the save directory and writes two small files into it. It then builds the gallery and
 * waits until the grid's adapter holds both files. openDetail clicks one grid cell and builds
 * PhotoDetailActivity from the intent the gallery recorded, so the detail screen sees exactly what
 * the gallery sent. Each test then acts on that detail screen and checks the result on disk and in
 * the grid.
 */
package com.jalberia.photoeditor.dorreto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Ui.settle;
import static testing.Ui.waitUntil;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.ads.AppConstants;

/** Saved photos: the menu's gallery screen and the detail screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class PhotoGalleryActivityTest {

    @Test
    public void deletingTheSecondOfTwoSavedPhotosLeavesOneInTheGrid() throws IOException {
        // The helper deletes whatever an earlier test left in the save directory, so the grid
        // starts with exactly two entries.
        ActivityController<PhotoGalleryActivity> gallery = openGalleryWithTwoPhotos();
        GridView grid = gallery.get().gridPhoto;
        // The File is taken before the delete so its existence can still be checked after the
        // detail screen removes it.
        File second = (File) grid.getAdapter().getItem(1);

        PhotoDetailActivity detail = openDetail(gallery.get(), 1);
        // The pager must open on the tapped position; on page 0 the delete below would remove the
        // wrong photo.
        assertEquals(1, detail.mPager.getCurrentItem());
        detail.mImageDelete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(second.exists());
        // The detail pager drops the deleted page and keeps one.
        assertEquals(1, detail.mPager.getAdapter().getCount());

        // The grid is only expected to show the deletion after a pause and resume. The wait
        // accepts a null adapter while the list is rebuilt.
        gallery.pause().resume();
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        // The one entry left must still exist on disk, so the delete did not take both files.
        assertTrue(((File) grid.getAdapter().getItem(0)).exists());
    }

    @Test
    public void editOpensTheEditorOnTheShownPhoto() throws IOException {
        ActivityController<PhotoGalleryActivity> gallery = openGalleryWithTwoPhotos();
        // Index 1 is the second photo; its path is what the editor intent must carry.
        File second = (File) gallery.get().gridPhoto.getAdapter().getItem(1);

        PhotoDetailActivity detail = openDetail(gallery.get(), 1);
        detail.mImageEdit.performClick();
        // Robolectric records the started activity instead of launching it, so the intent can be
        // inspected.
        Intent editor = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets the photo through its absolute path under KEY_PATH_BACKGROUND, the same
        // extra the menu-opened editor reads.
        assertEquals(second.getAbsolutePath(), editor.getStringExtra("KEY_PATH_BACKGROUND"));
    }

    private static ActivityController<PhotoGalleryActivity> openGalleryWithTwoPhotos() throws IOException {
        // The permission is granted before the gallery is built, so the gallery can list the
        // folder when it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = new File(AppConstants.saveDirectory);
        folder.mkdirs();
        // mkdirs above makes the folder exist, so listFiles does not return null here.
        for (File old : folder.listFiles()) old.delete();
        for (String name : new String[]{"DorreTo_1.jpg", "DorreTo_2.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                // The content is never decoded; only the file names and their count matter to the
                // grid.
                out.write(new byte[]{1, 2, 3});
            }
        }
        ActivityController<PhotoGalleryActivity> gallery = Robolectric.buildActivity(PhotoGalleryActivity.class).setup();
        GridView grid = gallery.get().gridPhoto;
        // The grid's adapter is filled after setup returns, so the test waits for both files
        // rather than asserting at once.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        return gallery;
    }

    /** Taps grid cell position and starts the detail screen with the intent the gallery sent. */
    private static PhotoDetailActivity openDetail(PhotoGalleryActivity gallery, int position) {
        GridView grid = gallery.gridPhoto;
        // The clicked view is the child at that position, and the id is 0, which the gallery does
        // not use to pick the photo.
        grid.performItemClick(grid.getChildAt(position), position, 0);
        // The intent the gallery tried to start is taken from the shadow and replayed by hand.
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        return Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup().get();
    }
}
