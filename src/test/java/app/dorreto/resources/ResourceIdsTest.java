/*
 * Checks that the numbers held in ViewIds, ResourceIds and ArrayRes equal the generated R values
 * and resolve in the packaged resources.
 */
package app.dorreto.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;

import com.jalberia.photoeditor.dorreto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.util.ResourceIds;

/** The numbers that the code holds for ids and arrays name the packaged resources. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest
{
    @Test
    public void heldNumbersNameThePackagedResources()
    {
        // The application's Resources turn a number back into an entry name or its array contents.
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals(R.id.btnPicCamera, ViewIds.btnPicCamera);
        // The name lookup proves the held number points at the resource called image_frame, not
        // merely at some equal number.
        assertEquals("image_frame", res.getResourceEntryName(ResourceIds.image_frame));
        assertEquals(R.id.image_frame, ResourceIds.image_frame);
        // The array must resolve and hold at least two entries.
        assertTrue(res.getStringArray(ArrayRes.array_tab_text_on_photo).length >= 2);
        // An id from the androidx core library has the same value in the app's R as in the
        // library's own R.
        assertEquals(R.id.accessibility_custom_action_10, androidx.core.R.id.accessibility_custom_action_10);
    }
}
