package com.renrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import contentserver.TestServer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;

/** The effects screen as the editor starts it (PhotoEditorActivity.prepareEffectFile). */
@RunWith(RobolectricTestRunner.class)
public class FilterEffectsActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private FilterEffectsActivity openEffects() throws Exception {
        File photo = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // GPUImage refuses a device without OpenGL ES 2.0; Robolectric's reports none.
        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);

        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        FilterEffectsActivity.startEffectActivityForResult(editor, photo.getPath(), 111, "", true);
        Intent intent = shadowOf(editor).getNextStartedActivity();
        FilterEffectsActivity activity = Robolectric.buildActivity(FilterEffectsActivity.class, intent).setup().get();
        waitUntil(() -> activity.linearListEffects.getChildCount() == GPUImageFilterTools.initFilterType().names.size());
        return activity;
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
        unlock.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        unlock.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        waitUntil(() -> !monochrome.isLock);
        assertEquals(View.INVISIBLE, monochrome.imageLock.getVisibility());
        assertTrue(activity.mFilter instanceof GPUImageMonochromeFilter);

        FilterEffectsActivity reopened = openEffects();
        assertFalse(((LayoutEffects) reopened.linearListEffects.getChildAt(3)).isLock);
        assertTrue(((LayoutEffects) reopened.linearListEffects.getChildAt(5)).isLock);

        // GPUImage's photo loads wait 3 s each on the shared AsyncTask queue for a GL surface that
        // never comes: let them end here rather than in a later test.
        CountDownLatch drained = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
        assertTrue(drained.await(20, TimeUnit.SECONDS));
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
