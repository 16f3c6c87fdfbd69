/*
 * Drives the collage poster editor from the places that open it: MainActivity's portrait and
 * landscape buttons, the saved-work grid, and a direct landscape intent. All of them use
 * solid-colour PNGs registered in the media store. pick opens the editor on first use, clicks
 * photos in the gallery fragment by media id and confirms. shot draws collageView with handles
 * hidden, so that pixel can sample colours at fractions of the canvas. touch and tap take canvas
 * fractions, click and choose take view ids and settle after each step, and start and answer check
 * a for-result request code before building the activity or feeding it a result.
 */
package com.valteno.universalmarketingmockup3d.print.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valteno.universalmarketingmockup3d.MainActivity;
import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.phone.Background;
import com.valteno.universalmarketingmockup3d.phone.PhoneWithServer;
import com.valteno.universalmarketingmockup3d.phone.MediaStoreProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import unnamed.GalleryFragment;
import unnamed.ItemModel;
import unnamed.MockupOptimizeDialog;
import unnamed.PersonalizedButtonModel;
import unnamed.SocialPosterInfo;

/** The poster editor as its callers open it, with collages of plain-coloured photos from the phone. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {Background.Tasks.class, Background.Http.class, Background.Images.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreatePosterTest {
    // newFile fails if the name already exists, and files are named by colour in hex, so each
    // colour can be made only once per test.
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public PhoneWithServer phone = new PhoneWithServer();
    // Null until pick or a test opens an editor; start replaces it when a test reopens the editor.
    private CreatePosterBase poster;

    private Uri photo(int color) throws Exception {
        // A 60 x 40 solid photo, so a sample taken well inside any cell that shows it gives
        // exactly that colour.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = folder.newFile(Integer.toHexString(color) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the media-store content URI, whose id the gallery rows and the picker results
        // use.
        return MediaStoreProvider.put(RuntimeEnvironment.getApplication(), file);
    }

    /** The activity the caller started, of the given class, with the request code it asked for. */
    private static <T extends Activity> T start(Activity caller, int requestCode, Class<T> type) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // Casting to short keeps only the low 16 bits of the recorded code, so 333 matches even if
        // bits are set above them.
        assertEquals(requestCode, (short) started.requestCode);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // The activity is built from the very intent the caller sent, so it receives the caller's
        // extras.
        T activity = Robolectric.buildActivity(type, started.intent).setup().get();
        Background.settle();
        return activity;
    }

    /** The photos picked in this order in the editor's gallery; the editor opens from MainActivity first if need be. */
    private void pick(Uri... photos) throws Exception {
        // The first call opens the portrait editor from MainActivity's button, which must use
        // request code 333; later calls reuse that editor.
        if (poster == null) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.btn_poster_portrait).performClick();
            poster = start(main, 333, CreatePosterPortrait.class);
        }
        GalleryFragment gallery = (GalleryFragment) poster.getSupportFragmentManager().findFragmentByTag("myFragmentTag");
        for (Uri photo : photos) {
            // Index 0 of each gallery row holds the media id; the matching row's grid child is
            // clicked, which relies on that row being laid out on screen.
            for (int i = 0; i < gallery.images.size(); i++) {
                if (gallery.images.get(i)[0] == ContentUris.parseId(photo)) {
                    gallery.grid.getChildAt(i).performClick();
                }
            }
        }
        // Done confirms the photos in click order; called with no photos, pick only presses done,
        // as the last test does after reopening the gallery.
        gallery.requireView().findViewById(R.id.gallery_done).performClick();
        Background.settle();
    }

    /** The collage as drawn, handles hidden as when it is saved. */
    private Bitmap shot() {
        // setReady is set back to false afterwards, so later touches and shots start from the
        // editing state.
        poster.setReady(true);
        Bitmap bitmap = Bitmap.createBitmap(poster.canvasWidth, poster.canvasHeight, Bitmap.Config.ARGB_8888);
        poster.collageView.draw(new Canvas(bitmap));
        poster.setReady(false);
        return bitmap;
    }

    private int pixel(float x, float y) {
        // Fractions map to pixels by truncation: 0.25 of a 1000 px wide canvas samples column 250.
        return shot().getPixel((int) (x * poster.canvasWidth), (int) (y * poster.canvasHeight));
    }

    private void touch(float x, float y, int... actions) {
        for (int action : actions) {
            // Touch points are scaled exactly as in pixel, so where a test taps and where it
            // samples line up.
            poster.collageView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                    x * poster.canvasWidth, y * poster.canvasHeight, 0));
        }
    }

    private void tap(float x, float y) {
        touch(x, y, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
    }

    /** Drags the layout's middle border handle by dx, dy (fractions of the canvas). */
    private void dragMiddleBorder(float dx, float dy) {
        // The press lands at the canvas centre, where the handle of the border between two cells
        // sits; the move and the release both go to the displaced point.
        touch(0.5f, 0.5f, MotionEvent.ACTION_DOWN);
        touch(0.5f + dx, 0.5f + dy, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP);
    }

    private void click(int id) {
        poster.findViewById(id).performClick();
        Background.settle();
    }

    private void choose(int recyclerId, int position) {
        RecyclerView list = poster.findViewById(recyclerId);
        // Scrolling first creates the holder, because findViewHolderForAdapterPosition returns
        // null for a position with no laid-out view.
        list.scrollToPosition(position);
        Background.settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Background.settle();
    }

    private void answer(int requestCode, Intent result) {
        ShadowActivity.IntentForResult request = shadowOf(poster).getNextStartedActivityForResult();
        // Unlike in start, the request code here is compared without the cast to short.
        assertEquals(requestCode, request.requestCode);
        shadowOf(poster).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    @Test
    public void pickedPhotosFillTheLayoutCellsAndFollowTheLayoutChosen() throws Exception {
        pick(photo(Color.RED), photo(Color.BLUE));
        // In the default two-photo layout the first pick sits on the left and the second on the
        // right; layout 1 stacks them with the first at the bottom.
        assertEquals(Color.RED, pixel(0.25f, 0.3f));
        assertEquals(Color.BLUE, pixel(0.75f, 0.3f));
        choose(R.id.collage_layout_recycler, 1);
        assertEquals(Color.RED, pixel(0.3f, 0.75f));
        assertEquals(Color.BLUE, pixel(0.3f, 0.25f));
    }

    /** Two fingers go to the view's rotate helper (its touch listener hands them on in scrapbook mode only). */
    @Test
    public void twoFingerTurnOfACellSnapsTo90() throws Exception {
        pick(photo(Color.RED), photo(Color.BLUE));
        // Tapping the left cell selects it as the cell the turn applies to.
        tap(0.25f, 0.5f);
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        ids[1].id = 1;
        at[1].x = 100;
        // Pointer 1 goes down at (100, 0) with pointer 0 at the origin; the coordinates are reset
        // after the first event, so the move carries it to 87 degrees.
        int[] actions = {MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), MotionEvent.ACTION_MOVE};
        for (int action : actions) {
            poster.rotateHelper.handleTouch(MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
            // the second finger turns 87 degrees clockwise about the first
            at[1].x = 100 * (float) Math.cos(Math.toRadians(87));
            at[1].y = 100 * (float) Math.sin(Math.toRadians(87));
        }
        float[] values = new float[9];
        poster.collageView.shapeLayouts.get(0).shapes[0].getRotationValues(values);
        // The 87 degree turn snaps to 90: the matrix's x scale (cosine) is 0 and its x skew (minus
        // sine) is negative.
        assertTrue(poster.collageView.snapped);
        assertEquals(0, values[Matrix.MSCALE_X], 1e-6);
        assertTrue(values[Matrix.MSKEW_X] < 0);
    }

    @Test
    public void pickerAndEditorResultsReplaceTheCellPhotos() throws Exception {
        pick(photo(Color.RED), photo(Color.BLUE));
        Uri green = photo(Color.GREEN);
        Uri yellow = photo(Color.YELLOW);
        // Replace answers request 1681 with a picked image's URI and id; filter answers request
        // 1680 with an edited image's path.
        tap(0.75f, 0.5f);
        click(R.id.button_collage_context_replace);
        answer(1681, new Intent().putExtra(ImagePickerActivity.EXTRA_SELECTED, green.toString()).putExtra("image_id", ContentUris.parseId(green)));
        tap(0.25f, 0.5f);
        click(R.id.button_collage_context_filter);
        answer(1680, new Intent().putExtra("path", yellow.toString()));
        assertEquals(Color.YELLOW, pixel(0.25f, 0.3f));
        assertEquals(Color.GREEN, pixel(0.75f, 0.3f));
        // getPhotoIds lists the ids in cell order: yellow on the left, green on the right.
        assertArrayEquals(new long[]{ContentUris.parseId(yellow), ContentUris.parseId(green)}, poster.collageInfo.getPhotoIds());
    }

    /** A layout index only three photos have once crashed the two-photo collage left by a delete. */
    @Test
    public void deleteFromAThreePhotoLayoutGivesTheFirstTwoPhotoLayout() throws Exception {
        pick(photo(Color.RED), photo(Color.BLUE), photo(Color.GREEN));
        choose(R.id.collage_layout_recycler, 40);
        // The point (0.2, 0.2) lies in the cell showing the red photo, so only blue and green are
        // left.
        tap(0.2f, 0.2f);
        click(R.id.button_collage_context_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Background.settle();
        // After the delete, currentIndex must fall back to 0, with blue left and green right in
        // the first two-photo layout.
        assertEquals(0, poster.collageView.currentIndex);
        assertEquals(2, poster.collageView.shapeLayouts.get(0).shapes.length);
        assertEquals(Color.BLUE, pixel(0.25f, 0.3f));
        assertEquals(Color.GREEN, pixel(0.75f, 0.3f));
    }

    /** The left photo swapped with the right one, then deleted from its new cell. */
    @Test
    public void deleteAfterASwapRemovesThePhotoShownInTheCell() throws Exception {
        Uri red = photo(Color.RED);
        Uri blue = photo(Color.BLUE);
        pick(red, blue, photo(Color.GREEN));
        tap(0.1f, 0.5f);
        // In swap mode, the tap at the far right chooses the partner for the left cell, and the
        // two photos trade cells.
        click(R.id.button_collage_context_swap);
        tap(0.9f, 0.5f);
        tap(0.1f, 0.5f);
        click(R.id.button_collage_context_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Background.settle();
        // The remaining ids are red then blue, which shows that the photo the swap moved into the
        // left cell, not red, was the one removed.
        assertArrayEquals(new long[]{ContentUris.parseId(red), ContentUris.parseId(blue)}, poster.collageInfo.getPhotoIds());
        assertEquals(Color.BLUE, pixel(0.75f, 0.3f));
    }

    @Test
    public void backgroundTakesAColourThenATileOfAPickedImage() throws Exception {
        pick(photo(Color.RED), photo(Color.BLUE));
        Uri green = photo(Color.GREEN);
        click(R.id.button_collage_background);
        // Pattern 1, then colour 4, fill the background; the sample at 0.005 of the width falls
        // outside the photo cells.
        choose(R.id.collage_pattern_recycler, 1);
        choose(R.id.recyclerView_color, 4);
        assertEquals(Color.parseColor("#b10dc9"), pixel(0.005f, 0.5f));
        click(R.id.button_collage_pattern_image);
        // Request 244 carries the picked image, whose tile must then show at the same edge point.
        answer(244, new Intent().putExtra(ImagePickerActivity.EXTRA_SELECTED, green.toString()));
        assertEquals(Color.GREEN, pixel(0.005f, 0.5f));
    }

    @Test
    public void savedCollageReopensFromTheSavedWorkGridAsItWas() throws Exception {
        pick(photo(Color.RED), photo(Color.BLUE));
        tap(0.25f, 0.5f);
        click(R.id.button_rotate_holder);
        click(R.id.button_collage_context_rotate_right);
        dragMiddleBorder(0.1f, 0);
        // The matrix is copied here because the live one keeps changing after this point.
        Matrix turned = new Matrix(poster.collageView.shapeLayouts.get(0).shapes[0].matrix);
        Bitmap before = shot();
        // A blank 20 x 20 sticker means the reopened editor must restore exactly one sticker-layer
        // child.
        poster.addSticker(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), null, "");
        click(R.id.poster_button_save);
        click(R.id.poster_button_saved);
        // The saved-work grid opens with code -1; tapping its first cell reopens the portrait
        // editor with request 333.
        SavedImagesGridActivity saved = start(poster, -1, SavedImagesGridActivity.class);
        ((RecyclerView) saved.findViewById(R.id.grid_view_savedimg)).getChildAt(0).performClick();
        poster = start(saved, 333, CreatePosterPortrait.class);
        assertEquals(turned, poster.collageView.shapeLayouts.get(0).shapes[0].matrix);
        // (0.55, 0.3) is red only because the border drag of 0.1 to the right widened the left
        // cell past the middle.
        assertEquals(Color.RED, pixel(0.55f, 0.3f));
        assertTrue(before.sameAs(shot()));
        assertEquals(1, poster.stickerLayer.getChildCount());
    }

    /** A save opens the mockup panel on the saved image: its print sizes, then share, then the saved posters. */
    @Test
    public void saveOpensThePrintSizesOfTheSavedPosterThenShareAndTheCollection() throws Exception {
        pick(photo(Color.RED), photo(Color.BLUE));
        click(R.id.poster_button_save);
        MockupOptimizeDialog panel = (MockupOptimizeDialog) poster.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals("Optimizing...", ((TextView) panel.getDialog().findViewById(R.id.message)).getText().toString());
        // Three seconds of looper time let the optimising step finish; txt_name then shows the
        // saved bitmap's size as "width x height".
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Bitmap saved = BitmapFactory.decodeStream(poster.getContentResolver().openInputStream(Uri.parse(poster.posterInfo.posterName)));
        assertEquals(saved.getWidth() + " x " + saved.getHeight(), ((TextView) panel.getDialog().findViewById(R.id.txt_name)).getText().toString());

        panel.getDialog().findViewById(R.id.rel_size).performClick();
        panel.getDialog().findViewById(R.id.button_share).performClick();
        // Share starts a chooser, whose EXTRA_INTENT holds the send intent; that intent's stream
        // must be the saved poster's URI.
        Intent share = shadowOf(poster).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse(poster.posterInfo.posterName), share.getParcelableExtra(Intent.EXTRA_STREAM));
        panel.getDialog().findViewById(R.id.button_collection).performClick();
        start(poster, -1, SavedImagesGridActivity.class);
    }

    /** A wide poster, saved on the phone under a content URI, reopens from the saved-work grid in the landscape editor. */
    @Test
    public void savedWidePosterReopensInTheLandscapeEditor() throws Exception {
        Uri red = photo(Color.RED);
        Uri blue = photo(Color.BLUE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_poster_landscape).performClick();
        // The landscape button also uses request 333 but opens CreatePosterLandScape; the reopen
        // from the grid must choose the landscape class again.
        poster = start(main, 333, CreatePosterLandScape.class);
        pick(red, blue);
        click(R.id.poster_button_save);
        click(R.id.poster_button_saved);
        SavedImagesGridActivity saved = start(poster, -1, SavedImagesGridActivity.class);
        ((RecyclerView) saved.findViewById(R.id.grid_view_savedimg)).getChildAt(0).performClick();
        start(saved, 333, CreatePosterLandScape.class);
    }

    /** The mockup panel's wide poster: a border drag comes back where it was when the photos are picked again. */
    @Test
    public void borderDragInAWidePosterSurvivesPickingThePhotosAgain() throws Exception {
        Uri red = photo(Color.RED);
        Uri blue = photo(Color.BLUE);
        // Orientation 2, a wide SocialPosterInfo of 2789 by 1139, an item model and a button model
        // open the landscape editor the way the mockup panel does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatePosterLandScape.class).putExtra("orientation", 2)
                .putExtra("socialPosterInfo", new SocialPosterInfo(2789, 1139)).putExtra("itemmodel", new ItemModel())
                .putExtra("personalizedBtnModel", new PersonalizedButtonModel("0", "", "375", "", "", 0));
        poster = Robolectric.buildActivity(CreatePosterLandScape.class, intent).setup().get();
        Background.settle();
        pick(red, blue);
        choose(R.id.collage_layout_recycler, 1);
        // Layout 1 stacks the two photos, so a vertical drag of 0.03 moves the border between
        // them.
        dragMiddleBorder(0, 0.03f);
        Bitmap before = shot();
        // The collage button reopens the gallery; pick() with no photos only presses done, and the
        // redrawn collage must match the shot taken before.
        click(R.id.poster_button_collage);
        pick();
        assertTrue(before.sameAs(shot()));
    }
}
