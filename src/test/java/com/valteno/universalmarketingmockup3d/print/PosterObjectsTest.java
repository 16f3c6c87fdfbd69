/*
 * Exercises the poster editor's object layer with native graphics: stickers added through the
 * Sticker button from a media-store photo, text with font, colour, shadow and background, layer
 * reordering, font picking and downloading, and the eyedropper. Each test opens
 * CreatePosterPortrait through openPoster with the extras a caller sends, then drives it with
 * clicks, synthetic touches and calls on its public fields. Restoring is checked through
 * saveAndReopen, which inserts a poster row, saves the sticker layer under that row's id and opens
 * a new editor on it, so restored views can be compared with the originals. idle() advances the
 * main looper after any action that posts work.
 */
package com.valteno.universalmarketingmockup3d.print;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.RuntimeEnvironment;

import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.phone.AppLauncher;
import com.valteno.universalmarketingmockup3d.phone.Background;
import com.valteno.universalmarketingmockup3d.phone.MediaStoreProvider;
import com.valteno.universalmarketingmockup3d.print.activity.CreatePosterPortrait;
import com.valteno.universalmarketingmockup3d.print.stickermodule.AutofitTextRel;
import com.valteno.universalmarketingmockup3d.print.stickermodule.PickColorImageActivity;
import com.valteno.universalmarketingmockup3d.print.stickerview.view.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import unnamed.FontPickerFragment;
import unnamed.LocalDataStore;

import standin.StandInServer;

