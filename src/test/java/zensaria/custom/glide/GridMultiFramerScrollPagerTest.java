/*
 * Puts a FrameFragment with three frames into an activity, after setting the pager's static grid
 * sizes and listener, then checks the adapter count, the reported cell width and the object a
 * tapped cell hands back.
 */
package zensaria.custom.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import model.text.TextModel;
import task.listener.SimpleDimensionListener;

/** The frame chooser lists its frames in the grid and reports a tapped one. */
@RunWith(RobolectricTestRunner.class)
public class GridMultiFramerScrollPagerTest {

    @Test
    public void listsTheFramesAndReportsATap() {
        ArrayList<TextModel> frames = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            TextModel frame = new TextModel();
            frame.text = "http://127.0.0.1:1/frame_" + i + ".png";
            frames.add(frame);
        }
        // Slot 0 gets the width passed to onDimensionChanged and slot 1 the data of onItemAction;
        // an array lets the anonymous listener write them.
        final Object[] tapped = new Object[2];
        // Static fields read by the fragment, so they are set before it is added.
        GridMultiFramerScrollPager.columns = 2;
        GridMultiFramerScrollPager.rows = 2;
        GridMultiFramerScrollPager.frameWidth = 300;
        GridMultiFramerScrollPager.frameHeight = 200;
        GridMultiFramerScrollPager.listener = new SimpleDimensionListener() {
            public void onDimensionChanged(int width, int height) {
                tapped[0] = width;
            }

            public void onItemAction(int action, View v, Object data) {
                tapped[1] = data;
            }
        };
        GridMultiFramerScrollPager.FrameFragment fragment = new GridMultiFramerScrollPager.FrameFragment();
        Bundle args = new Bundle();
        args.putSerializable("FRAME_DATA", frames);
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, fragment.adapter.getItemCount());
        // With columns set to 2, the reported width is half the list's width, using integer
        // division.
        assertEquals(fragment.recyclerView.getWidth() / 2, tapped[0]);
        fragment.recyclerView.getChildAt(1).performClick();
        // assertSame: the tapped cell hands back the very TextModel from the list, not an equal
        // copy.
        assertSame(frames.get(1), tapped[1]);
    }
}
