/*
 * Opens the text-style tutorial, checks that the title shows the first tutorial title in white,
 * and clicks the button labelled with the OK string to close it.
 */
package com.jalberia.photoeditor.dorreto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalberia.photoeditor.dorreto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The text-style tutorial: one slide with a white title; Done closes it. */
@RunWith(RobolectricTestRunner.class)
public class IntroTextStyleActivityTest {

    /**
     * Depth-first search of the view tree in child order; it returns the first visible TextView
     * whose whole text equals the given string, or null.
     */
    static TextView findText(View view, String text) {
        // The isShown check skips matching views that are hidden or inside hidden parents.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheSlideAndFinishesOnDone() {
        IntroTextStyleActivity intro = Robolectric.buildActivity(IntroTextStyleActivity.class).setup().get();
        TextView title = intro.findViewById(R.id.title);
        assertEquals(intro.getResources().getStringArray(R.array.intro_dialog_title_tutorial)[0], title.getText().toString());
        assertEquals(Color.WHITE, title.getCurrentTextColor());

        // If no shown view has this label, findText returns null and the click throws, failing the
        // test.
        findText(intro.getWindow().getDecorView(), intro.getString(R.string.text_button_ok)).performClick();
        assertTrue(intro.isFinishing());
    }
}
