/*
 * Robolectric tests of ImageEditor_Activity and the tool screens it starts, checked through the
 * pixels of the shown bitmap, EditorState.currentImage and the size of GalleryWriter.history. open
 * starts the editor the way a caller would, either with a MediaStore URI or with the image set in
 * app.logoBitmap. tool then takes the activity the editor asked for and builds it, and backTo
 * feeds that tool's result back with receiveResult. The editor and request fields carry this state
 * between the helpers. Since the history is static, it is cleared after every test. A last test
 * drives the portrait poster editor's hex colour field instead.
 */
package com.valteno.universalmarketingmockup3d.print.imgeditor.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.valteno.universalmarketingmockup3d.AppController;
import com.valteno.universalmarketingmockup3d.MainActivity;
import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.phone.AppLauncher;
import com.valteno.universalmarketingmockup3d.phone.Background;
import com.valteno.universalmarketingmockup3d.phone.MediaStoreProvider;
import com.valteno.universalmarketingmockup3d.print.activity.CreatePosterPortrait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.EditorState;
import unnamed.GalleryWriter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Background.Tasks.class, Background.Http.class, Background.Images.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditorTest {
    // Fill colour for the test images, and the value expected at any pixel that an edit leaves
    // alone.
    private static final int GREY = Color.rgb(128, 128, 128);
    // The application singleton; its logoBitmap field is one of the ways an image reaches the
    // editor.
    private final AppController app = AppController.getInstance();
    private ImageEditor_Activity editor;
    // Set by tool and read by backTo, so the result is matched to the request that started the
    // tool.
    private Intent request;

    @Before
    public void setUp() {
        AppLauncher.bootPhone(app);
    }

    @After
    public void tearDown() {
        // GalleryWriter.history is static, so without this one test's edit history would leak into
        // the next.
        new GalleryWriter().clearHistory(app, null);
    }

    @Test
    public void flipThenUndoGivesBackTheOriginalPixels() throws Exception {
        // A red 8x4 image with one blue pixel at the top-right (7,0); a horizontal flip should
        // move it to (0,0).
        Bitmap picked = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.RED);
        picked.setPixel(7, 0, Color.BLUE);
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        open(MediaStoreProvider.put(app, file).toString(), "0");
        Bitmap original = EditorState.currentImage;
        assertTrue(original.sameAs(shown(R.id.main_image_view)));

        click(R.id.lyAction_flip, R.id.lyAction_horizontal, R.id.btnActionDone);
        assertEquals(Color.BLUE, EditorState.currentImage.getPixel(0, 0));
        // The test expects two history entries after a single flip.
        assertEquals(2, GalleryWriter.history.size());
        click(R.id.main_undo);
        assertTrue(original.sameAs(shown(R.id.main_image_view)));
        click(R.id.main_redo);
        assertEquals(Color.BLUE, shown(R.id.main_image_view).getPixel(0, 0));

        // Reset asks for confirmation; after the positive button and a settle, the image is the
        // original again and the history is empty.
        click(R.id.main_reset);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Background.settle();
        assertTrue(original.sameAs(shown(R.id.main_image_view)));
        assertTrue(GalleryWriter.history.isEmpty());
    }

    @Test
    public void brightnessPlus50RaisesGreyBy50EvenAfterContrastAndDoneStoresIt() throws Exception {
        openGrey(6, 6);
        Image_Filter_Activity filter = tool(R.id.lyAction_filter, Image_Filter_Activity.class);
        // Contrast is opened before brightness, so the check proves the brightness offset is not
        // affected by the earlier tool.
        filter.findViewById(R.id.lyActionContras).performClick();
        filter.findViewById(R.id.lyActionBrightness).performClick();
        awaitDebounce(filter);
        // Opening brightness, with the slider at its starting point, leaves the grey pixel
        // unchanged.
        assertEquals(GREY, filter.currentBitmap.getPixel(3, 3));

        for (int i = 0; i < 5; i++) { // 50 -> 75, offset +50
            filter.seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        awaitDebounce(filter);
        // 128 + 50 = 178 in each channel.
        assertEquals(Color.rgb(178, 178, 178), filter.currentBitmap.getPixel(3, 3));

        filter.findViewById(R.id.btnActionDone).performClick();
        // Done finishes from work on the filter's own threads, so the main looper is run until the
        // screen is finishing.
        until(filter::isFinishing);
        backTo(filter);
        assertEquals(Color.rgb(178, 178, 178), shown(R.id.main_image_view).getPixel(3, 3));
        assertEquals(2, GalleryWriter.history.size());
    }

    @Test
    public void borderAppliesAFrameAroundTheImage() {
        openGrey(60, 40);
        Activity_Border_LiveBorder borders = tool(R.id.lyAction_border, Activity_Border_LiveBorder.class);
        // Runs a second of main-looper time so that delayed posts have run before a border is
        // chosen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        borders.findViewById(R.id.border_select2).performClick();
        borders.findViewById(R.id.border_button_apply).performClick();
        until(borders::isFinishing);
        backTo(borders);

        Bitmap framed = shown(R.id.main_image_view);
        // The corner and the middle of the right edge are black from the frame, while the centre
        // keeps the image's grey.
        assertEquals(Color.BLACK, framed.getPixel(0, 0));
        assertEquals(Color.BLACK, framed.getPixel(framed.getWidth() - 1, framed.getHeight() / 2));
        assertEquals(GREY, framed.getPixel(framed.getWidth() / 2, framed.getHeight() / 2));
    }

    @Test
    public void cropGivesTheChosenRegionsSize() {
        openGrey(60, 40);
        Activity_LiveCrop_Rotate crop = tool(R.id.lyAction_crop, Activity_LiveCrop_Rotate.class);
        // Corners given in image pixels, (10,5) to (40,25), are mapped through the image matrix
        // into view coordinates for the touches.
        float[] corners = {10, 5, 40, 25};
        crop.imageView.getImageMatrix().mapPoints(corners);
        touch(crop.imageView, MotionEvent.ACTION_DOWN, corners[0], corners[1]);
        touch(crop.imageView, MotionEvent.ACTION_MOVE, corners[2], corners[3]);
        touch(crop.imageView, MotionEvent.ACTION_UP, corners[2], corners[3]);
        crop.findViewById(R.id.crop_apply).performClick();
        backTo(crop);

        // The dragged region gives 40 − 10 = 30 wide and 25 − 5 = 20 high.
        assertEquals(30, EditorState.currentImage.getWidth());
        assertEquals(20, EditorState.currentImage.getHeight());
    }

    @Test
    public void saveWritesAReadableImageAndHandsItBack() throws Exception {
        openGrey(6, 4);
        // Red at the bottom-left (0,3) of the 6x4 image; a vertical flip moves it to (0,0).
        EditorState.currentImage.setPixel(0, 3, Color.RED);
        click(R.id.lyAction_flip, R.id.lyAction_vertical, R.id.btnActionDone, R.id.lyAction_Save);

        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The result carries the saved image as a URI string, which is read back through the
        // content resolver.
        String path = shadowOf(editor).getResultIntent().getStringExtra("path");
        Bitmap saved;
        try (InputStream in = app.getContentResolver().openInputStream(Uri.parse(path))) {
            saved = BitmapFactory.decodeStream(in);
        }
        assertEquals(6, saved.getWidth());
        assertEquals(Color.RED, saved.getPixel(0, 0));
        // The test expects app.logoBitmap to hold the same pixels as the file that was saved.
        assertTrue(saved.sameAs(app.logoBitmap));
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void posterHexApplyWithTheFieldLeftEmptyToastsInsteadOfCrashing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_poster_portrait).performClick();
        Activity poster = Robolectric.buildActivity(CreatePosterPortrait.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Opens the text tool, then the hex input, then applies it with the field left empty,
        // settling after each click.
        for (int id : new int[]{R.id.poster_button_text, R.id.btn_hex, R.id.btn_hex_apply}) {
            poster.findViewById(id).performClick();
            Background.settle();
        }
        // The toast text ends right after the colon because the field is empty.
        assertEquals("Not a colour: ", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the editor as the poster editor and the mockup panel do: the image in logoBitmap. */
    private void openGrey(int width, int height) {
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        image.eraseColor(GREY);
        app.logoBitmap = image;
        // An empty URI with saveToSd "1" makes the editor take its image from logoBitmap, as the
        // test doc says.
        open("", "1");
    }

    private void open(String uri, String saveToSd) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ImageEditor_Activity.startEditor(caller, uri, "", 0, 0, saveToSd, 2019);
        // The editor is built from the exact intent that startEditor started on the caller.
        editor = Robolectric.buildActivity(ImageEditor_Activity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        Background.settle();
    }

    // Background is settled after every click, so each step's work is done before the next click.
    private void click(int... ids) {
        for (int id : ids) {
            editor.findViewById(id).performClick();
            Background.settle();
        }
    }

    // Assumes the view's drawable is a BitmapDrawable and returns the bitmap behind it.
    private Bitmap shown(int id) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(id)).getDrawable()).getBitmap();
    }

    /** Taps the editor's tool and starts the screen it asks for, as the phone would. */
    private <T extends Activity> T tool(int id, Class<T> type) {
        editor.findViewById(id).performClick();
        // Only activities started for a result are taken here, and the request is kept for backTo.
        request = shadowOf(editor).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(type, request).setup().get();
    }

    /** The tool screen has finished: its result goes back to the editor. */
    private void backTo(Activity tool) {
        assertTrue(tool.isFinishing());
        // The tool's result code and intent are delivered to the editor as if the system had
        // returned them.
        shadowOf(editor).receiveResult(request, shadowOf(tool).getResultCode(), shadowOf(tool).getResultIntent());
    }

    private static void touch(ImageView view, int action, float x, float y) {
        // Down time, event time and meta state are all 0, which is enough for the view's touch
        // handling.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Waits for the slider's debounce Timer to pass its 200 ms, then runs what it posted. */
    private static void awaitDebounce(Image_Filter_Activity filter) throws InterruptedException {
        CountDownLatch passed = new CountDownLatch(1);
        // A Timer runs its tasks one at a time on a single thread in time order, so this 250 ms
        // task runs only after a pending debounce task due sooner.
        filter.debounceTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                passed.countDown();
            }
        }, 250);
        assertTrue(passed.await(10, TimeUnit.SECONDS));
        // Runs whatever the debounce task posted to the main looper.
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper until work on the screen's own threads has come back. */
    private static void until(BooleanSupplier done) {
        // A 10-second deadline; if done is still false when it passes, the assertion fails the
        // test instead of hanging.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!done.getAsBoolean()) {
            assertTrue(System.nanoTime() < end);
            shadowOf(getMainLooper()).idle();
            // Yielding gives the screen's worker threads a chance to run between passes over the
            // looper.
            Thread.yield();
        }
    }
}
