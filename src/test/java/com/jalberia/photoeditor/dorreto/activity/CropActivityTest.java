/*
 * These tests write a 400×300 red JPEG to a temporary folder and start CropActivity with its path
 * under BUNDLE_KEY_URI_CROP. Once the ratio row has appeared, each test taps a control, applies
 * the crop and decodes the file whose path comes back under BUNDLE_KEY_PATH_FILE_CROP. Loading and
 * cropping run off the main thread, so settle and waitUntil mix looper idling with real sleeps.
 * The asserted sizes and pixels follow from the 400×300 source.
 */
package com.jalberia.photoeditor.dorreto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Ui.waitUntil;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalberia.photoeditor.dorreto.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

/** The editor's crop: CropActivity started as PhotoEditorActivity.startCrop does, its result read as onActivityResult does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {
    /**
     * Each test gets a fresh folder, which is removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private CropActivity openCrop() throws Exception {
        File photo = tmp.newFile("photo.jpg");
        // A non-square source, so the square-crop and rotation tests can tell the result's width
        // from its height.
        Bitmap red = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Quality 100 keeps the decoded pixels near pure red, which the oval test's thresholds
            // rely on.
            red.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class)
                .putExtra("BUNDLE_KEY_URI_CROP", photo.getPath());
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        // The list gets its single row only after the photo has loaded, so the row's presence
        // marks the screen as ready.
        waitUntil(() -> ((ViewGroup) activity.findViewById(R.id.listRatio)).getChildCount() == 1);
        settle();
        return activity;
    }

    /** Apply, then the file that the editor is handed. */
    private static Bitmap applyAndReadResult(CropActivity activity) throws Exception {
        tap(activity.findViewById(R.id.cropApply));
        // Applying finishes the activity once the crop thread is done; waitUntil idles until then
        // or fails.
        waitUntil(activity::isFinishing);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String path = shadow.getResultIntent().getStringExtra("BUNDLE_KEY_PATH_FILE_CROP");
        // The path must name an existing file before it is decoded.
        assertTrue(new File(path).isFile());
        byte[] jpeg = Files.readAllBytes(new File(path).toPath());
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    @Test
    public void ratioOneToOneReturnsTheLargestSquare() throws Exception {
        CropActivity activity = openCrop();
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.listRatio)).getChildAt(0);
        // The ratio row holds 13 buttons.
        assertEquals(13, row.getChildCount());
        // The first button is the 1:1 ratio; the largest square inside 400×300 is 300×300.
        tap(row.getChildAt(0));
        settle();
        Bitmap result = applyAndReadResult(activity);
        assertEquals(300, result.getWidth());
        assertEquals(300, result.getHeight());
    }

    @Test
    public void ovalLeavesOnlyTheOvalOfThePhoto() throws Exception {
        CropActivity activity = openCrop();
        tap(activity.findViewById(R.id.cropOval));
        settle();
        Bitmap result = applyAndReadResult(activity);
        // The oval keeps the full 400-pixel width.
        assertEquals(400, result.getWidth());
        // The centre (200,150) stays red (red above 200), while the corner (3,3) lies outside the
        // oval and comes back dark (red below 60).
        assertTrue(Color.red(result.getPixel(200, 150)) > 200);
        assertTrue(Color.red(result.getPixel(3, 3)) < 60);
    }

    @Test
    public void rotateThenCropSwapsWidthAndHeight() throws Exception {
        CropActivity activity = openCrop();
        // One rotation turns the 400×300 photo into 300×400.
        tap(activity.findViewById(R.id.cropRotate));
        settle();
        Bitmap result = applyAndReadResult(activity);
        assertEquals(300, result.getWidth());
        assertEquals(400, result.getHeight());
    }

    /** A press that a parent takes over (cancel) lights the rotate button off again and does not rotate. */
    @Test
    public void cancelledPressOnRotateUnlightsIt() throws Exception {
        CropActivity activity = openCrop();
        activity.rotateButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The cancel follows the down without an up, so no click fires; the text colour must go
        // back to the unselected colour.
        activity.rotateButton.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        assertEquals(activity.getColor(R.color.rotate_un_select), activity.rotateText.getCurrentTextColor());
    }

    /**
     * A press at (1,1) inside the view, released 10 ms later at the same point, which the view
     * takes as a click.
     */
    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Lets the image load and crop threads finish and their answers reach the main looper. */
    private static void settle() throws InterruptedException {
        // Thirty rounds of 50 ms of looper time and a 10 ms real sleep give about 1.5 s of looper
        // time and 0.3 s of real time.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