/** Stickers, layers, text fonts and the eyedropper in the poster editor, as MainActivity opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterObjectsTest {

    @Before
    public void bootPhone() {
        // Booting the phone before each test gives every editor opened here the same prepared
        // application.
        AppLauncher.bootPhone(RuntimeEnvironment.getApplication());
    }

    private static CreatePosterPortrait openPoster(String posterAis) {
        // poster_ais is null for a new, empty poster; saveAndReopen passes a saved row's id
        // instead, so the editor restores that row's objects.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatePosterPortrait.class)
                .putExtra("orientation", 3).putExtra("ismockup", false).putExtra("poster_ais", posterAis);
        CreatePosterPortrait poster = Robolectric.buildActivity(CreatePosterPortrait.class, intent).setup().get();
        // Idling lets posted setup work finish before the test touches the editor.
        idle();
        return poster;
    }

    /**
     * The poster's row gets the objects, as its save gives them; the editor reopened on the row
     * reads it back as the saved-work grid's reader does.
     */
    private static CreatePosterPortrait saveAndReopen(CreatePosterPortrait poster) {
        // The row's id is read back by file name and table, so the name and table in this call and
        // the next must match.
        LocalDataStore.getInstance().insertPoster("POSTER_INFO", "0", "poster.png", "0", "", "0", 0, "", "", "", "", 0);
        String ai = LocalDataStore.getInstance().getPosterAi("poster.png", "POSTER_INFO");
        // saveStickers writes the current layer's objects against that id; the reopened editor is
        // a new activity, so only what was saved can reach it.
        poster.saveStickers("POSTER_INFO", ai);
        return openPoster(ai);
    }

    private static void idle() {
        // Advancing 500 ms of main-looper time runs any posted or delayed task that falls due
        // within that window.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Draws the screen once, as the phone's next frame would; the sticker's handles are placed in onDraw. */
    private static void frame(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size, and createBitmap rejects a zero width or height,
        // so the activity must already be laid out.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** The Sticker button, then the picker's answer for a solid-colour photo of the phone. */
    private static StickerView addSticker(CreatePosterPortrait poster, int color) throws Exception {
        Bitmap photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        // A 120 x 80 solid photo; the restore check later samples its centre pixel at (60, 40).
        photo.eraseColor(color);
        File file = File.createTempFile("sticker", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registering the file in the media store lets the picker result name it by its id and a
        // content URI.
        long id = ContentUris.parseId(MediaStoreProvider.put(poster, file));
        poster.findViewById(R.id.poster_button_sticker).performClick();
        // The Sticker button starts a picker for result; answering its own intent with RESULT_OK
        // sends the editor down its result path as a real pick would.
        Intent pick = shadowOf(poster).getNextStartedActivityForResult().intent;
        shadowOf(poster).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("image_id", id).putExtra("path", "content://media/" + id));
        idle();
        // currentSticker is the sticker this result added; callers keep it to compare against
        // later or restored state.
        return poster.currentSticker;
    }

    private static void touch(View view, int action, float x, float y) {
        // A single-pointer event with down time and event time both set to now; x and y are in the
        // receiving view's own pixels.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private static float[] values(StickerView sticker) {
        // These are the nine values of the 3x3 matrix: index 2 is the x translation, and index 1
        // is the x skew, which becomes non-zero once the sticker is rotated.
        float[] values = new float[9];
        sticker.matrix.getValues(values);
        return values;
    }

    @Test
    public void stickerMovedAndRotatedIsSavedAndRestoredWithItsMatrix() throws Exception {
        CreatePosterPortrait poster = openPoster(null);
        StickerView sticker = addSticker(poster, Color.RED);
        float[] added = values(sticker);
        // Drag from the middle, then turn the bottom-right handle about the sticker's centre.
        touch(poster.stickerLayer, MotionEvent.ACTION_DOWN, 160, 150);
        // Dragging from (160, 150) to (130, 140) moves the sticker 30 px left and 10 px up, which
        // changes its x translation.
        touch(poster.stickerLayer, MotionEvent.ACTION_MOVE, 130, 140);
        touch(poster.stickerLayer, MotionEvent.ACTION_UP, 130, 140);
        // Drawing a frame places resizeRect at the moved position, so its centre is read only
        // after this.
        frame(poster);
        float x = sticker.resizeRect.exactCenterX(), y = sticker.resizeRect.exactCenterY();
        touch(poster.stickerLayer, MotionEvent.ACTION_DOWN, x, y);
        touch(poster.stickerLayer, MotionEvent.ACTION_MOVE, x - 20, y + 30);
        touch(poster.stickerLayer, MotionEvent.ACTION_UP, x - 20, y + 30);
        ((SeekBar) poster.findViewById(R.id.sticker_alpha)).setProgress(40);
        float[] moved = values(sticker);
        // The x translation must differ from its added value by more than 0.5, and the x skew must
        // be non-zero, showing that both the drag and the turn took effect.
        assertNotEquals(added[2], moved[2], 0.5f);
        assertNotEquals(0f, moved[1], 0.01f);

        StickerView restored = (StickerView) saveAndReopen(poster).stickerLayer.getChildAt(0);
        // With zero tolerance, the restored matrix must equal the moved one exactly.
        assertArrayEquals(moved, values(restored), 0f);
        assertEquals(40, restored.customAlpha);
        assertEquals(Color.RED, restored.getBitmap().getPixel(60, 40));
    }

    @Test
    public void fingerMovedAfterAPencilTapLeavesTheStickerWhereItWas() throws Exception {
        CreatePosterPortrait poster = openPoster(null);
        StickerView sticker = addSticker(poster, Color.RED);
        frame(poster);
        float[] added = values(sticker);
        // pencilRect is only placed once the frame above has been drawn, so the press can land on
        // the pencil handle.
        float x = sticker.pencilRect.exactCenterX(), y = sticker.pencilRect.exactCenterY();
        touch(poster.stickerLayer, MotionEvent.ACTION_DOWN, x, y);
        touch(poster.stickerLayer, MotionEvent.ACTION_MOVE, x + 30, y + 10);
        touch(poster.stickerLayer, MotionEvent.ACTION_UP, x + 30, y + 10);
        // A gesture that starts on the pencil handle must not drag the sticker: every matrix value
        // stays as it was when added.
        assertArrayEquals(added, values(sticker), 0f);
    }

    @Test
    public void textIsRestoredWithItsFontColourShadowBoxAndPlaceAboveTheSticker() throws Exception {
        CreatePosterPortrait poster = openPoster(null);
        addSticker(poster, Color.RED);
        poster.findViewById(R.id.poster_button_text).performClick();
        ((EditText) poster.findViewById(R.id.text_panel_input)).setText("Sale");
        // The font listener is called as the picker would call it, with a font path that must
        // survive the save.
        poster.fontListener.onFontSelected(Typeface.DEFAULT, "A BOX FOR", "new_fonts/A BOX FOR.TTF", "");
        poster.applyColor(Color.GREEN);
        poster.seekBar_shadow.setProgress(6);
        poster.seekBar2.setProgress(100);
        poster.btnRight.performClick();
        idle();
        AutofitTextRel text = poster.currentText;

        // Child 1 is the text, because the sticker was added first at index 0 and the reopened
        // layer keeps that order.
        AutofitTextRel restored = (AutofitTextRel) saveAndReopen(poster).stickerLayer.getChildAt(1);
        assertEquals("Sale", restored.textView.getText().toString());
        assertEquals("new_fonts/A BOX FOR.TTF", restored.fontPath);
        // The reopened text must have loaded a typeface from fontPath rather than keeping the
        // default.
        assertNotEquals(Typeface.DEFAULT, restored.textView.getTypeface());
        assertEquals(Color.GREEN, restored.textView.getCurrentTextColor());
        assertEquals(6, restored.textView.getShadowRadius(), 0);
        // The background colour and the place and width are compared with the original text, not
        // with fixed values.
        assertEquals(((ColorDrawable) text.getBackground()).getColor(), ((ColorDrawable) restored.getBackground()).getColor());
        assertEquals(text.getX(), restored.getX(), 0);
        assertEquals(text.getY(), restored.getY(), 0);
        assertEquals(text.getWidth(), restored.getWidth());
    }

    @Test
    public void draggingTheSecondLayerAboveTheFirstPutsItOnTopAndARowTapSelectsIt() throws Exception {
        CreatePosterPortrait poster = openPoster(null);
        StickerView lower = addSticker(poster, Color.RED);
        StickerView upper = addSticker(poster, Color.BLUE);
        poster.findViewById(R.id.btn_layers).performClick();
        RecyclerView rows = poster.layerList.dragListView.getRecyclerView();
        idle();
        // Rows list the top sticker first; the second row's grip is dragged to the first row.
        float grip = rows.getWidth() - 20, rowHeight = rows.getChildAt(0).getHeight();
        touch(poster.layerList.dragListView, MotionEvent.ACTION_DOWN, grip, rowHeight * 1.5f);
        // Moving in 4 px steps from 1.4 down to 0.2 row heights gives the drag handler a
        // continuous path into the first row's slot.
        for (float y = rowHeight * 1.4f; y > rowHeight * 0.2f; y -= 4) {
            touch(poster.layerList.dragListView, MotionEvent.ACTION_MOVE, grip, y);
        }
        touch(poster.layerList.dragListView, MotionEvent.ACTION_UP, grip, rowHeight * 0.2f);
        idle();
        // A ViewGroup draws its last child on top, so red now last and blue now first means the
        // two stickers have swapped their drawing order.
        assertSame(lower, poster.stickerLayer.getChildAt(poster.stickerLayer.getChildCount() - 1));
        assertSame(upper, poster.stickerLayer.getChildAt(0));
        // Tapping the first row, which now lists the red sticker, must make red the current
        // sticker.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertSame(lower, poster.currentSticker);
    }

    @Test
    public void fontPickedInThePickerOrItsGridIsAppliedToTheText() {
        CreatePosterPortrait poster = openPoster(null);
        poster.findViewById(R.id.poster_button_text).performClick();
        AutofitTextRel text = poster.currentText;
        poster.findViewById(R.id.btn_more_font).performClick();
        idle();
        FontPickerFragment picker = (FontPickerFragment) poster.getSupportFragmentManager().findFragmentByTag("fontPicker");
        // Position 3 in the English list is the entry whose font path is asserted next.
        picker.englishList.performItemClick(null, 3, 3);
        idle();
        assertEquals("new_fonts/A BOX FOR.TTF", text.fontPath);
        assertNotEquals(Typeface.DEFAULT, text.textView.getTypeface());

        // The font tab embeds the picker as one grid of every font, the English ones, then the Hindi.
        ((ViewGroup) poster.findViewById(R.id.text_panel_tabs)).getChildAt(0).performClick();
        idle();
        // The embedded picker is found by its holder id, not by the dialog's fontPicker tag.
        FontPickerFragment embedded = (FontPickerFragment) poster.getSupportFragmentManager().findFragmentById(R.id.font_picker_holder);
        ViewPager pager = embedded.getView().findViewById(R.id.pager);
        GridView grid = (GridView) ((FontPickerFragment.FontPagerAdapter) pager.getAdapter()).views.get(0);
        // Position 97 in the combined grid lands past the English entries, on a Hindi font file.
        grid.performItemClick(null, 97, 97);
        assertEquals("fonts_hindi/font1.ttf", text.fontPath);
    }

    @Test
    @Config(shadows = {Background.Tasks.class, Background.Http.class, Background.Images.class})
    public void fontDownloadedFromTheServerIsListedThenRemoved() throws Exception {
        // The server is stopped in finally, so a failed assertion cannot leave it running for
        // later tests.
        StandInServer server = StandInServer.start();
        try {
            CreatePosterPortrait poster = openPoster(null);
            poster.findViewById(R.id.poster_button_text).performClick();
            poster.findViewById(R.id.btn_more_font).performClick();
            idle();
            FontPickerFragment picker = (FontPickerFragment) poster.getSupportFragmentManager().findFragmentByTag("fontPicker");
            picker.getView().findViewById(R.id.btn_download_english_font).performClick();
            idle();
            View download = poster.getSupportFragmentManager().findFragmentByTag("downloadFont").getView();
            ((EditText) download.findViewById(R.id.font_url)).setText("https://fonts.example/new/Bold.ttf");
            download.findViewById(R.id.btn_download).performClick();
            // Settling runs the shadowed HTTP download before the downloaded adapter is read; the
            // listed name is the last segment of the URL.
            Background.settle();
            assertEquals("Bold.ttf", picker.downloadedAdapter.getItem(0).name);
            ((ListView) download.findViewById(R.id.font_list)).performItemClick(null, 0, 0);
            assertEquals(0, picker.downloadedAdapter.getCount());
        } finally {
            server.stop();
        }
    }

    @Test
    public void eyedropperGivesTheTextThePixelsColour() throws Exception {
        CreatePosterPortrait poster = openPoster(null);
        // The sticker covers the point sampled below with rgb(200, 40, 40).
        addSticker(poster, Color.rgb(200, 40, 40));
        poster.findViewById(R.id.poster_button_text).performClick();
        poster.findViewById(R.id.btn_eyedropper).performClick();
        // The eyedropper is started without a request code, so it is fetched with
        // getNextStartedActivity and built from that intent.
        Intent started = shadowOf(poster).getNextStartedActivity();
        PickColorImageActivity dropper = Robolectric.buildActivity(PickColorImageActivity.class, started).setup().get();
        // A press at x 160 and half the layer's height lands on the sticker; done must hand that
        // colour to the current text and finish the dropper.
        touch(dropper.findViewById(R.id.img_base), MotionEvent.ACTION_DOWN, 160, poster.stickerLayer.getHeight() / 2f);
        dropper.findViewById(R.id.img_done).performClick();
        assertEquals(Color.rgb(200, 40, 40), poster.currentText.textView.getCurrentTextColor());
        assertTrue(dropper.isFinishing());
    }
}
