/*
 * Drives the sticker flow end to end under native graphics: a solid-colour PNG is opened in
 * PhotoEditorActivity, and the intent started by the Sticker button is replayed into
 * StickerActivityLibSticker. The picker's result is handed back to the editor, and the HD save is
 * read back to check pixels. The test server, started once per class, serves the categories and
 * sticker files. The steps must run in this order, because each one uses the intent, result or
 * dialog that the step before it produced.
 */
package com.jalberia.photoeditor.dorreto.activity;

import static com.jalberia.photoeditor.dorreto.activity.PhotoEditorActivityTest.read;
import static com.jalberia.photoeditor.dorreto.activity.PhotoEditorActivityTest.settle;
import static com.jalberia.photoeditor.dorreto.activity.PhotoEditorActivityTest.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.dialog.DialogChoosePhotoMode;
import com.libsticker.StickerActivityLibSticker;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import contentserver.TestServer;

/** The editor's Sticker button: the picker loads the server's categories, a tap puts the sticker on the photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerPickerTest {
    /**
     * A distinct fill colour lets the saved image separate untouched photo pixels from sticker
     * pixels: a corner pixel must keep it and the centre pixel must not.
     */
    private static final int PHOTO = Color.rgb(30, 60, 200);

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Started before any test, so the picker's category request has a server to reach.
     */
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void secondStickerOfACategoryIsAddedAndSaved() throws Exception {
        File photo = tmp.newFile("photo.png");
        // The photo is 320x240, so its centre is (160, 120), the pixel checked after the save.
        Bitmap plain = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        plain.eraseColor(PHOTO);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG at quality 100 is lossless, so the fill colour survives exactly and the equality
            // checks on pixels can hold.
            plain.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Granted before the activity is built, so the permission state is in place from its first
        // lifecycle call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class)
                .putExtra("KEY_PATH_BACKGROUND", photo.getPath());
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, start).setup().get();
        waitUntil(() -> editor.backgroundBitmap != null);
        // Advances the main looper's clock by 2 s so that delayed posted work runs before the
        // button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        editor.findViewById(R.id.btnSticker).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue; the same intent
        // builds the picker and is later passed back as the request in receiveResult.
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(StickerActivityLibSticker.class.getName(), pick.getComponent().getClassName());

        StickerActivityLibSticker picker = Robolectric.buildActivity(StickerActivityLibSticker.class, pick).setup().get();
        RecyclerView grid = picker.findViewById(R.id.grid_sticker);
        // A holder at position 1 exists only once the adapter has at least two items and the grid
        // is laid out.
        waitUntil(() -> grid.findViewHolderForAdapterPosition(1) != null);
        // The first category of the server's list (folders in name order) opens: Emoji, two stickers.
        assertEquals(2, grid.getAdapter().getItemCount());
        // The second sticker is tapped; the byte comparison below expects sticker_1.png, so file
        // names count from 0.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitUntil(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        File sticker = new File(result.getStringExtra("BUNDLE_KEY_STICKER_PATH"));
        // Comparing against the server's source bytes shows that the returned path holds exactly
        // the served file.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server-data/App/PhotoEditor/Stickers/Emoji/sticker_1.png").toPath()),
                Files.readAllBytes(sticker.toPath()));

        // Delivers the picker's intent to the editor as the answer to the original pick request.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, result);
        settle();
        assertEquals(1, editor.getStickerView().getStickerCount());

        // Saved in HD: the sticker sits in the middle of the photo.
        PhotoEditorActivityTest.tap(editor.findViewById(R.id.btnSave));
        settle();
        ((DialogChoosePhotoMode) ShadowDialog.getLatestDialog()).findViewById(R.id.btnHDMode).performClick();
        // The save is seen as finished once the editor starts the next activity, whose intent
        // carries the saved path.
        waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Bitmap saved = read(new File(shadowOf(editor).getNextStartedActivity().getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH")));
        // (2, 2) lies near a corner, away from a centred sticker.
        assertEquals(PHOTO, saved.getPixel(2, 2));
        assertNotEquals(PHOTO, saved.getPixel(160, 120));
    }
}
