/*
 * Each test opens PhotoEditorActivity with launch extras naming a background: a file path, a
 * server address, or a status text with its folder. It then waits until the photo is decoded and
 * shown. Tests click panel buttons and tap views, then read results from the activity's fields,
 * the selected TextDrawable sticker, or the saved file whose path arrives in the intent for
 * SavedPhotoActivity. Decoding, downloading and saving run off the main thread, so settle and
 * waitUntil alternate looper idling with short real sleeps. Native graphics mode gives the bitmaps
 * real pixels.
 */
package com.jalberia.photoeditor.dorreto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.dialog.DialogChoosePhotoMode;
import com.jalberia.photoeditor.dorreto.dialog.DialogChooseSavePhoto;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.drawable.text.shape.TextDrawable;
import app.sticker.model.TextData;
import app.text.fonttab.StylesAdapter;
import contentserver.TestServer;
import testing.ServerTest;

/** The editor as MenuActivity opens it: a photo, a text on it, the tools, the save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorActivityTest extends ServerTest {
    /**
     * Fill colour of the test photo; saved PNG pixels are compared with it exactly.
     */
    private static final int PHOTO = Color.rgb(30, 60, 200);

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Puts the path or address under KEY_PATH_BACKGROUND, as the editor's launch extra.
     */
    private PhotoEditorActivity open(String background) throws Exception {
        return open(new Intent().putExtra("KEY_PATH_BACKGROUND", background));
    }

    private PhotoEditorActivity open(Intent extras) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class).putExtras(extras);
        PhotoEditorActivity activity = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        // The bitmap field and the image view's drawable are both set once loading has ended.
        waitUntil(() -> activity.backgroundBitmap != null && activity.photoMain.getDrawable() != null);
        // The bars ignore taps in the first second (their debounce).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    /** A plain photo as wide as the test screen, so the saved photo keeps its size. */
    private String photoFile() throws Exception {
        File photo = tmp.newFile("photo.png");
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo.getPath();
    }

    /**
     * Opens the text panel, types the text and taps Done; the new text is expected to be the
     * selected sticker.
     */
    private static TextDrawable addText(PhotoEditorActivity activity, String text) throws Exception {
        activity.findViewById(R.id.btnText).performClick();
        settle();
        ((EditText) activity.findViewById(R.id.editTextInputText)).setText(text);
        tap(activity.findViewById(R.id.btnDoneInputText));
        settle();
        return activity.getSelectedSticker();
    }

    /** Save in HD through the mode dialog; returns the saved photo, which SavedPhotoActivity is given. */
    private static File save(PhotoEditorActivity activity) throws Exception {
        tap(activity.findViewById(R.id.btnSave));
        settle();
        // The cast fails if the latest dialog is not the save-mode dialog.
        DialogChoosePhotoMode dialog = (DialogChoosePhotoMode) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnHDMode).performClick();
        // peek leaves the intent queued, so the get that follows still returns it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavedPhotoActivity.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH"));
        // The file must be named "Picture" plus digits with a .png extension, inside a folder
        // called DorreTo.
        assertTrue(saved.getName().matches("Picture\\d+\\.png"));
        assertEquals("DorreTo", saved.getParentFile().getName());
        return saved;
    }

    @Test
    public void textWithFontColourAndSizeIsSavedOnThePhoto() throws Exception {
        PhotoEditorActivity activity = open(photoFile());
        TextDrawable text = addText(activity, "Hello");
        assertEquals("Hello", text.getText().toString());

        activity.findViewById(R.id.ed_btnFont).performClick();
        settle();
        RecyclerView fonts = activity.findViewById(R.id.list_tab_font);
        // The list holds the asset fonts; the text starts in SVN-Steady.otf, the second one.
        Typeface before = text.getFont();
        // Only a change of font is asserted, not which font is chosen.
        fonts.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        assertNotEquals(before, text.getFont());

        activity.findViewById(R.id.ed_btnColor).performClick();
        settle();
        RecyclerView colours = activity.findViewById(R.id.recycle_list_color);
        // The tap goes to the colour swatch inside the fourth row, not to the row itself.
        tap(colours.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.view_color));
        settle();
        // The colour is read back from the paint and later matched pixel by pixel in the saved
        // photo.
        int colour = text.getPaint().getColor();
        assertNotEquals(Color.WHITE, colour);

        activity.findViewById(R.id.ed_btnSize).performClick();
        settle();
        ((SeekBar) activity.findViewById(R.id.seek_bar_size)).setProgress(100);
        settle();
        // A bar progress of 100 is expected to give a text size of 90.
        assertEquals(90, (int) text.getTextSize());

        Bitmap saved = read(save(activity));
        assertEquals(320, saved.getWidth());
        assertEquals(240, saved.getHeight());
        // A corner pixel far from the text keeps the photo colour exactly.
        assertEquals(PHOTO, saved.getPixel(2, 2));
        int textPixels = 0;
        // Scans a 200×80 area centred on the photo's centre (160,120) and counts pixels equal to
        // the text colour; more than 200 must match.
        for (int x = 60; x < 260; x++) {
            for (int y = 80; y < 160; y++) {
                if (saved.getPixel(x, y) == colour) {
                    textPixels++;
                }
            }
        }
        assertTrue("text pixels: " + textPixels, textPixels > 200);
    }

    @Test
    public void borderAndStylePanelsChangeTheirOwnParts() throws Exception {
        PhotoEditorActivity activity = open(photoFile());
        TextDrawable text = addText(activity, "Hello");

        activity.findViewById(R.id.ed_btnBorder).performClick();
        settle();
        ((SeekBar) activity.findViewById(R.id.seekBarAlphaBackground)).setProgress(255);
        settle();
        // Full bar progress makes the text box's background fully opaque.
        assertEquals(255, text.background.getAlpha());

        activity.findViewById(R.id.ed_btnStyle).performClick();
        settle();
        tap(activity.findViewById(R.id.btnStrokeUpStyle));
        tap(activity.findViewById(R.id.btnStrokeUpStyle));
        // From a new text's stroke width, two taps on stroke-up give 2.
        assertEquals(2, text.strokeWidth);
        tap(activity.findViewById(R.id.btnRandomStyles));
        // The random-style button gives the text paint a shader.
        assertTrue(text.getPaint().getShader() != null);
        // The style panel leaves the box as the border panel made it.
        assertEquals(255, text.background.getAlpha());
    }

    @Test
    public void fastModeSavesAJpegAndCanStopAsking() throws Exception {
        PhotoEditorActivity activity = open(photoFile());
        addText(activity, "Hello");
        tap(activity.findViewById(R.id.btnSave));
        settle();
        DialogChoosePhotoMode dialog = (DialogChoosePhotoMode) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.radioCheckShowAgain)).setChecked(true);
        dialog.findViewById(R.id.btnFastMode).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        String first = shadowOf(activity).getNextStartedActivity().getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH");
        // Fast mode saves a JPEG at the photo's full 320-pixel width.
        assertTrue(first.endsWith(".jpg"));
        assertEquals(320, read(new File(first)).getWidth());

        // Asked no more: the next save goes straight to the file, in the same mode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(activity.findViewById(R.id.btnSave));
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Across the test only one save-mode dialog was ever shown, so the second save went
        // straight to the file.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DialogChoosePhotoMode).count());
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH").endsWith(".jpg"));
    }

    @Test
    public void photoToolsRotateAndZoomWhileHeld() throws Exception {
        PhotoEditorActivity activity = open(photoFile());
        activity.findViewById(R.id.btnEditPhoto).performClick();
        settle();
        activity.findViewById(R.id.btnRotate360).performClick();
        // The rotation runs off the main thread; the 320×240 bitmap becomes 240×320.
        waitUntil(() -> activity.backgroundBitmap.getWidth() == 240);
        assertEquals(320, activity.backgroundBitmap.getHeight());

        View zoomIn = activity.findViewById(R.id.btnZoomIn);
        zoomIn.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The button is held for 300 ms of looper time before release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        zoomIn.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, 1, 1, 0));
        float scale = activity.getZoomContent().getScaleX();
        assertTrue("scale " + scale, scale > 1.2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Another 300 ms after release leaves the scale unchanged, so zooming runs only while the
        // button is held.
        assertEquals(scale, activity.getZoomContent().getScaleX(), 0.001f);
    }

    @Test
    public void storeImageIsDownloadedFromTheServer() throws Exception {
        // The start call returns the server's base address, to which the image path is appended.
        String url = TestServer.start() + "App/Status/Life/Background/bg_1.jpg";
        // The same image is decoded from disk to get the expected size.
        Bitmap served = read(new File("stubs/server-data/App/Status/Life/Background/bg_1.jpg"));
        PhotoEditorActivity activity = open(url);
        assertEquals(served.getWidth(), activity.backgroundBitmap.getWidth());
        assertEquals(served.getHeight(), activity.backgroundBitmap.getHeight());
    }

    @Test
    public void aSecureBackgroundAddressIsDownloadedNotReadAsAFile() throws Exception {
        // Nothing answers there, so the download fails and the editor says so.
        String url = "https://127.0.0.1:1/App/Status/Life/Background/bg_1.jpg";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class).putExtra("KEY_PATH_BACKGROUND", url);
        Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup();
        // The failure is shown as an appcompat AlertDialog whose message is the no-network string.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_not_connect_network), message.getText().toString());
    }

    @Test
    public void ownTextOpensOnABackgroundOfItsCategory() throws Exception {
        // As the quotes screen's category dialog starts it.
        PhotoEditorActivity activity = open(new Intent().putExtra("STATUS_TEXT", "Good morning")
                .putExtra("STATUS_FOLDER", "Life").putExtra("STATUS_TOTAL_BG", 1));
        // The expected background is bg_0 from the Life folder.
        Bitmap served = read(new File("stubs/server-data/App/Status/Life/Background/bg_0.jpg"));
        assertEquals(served.getWidth(), activity.backgroundBitmap.getWidth());
        EditText input = activity.findViewById(R.id.editTextInputText);
        assertTrue(input.isShown());
        // The status text is put in the visible text input.
        assertEquals("Good morning", input.getText().toString());
    }

    @Test
    public void deletedTextIsNotSaved() throws Exception {
        PhotoEditorActivity activity = open(photoFile());
        TextDrawable text = addText(activity, "Hello");
        View stickers = activity.findViewById(R.id.sticker_view);
        // The delete icon sits on the text's left-top corner; the text is added in the centre.
        tap(stickers, (stickers.getWidth() - text.getWidth()) / 2f, (stickers.getHeight() - text.getHeight()) / 2f);
        settle();
        assertTrue(activity.getStickerView().isNoneSticker());
        // Deleting removes the sticker from the view and its entry from the text map.
        assertTrue(activity.textEditor.textStickerMap.isEmpty());

        Bitmap saved = read(save(activity));
        // Every fourth pixel along each axis, 80×60 = 4800 checks, must equal the photo colour.
        for (int x = 0; x < 320; x += 4) {
            for (int y = 0; y < 240; y += 4) {
                assertEquals(PHOTO, saved.getPixel(x, y));
            }
        }
    }

    @Test
    public void backWithChangesAsksToSaveAndLeaves() throws Exception {
        PhotoEditorActivity activity = open(photoFile());
        addText(activity, "Hello");
        activity.onBackPressed();
        settle();
        // The save dialog is read only after the second back press.
        activity.onBackPressed();
        settle();
        DialogChooseSavePhoto dialog = (DialogChooseSavePhoto) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // "Leave" finishes the editor without saving.
        dialog.findViewById(R.id.btn_dialog_out_leave).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void presetRowWithoutShadowLosesTheShadowOfItsLastPreset() throws Exception {
        PhotoEditorActivity activity = open(photoFile());
        RecyclerView list = activity.findViewById(R.id.layoutListStyles);
        StylesAdapter presets = (StylesAdapter) list.getAdapter();
        StylesAdapter.StylesViewHolder row = presets.createViewHolder(list, 0);
        // As the scrolled list reuses a row: preset 2 has a shadow, preset 1 none.
        presets.bindViewHolder(row, 1);
        presets.bindViewHolder(row, 0);
        // A radius of 0 means binding position 0 cleared the shadow that position 1 had set on the
        // reused row.
        assertEquals(0f, row.textView.getShadowRadius(), 0f);
    }

    @Test
    public void shadowColourFromPresetOrPickerLeavesTheBoxWidth() throws Exception {
        PhotoEditorActivity activity = open(photoFile());
        TextDrawable text = addText(activity, "Hello");
        // The sticker's tag is the key to its TextData in the editor's map.
        TextData data = activity.textEditor.textStickerMap.get(text.getTag());
        int width = data.getBackgroundWidth();
        activity.findViewById(R.id.ed_btnStyle).performClick();
        settle();
        RecyclerView presets = activity.findViewById(R.id.layoutListStyles);
        tap(((StylesAdapter.StylesViewHolder) presets.findViewHolderForAdapterPosition(1)).textView);
        assertEquals(Color.argb(178, 0, 0, 0), data.getShadowColor());
        // Applying a preset's shadow leaves the text box width as it was.
        assertEquals(width, data.getBackgroundWidth());

        tap(activity.findViewById(R.id.btnColorShadowStyle));
        settle();
        // OK in the colour picker, which opens on the shadow's colour.
        ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(width, data.getBackgroundWidth());
    }

    @Test
    public void sizeBarStartsAtTheTextSizeAndATapBesideClosesIt() throws Exception {
        PhotoEditorActivity activity = open(photoFile());
        TextDrawable text = addText(activity, "Hello");
        activity.findViewById(R.id.ed_btnSize).performClick();
        settle();
        SeekBar bar = activity.findViewById(R.id.seek_bar_size);
        // One step up from the new text's size, 35.
        bar.setProgress(bar.getProgress() + 1);
        settle();
        assertEquals(36, (int) text.getTextSize());
        activity.findViewById(R.id.viewClickSize).performClick();
        settle();
        assertFalse(activity.findViewById(R.id.tabSize).isShown());
    }

    @Test
    public void quoteAnimationStopsWithTheEditor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class)
                .putExtra("KEY_PATH_BACKGROUND", photoFile());
        ActivityController<PhotoEditorActivity> editor = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup();
        // Only the bitmap is awaited here; the test is about what happens after the editor is
        // gone.
        waitUntil(() -> editor.get().backgroundBitmap != null);
        // The view is kept before destroy so its animations can still be checked afterwards.
        View blur = editor.get().findViewById(R.id.imgBlur);
        editor.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Each turn of the quote pulse starts the blur again.
        shadowOf(blur).clearAnimations();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // No animation is started after the clear, so the pulse stopped with the editor.
        assertTrue(shadowOf(blur).getAnimations().isEmpty());
    }

    /**
     * Decodes the whole file; the result is null if the bytes do not form an image, which makes
     * later size calls throw.
     */
    static Bitmap read(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    static void tap(View view) {
        // Taps at (1,1), just inside the view's top-left corner.
        tap(view, 1, 1);
    }

    static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down at 0 ms and up at 10 ms at the same point make a short press that the view takes as
        // a click.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Lets posted work, background tasks and image loads reach the main looper. */
    static void settle() throws InterruptedException {
        // Twenty rounds of 50 ms of looper time and a 5 ms sleep give 1 s of looper time and about
        // 0.1 s of real time.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms of looper time and a 10 ms sleep: 10 s of looper time and at
        // least 5 s of real time.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so running out of rounds fails the
        // test.
        assertTrue(done.getAsBoolean());
    }
}
