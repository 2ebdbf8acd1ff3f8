/*
 * Drives the editor's route into the effects screen: the editor starts FilterEffectsActivity for a
 * result, the test builds that activity from the captured intent, picks or unlocks an effect, and
 * hands the outcome back through receiveResult. The request field ties each openEffects call to
 * the done or back step after it. Done must leave the editor with a new 320 by 240 background,
 * Back must keep the old bitmap object, and an effect unlocked through the rewarded ad must stay
 * unlocked on the next visit while others stay locked.
 */
package com.renrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Ui.waitUntil;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.jalberia.photoeditor.dorreto.activity.PhotoEditorActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import testing.ServerTest;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;

/** The effects screen as the editor opens it (Edit photo, Filter), and what Done and Back hand back. */
@RunWith(RobolectricTestRunner.class)
public class FilterEffectsActivityTest extends ServerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private PhotoEditorActivity editor;
    /**
     * Set by each openEffects call and read by done and the back step, so a second openEffects
     * replaces the first request.
     */
    private IntentForResult request;

    @Before
    public void editorWithPhoto() throws Exception {
        File photo = tmp.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 320 by 240 PNG; done later expects the editor's background at exactly these
            // sizes.
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class).putExtra("KEY_PATH_BACKGROUND", photo.getPath());
        editor = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        waitUntil(() -> editor.backgroundBitmap != null);
        // The bars ignore taps in the first second (their debounce).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private FilterEffectsActivity openEffects() throws Exception {
        editor.findViewById(com.jalberia.photoeditor.dorreto.R.id.btnEditPhoto).performClick();
        editor.findViewById(com.jalberia.photoeditor.dorreto.R.id.btnFilter).performClick();
        // The request may appear only after looper or background work, so it is peeked at until
        // present and then taken.
        waitUntil(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(111, request.requestCode);
        // Robolectric does not launch the requested activity itself; building it from
        // request.intent gives it the extras the editor sent.
        FilterEffectsActivity activity = Robolectric.buildActivity(FilterEffectsActivity.class, request.intent).setup().get();
        // Ready once the list holds one child per filter name from initFilterType; the indexes 1,
        // 3 and 5 used below count into this list.
        waitUntil(() -> activity.linearListEffects.getChildCount() == GPUImageFilterTools.initFilterType().names.size());
        return activity;
    }

    /** Done: the effects screen writes its photo and the editor shows it at the photo's size. */
    private void done(FilterEffectsActivity activity) throws Exception {
        Bitmap before = editor.backgroundBitmap;
        activity.imageApply.performClick();
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(new File(result.getStringExtra(FilterEffectsActivity.KEY_PHOTO_APPLY_FILTER_PATH)).isFile());
        // The finished activity's result is handed to the editor by hand, matched to the earlier
        // request by its intent.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, result);
        // Compares by reference: the wait ends when the editor holds a different bitmap object.
        waitUntil(() -> editor.backgroundBitmap != before);
        assertEquals(320, editor.backgroundBitmap.getWidth());
        assertEquals(240, editor.backgroundBitmap.getHeight());
    }

    @Test
    public void effectIsAppliedWithDoneAndBackKeepsThePhoto() throws Exception {
        FilterEffectsActivity activity = openEffects();
        Bitmap shown = ((BitmapDrawable) activity.gpuImage.getDrawable()).getBitmap();
        assertEquals(320, shown.getWidth());

        ((LayoutEffects) activity.linearListEffects.getChildAt(1)).relativeRoot.performClick();
        assertTrue(activity.mFilter instanceof GPUImageColorBalanceFilter);
        done(activity);

        Bitmap before = editor.backgroundBitmap;
        FilterEffectsActivity again = openEffects();
        again.onBackPressed();
        assertTrue(again.isFinishing());
        // Whatever code and intent Back left are delivered, and after a second of looper time the
        // editor must still hold the very same bitmap.
        shadowOf(editor).receiveResult(request.intent, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(before, editor.backgroundBitmap);
    }

    @Test
    public void lockedEffectUnlocksThroughTheRewardedAdAndStaysUnlocked() throws Exception {
        FilterEffectsActivity activity = openEffects();
        LayoutEffects monochrome = (LayoutEffects) activity.linearListEffects.getChildAt(3);
        assertEquals(LayoutEffects.UnLock.ADS, monochrome.typeForUnlock);
        assertEquals(View.VISIBLE, monochrome.imageLock.getVisibility());

        monochrome.relativeRoot.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View unlock = monochrome.alertDialog.findViewById(R.id.button_unlock);
        // The unlock button gets a raw down and, 10 ms later, an up at (1, 1) instead of
        // performClick.
        unlock.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        unlock.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        // The flag is polled because unlocking goes through the rewarded-ad flow; once it clears,
        // the lock icon is hidden and the effect is applied.
        waitUntil(() -> !monochrome.isLock);
        assertEquals(View.INVISIBLE, monochrome.imageLock.getVisibility());
        assertTrue(activity.mFilter instanceof GPUImageMonochromeFilter);
        done(activity);

        FilterEffectsActivity reopened = openEffects();
        assertFalse(((LayoutEffects) reopened.linearListEffects.getChildAt(3)).isLock);
        // The unlock of child 3 outlives the activity, while child 5 stays locked, so unlocking
        // one effect leaves the others locked.
        assertTrue(((LayoutEffects) reopened.linearListEffects.getChildAt(5)).isLock);
    }
}
