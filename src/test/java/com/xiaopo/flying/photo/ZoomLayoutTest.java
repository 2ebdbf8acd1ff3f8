/*
 * Builds a 1000 px ZoomLayout around a 1000 px child view, feeds it hand-made touch events and
 * reads the child's scale and translation. One finger at scale 1 must not move the child, a
 * two-finger spread must stop at scale 8, and a later drag moves the child one to one but only as
 * far as its edge allows. A listener records the end scale and the down and up calls.
 */
package com.xiaopo.flying.photo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.photo.zoom.listener.ZoomListener;

/** The editor's pinch zoom and drag on the photo (ZoomLayout, as activity_photo_editor holds it). */
@RunWith(RobolectricTestRunner.class)
public class ZoomLayoutTest {
    /**
     * Event time of the last event built; each event adds 20 ms so times keep rising, while every
     * event keeps downTime 1000.
     */
    private long time = 1000;

    /** One- or two-finger event; x holds each finger's x, all at y = 500. */
    private MotionEvent event(int action, float... x) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[x.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[x.length];
        for (int i = 0; i < x.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their index, so finger 0 keeps id 0 in both single- and two-finger
            // events.
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x[i];
            coords[i].y = 500;
        }
        // The remaining arguments give no meta or button state, x and y precision 1, device 0, no
        // edge flags, source 0 and flags 0.
        return MotionEvent.obtain(1000, time += 20, action, x.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pinchZoomsUpToEightAndDragStaysInsideThePhoto() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZoomLayout zoom = new ZoomLayout(activity);
        View photo = new View(activity);
        zoom.addView(photo, new FrameLayout.LayoutParams(1000, 1000));
        FrameLayout root = new FrameLayout(activity);
        root.addView(zoom, new FrameLayout.LayoutParams(1000, 1000));
        activity.setContentView(root);
        // An explicit measure and layout give root, zoom and photo their 1000 px size before the
        // first touch; the edge limit below is worked out from that size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1000, 1000);
        final List<String> heard = new ArrayList<>();
        zoom.setListener(new ZoomListener() {
            @Override public void onScaleChanged(float scale) { }
            @Override public void onScaling(float scaleFactor) { }
            @Override public void onScaleEnded(float scale) { heard.add("ended " + scale); }
            @Override public void onTouchDown() { heard.add("down"); }
            @Override public void onTouchUp() { heard.add("up"); }
        });

        // One finger at scale 1 moves nothing.
        zoom.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 500));
        zoom.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 900));
        zoom.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 900));
        assertEquals(0f, photo.getTranslationX(), 0f);

        // Spreading two fingers from 200 px to 2000 px apart asks for x10: the zoom stops at 8.
        zoom.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 450));
        // The shifted 1 marks pointer index 1, the second finger, as the one going down.
        zoom.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 450, 550));
        for (int half = 100; half <= 1000; half += 100) {
            zoom.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 500 - half, 500 + half));
        }
        // The second finger lifts at the final 2000 px spread, then the first finger lifts.
        zoom.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -500, 1500));
        zoom.dispatchTouchEvent(event(MotionEvent.ACTION_UP, -500));
        assertEquals(8f, photo.getScaleX(), 0f);
        // The editor decides from this value whether to reset the zoom before a rotate or flip.
        assertEquals("ended 8.0", heard.get(heard.size() - 2));

        // Zoomed in, a drag moves the photo, but never past its edge: (1000 - 1000 / 8) / 2 * 8 = 3500.
        zoom.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100));
        zoom.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 400));
        // A 300 px finger move gives 300 px of translation: the drag is not divided by the scale
        // of 8.
        assertEquals(300f, photo.getTranslationX(), 0f);
        zoom.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 5000));
        zoom.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 5000));
        // The move to 5000 asks for more than the limit, so translation stops at 3500.
        assertEquals(3500f, photo.getTranslationX(), 0f);
        assertEquals("up", heard.get(heard.size() - 1));
    }
}
