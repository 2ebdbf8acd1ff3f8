/*
 * Robolectric test for the saved-photo screen. It opens the screen with a path and BACK_HOME, then
 * taps the share button while no installed app can take the share. The expected result is a toast
 * naming the missing app.
 */
package com.jalberia.photoeditor.dorreto.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.jalberia.photoeditor.dorreto.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The saved-photo screen as the editor opens it after a save. */
@RunWith(RobolectricTestRunner.class)
public class SavedPhotoActivityTest {
    /**
     * Holds the small PNG that the screen is opened on.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void shareToAnAppThatIsNotInstalledSaysSo() throws Exception {
        File photo = tmp.newFile("Picture1.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8×8 PNG is enough to give the screen a real image file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // No app on the device takes the share.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The screen is opened with the same extras the editor sends after a save.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SavedPhotoActivity.class)
                .putExtra("BUNDLE_KEY_PHOTO_SAVED_PATH", photo.getPath())
                .putExtra("BACK_HOME", true);
        SavedPhotoActivity activity = Robolectric.buildActivity(SavedPhotoActivity.class, intent).setup().get();
        // The timing and touch helpers are borrowed from the editor's test class.
        PhotoEditorActivityTest.settle();
        PhotoEditorActivityTest.tap(activity.findViewById(R.id.btnShareFacebook));
        // The failed share ends in a toast, and the screen stays open.
        assertEquals("Facebook is not installed", ShadowToast.getTextOfLatestToast());
    }
}
