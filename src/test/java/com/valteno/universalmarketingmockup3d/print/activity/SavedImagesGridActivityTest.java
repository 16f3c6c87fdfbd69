/*
 * Robolectric tests that drive SavedImagesGridActivity from intents shaped like the editors' own,
 * after writing PNG files into app storage and inserting matching rows through LocalDataStore or
 * MasterDatabase. Each test opens the screen, settles the Background tasks so the grid has loaded,
 * clicks a tile or one of its actions, and then checks the started intent, the activity result, or
 * the files and rows that remain. The grid helper measures and lays out the RecyclerView before
 * every lookup, so that tile views exist to be clicked. The phone is booted before each test, and
 * a fresh screen is built for each one.
 */
package com.valteno.universalmarketingmockup3d.print.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valteno.universalmarketingmockup3d.MainActivity;
import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.phone.AppLauncher;
import com.valteno.universalmarketingmockup3d.phone.Background;
import com.valteno.universalmarketingmockup3d.phone.MediaStoreProvider;
import com.valteno.universalmarketingmockup3d.print.Activity3DMockup;
import com.valteno.universalmarketingmockup3d.print.model.VideoMockupModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import standin.StandInServer;
import unnamed.LocalDataStore;
import unnamed.MasterDatabase;
import unnamed.MediaListAdapter;
import unnamed.MediaFileUtils;
import unnamed.PersonalizedButtonModel;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {Background.Tasks.class, Background.Http.class, Background.Images.class})
public class SavedImagesGridActivityTest {

    // Robolectric's application; the path helpers use it to place files under its files and cache
    // dirs.
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newPhone() {
        // Runs before every test, so each test starts from a freshly booted phone.
        AppLauncher.bootPhone(app);
    }

    /** From MainActivity's "Saved work": a saved poster's tile opens it in the poster editor of its shape. */
    @Test
    public void savedPosterOpensInThePosterEditor() throws Exception {
        // The 40x20 poster is wider than tall, and the assertions below expect the landscape
        // editor with orientation 2. The row id is turned into a string because the editor intent
        // carries it as a string extra.
        String ai = String.valueOf(savedPoster("POSTER_INFO", "291", 0, 40, 20));
        // Started before the screens are built and stopped in finally, so it is shut down even
        // when an assertion fails.
        StandInServer server = StandInServer.start();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.btn_saved).performClick();
            // The grid is opened from the intent that MainActivity's button actually started, not
            // from savedIntent.
            Activity screen = open(shadowOf(main).getNextStartedActivity());

            grid(screen).getChildAt(0).performClick();
            Intent editor = shadowOf(screen).getNextStartedActivity();
            assertEquals(CreatePosterLandScape.class.getName(), editor.getComponent().getClassName());
            assertEquals(ai, editor.getStringExtra("poster_ais"));
            assertEquals(2, editor.getIntExtra("orientation", 0));
        } finally {
            server.stop();
        }
    }

    /** From the poster editor's saved list: delete, confirmed, removes the file and its POSTER_INFO row. */
    @Test
    public void deleteRemovesTheFileAndItsRow() throws Exception {
        savedPoster("POSTER_INFO", "291", 0, 20, 20);
        File file = new File(posterPath(0));
        // Built with the default orientation of -1 and no mockup flag, which are the same extras
        // used for a poster editor's saved list.
        Activity screen = open(savedIntent(false).putExtra("isSingle", false));
        assertEquals(1, grid(screen).getAdapter().getItemCount());

        deleteFirstTile(screen);
        assertFalse(file.exists());
        // The row is looked up by category 291 in POSTER_INFO, the same category and table that
        // savedPoster wrote to.
        assertEquals(0, LocalDataStore.getInstance().queryPosters("291", null, null, "POSTER_INFO").getCount());
        assertEquals(0, grid(screen).getAdapter().getItemCount());
    }

    /** An image the editor saves through MediaFileUtils (MediaStore) is listed under EDITED_IMAGE and picked as a file URI. */
    @Test
    public void editedImageIsListedAndPicked() {
        String name = editedImage();
        // tab_title takes an array resource id, and that id chooses the edited-images tab.
        Activity screen = open(savedIntent(false).putExtra("tab_title", R.array.tab_edited_img));
        grid(screen).getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String picked = shadowOf(screen).getResultIntent().getStringExtra("IS_FROM_SAVED");
        // picked is passed as the failure message, so a wrong value shows up in the test output.
        assertTrue(picked, picked.startsWith("file://") && picked.endsWith("/EDITED_IMAGE/" + name));
        assertTrue(new File(picked.substring(7)).length() > 0);
    }

    /** Deleting an edited image, which has no row, removes its file. */
    @Test
    public void editedImageDeleteRemovesTheFile() {
        editedImage();
        Activity screen = open(savedIntent(false).putExtra("tab_title", R.array.tab_edited_img));
        // The file is read from the adapter before deleting, because afterwards there is no tile
        // left to reach it through.
        File file = ((MediaListAdapter) grid(screen).getAdapter()).fileList.get(0);
        deleteFirstTile(screen);
        assertFalse(file.exists());
    }

    /** Offers mode shows one button per saved side; the lowest side loads first, the back button switches to its poster. */
    @Test
    public void sideButtonsSwitchThePosters() throws Exception {
        // Two sides of category 220 in PRINT_POSTER_INFO, one for side 0 and one for side 1, give
        // offers mode two side buttons.
        savedPoster("PRINT_POSTER_INFO", "220", 0, 20, 20);
        savedPoster("PRINT_POSTER_INFO", "220", 1, 20, 20);
        PersonalizedButtonModel tshirt = button(220);
        Activity screen = open(savedIntent(false).putExtra("personalizedBtnModel", tshirt)
                .putExtra("isfromofferscalling", true).putExtra("isSingle", false));
        // The screen starts on the lowest side, so only the back button is shown and the left
        // button is hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_back).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_left).getVisibility());
        assertEquals(posterPath(0), shownPath(screen));

        screen.findViewById(R.id.btn_back).performClick();
        assertEquals(posterPath(1), shownPath(screen));
    }

    /** A printer tile on a plain path (the editor's private files) shares through the FileProvider. */
    @Test
    public void printerTileSharesThroughTheFileProvider() throws Exception {
        // The file sits under filesDir/PRINT, a plain path and not a MediaStore URI.
        File file = png(new File(app.getFilesDir(), "PRINT/label.png"), 20, 20);
        ContentValues row = new ContentValues();
        row.put("printer_filename", file.getPath());
        row.put("type_id", "375");
        // type_id 375 matches button(375) below, which is how this row is listed for that button.
        MasterDatabase.getInstance().insertRow("PRINTER_INFO", null, row);
        Activity screen = open(savedIntent(true).putExtra("personalizedBtnModel", button(375)).putExtra("isSingle", false));

        grid(screen).getChildAt(0).findViewById(R.id.action_share).performClick();
        // The started intent wraps the share intent in EXTRA_INTENT, the way a chooser does.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Expected authority is the package name plus ".provider", with the file's path under
        // filesDir mapped below "files".
        assertEquals("content://" + app.getPackageName() + ".provider/files/PRINT/label.png",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    /** A saved video mockup on a plain path with no background colour is listed, and edit opens it in the 3D mockup screen. */
    @Test
    public void videoMockupOpensInThe3DMockup() throws Exception {
        String video = png(new File(app.getFilesDir(), "VIDEO/clip.png"), 20, 20).getPath();
        VideoMockupModel model = new VideoMockupModel();
        model.setMockupId("369");
        model.setMockupName(video);
        // Landscape flag "0", and no background colour is set on the model.
        model.setLandscapeFlag("0");
        LocalDataStore.getInstance().insertVideoMockup(model);
        Activity screen = open(savedIntent(true).putExtra("personalizedBtnModel", button(369)).putExtra("isSingle", false));

        grid(screen).getChildAt(0).findViewById(R.id.action_edit).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Activity3DMockup.class.getName(), opened.getComponent().getClassName());
        // The whole model is passed to Activity3DMockup as a Serializable extra under
        // IS_FROM_SAVED.
        assertEquals(video, ((VideoMockupModel) opened.getSerializableExtra("IS_FROM_SAVED")).getMockupName());
    }

    /** A saved mp4 video mockup is shared with the video's MIME type, not as an image. */
    @Test
    public void videoMockupSharesAsVideo() throws Exception {
        VideoMockupModel model = new VideoMockupModel();
        model.setMockupId("369");
        // The file holds PNG bytes under an .mp4 name and is stored through MediaStoreProvider;
        // the test still expects video/mp4.
        model.setMockupName(MediaStoreProvider.put(app, png(new File(app.getCacheDir(), "clip.mp4"), 20, 20)).toString());
        model.setLandscapeFlag("0");
        LocalDataStore.getInstance().insertVideoMockup(model);
        Activity screen = open(savedIntent(true).putExtra("personalizedBtnModel", button(369)).putExtra("isSingle", false));

        grid(screen).getChildAt(0).findViewById(R.id.action_share).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", share.getType());
    }

    /** Saves an image as the image editor does (category 1, MediaStore) and returns its display name. */
    private String editedImage() {
        // A plain Activity is used only as the context that MediaFileUtils needs.
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        String saved = MediaFileUtils.saveBitmap(editor, bitmap, "EDITED_IMAGE", null, null, 1, null);
        // The display name is read back from the URI string that saveBitmap returned.
        return MediaFileUtils.getDisplayName(Uri.parse(saved), editor);
    }

    // Clicks the delete action on the first tile, confirms with the dialog's positive button
    // (android.R.id.button1), then settles Background so the delete has finished before the caller
    // asserts.
    private static void deleteFirstTile(Activity screen) {
        grid(screen).getChildAt(0).findViewById(R.id.action_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Background.settle();
    }

    // categoryId and the only subCategoryIds entry (key 0) both get the given number, which
    // matches the categories and type ids the tests store (291, 220, 375, 369); the folder is
    // POSTER.
    private static PersonalizedButtonModel button(int subCategory) {
        PersonalizedButtonModel model = new PersonalizedButtonModel("0", "", subCategory + "-Saved", "Saved", "", 0);
        model.subTitle = "Saved";
        model.folderName = "POSTER";
        model.categoryId = subCategory;
        model.subCategoryIds = new HashMap<>();
        model.subCategoryIds.put(0, subCategory);
        return model;
    }

    /** The extras CreatePosterBase.openSavedImages passes (no product, no folder). */
    private Intent savedIntent(boolean mockup) {
        // Every test passes through here; mockup true is used for the printer and video-mockup
        // lists.
        return new Intent(app, SavedImagesGridActivity.class).putExtra("personalizedBtnModel", button(291))
                .putExtra("orientation", -1).putExtra("ismockup", mockup);
    }

    // setup() runs the create, start and resume steps; settling afterwards lets the background
    // loading fill the adapter before any checks.
    private Activity open(Intent intent) {
        Activity screen = Robolectric.buildActivity(SavedImagesGridActivity.class, intent).setup().get();
        Background.settle();
        return screen;
    }

    // An exact 480x800 measure and layout makes the RecyclerView create its child views; without
    // it getChildAt(0) would return null. It is run on every call so later adapter changes are
    // laid out too.
    private static RecyclerView grid(Activity screen) {
        RecyclerView grid = screen.findViewById(R.id.grid_view_savedimg);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid;
    }

    // For example, side 0 gives filesDir/POSTER/poster0.png; files and rows for the same side
    // share this path.
    private String posterPath(int side) {
        return new File(app.getFilesDir(), "POSTER/poster" + side + ".png").getPath();
    }

    // The path of the first file in the adapter's list, which is the poster currently on show.
    private static String shownPath(Activity screen) {
        return ((MediaListAdapter) grid(screen).getAdapter()).fileList.get(0).getPath();
    }

    /** A poster file of the given side and size and its row; returns the row's id. */
    private long savedPoster(String table, String category, int side, int width, int height) throws IOException {
        png(new File(posterPath(side)), width, height);
        return LocalDataStore.getInstance().insertPoster(table, category, posterPath(side), null, null, null, side, null, null, null, null, 0);
    }

    // Creates the parent folders so that nested paths such as PRINT/label.png can be written; PNG
    // is lossless, so the quality of 100 has no effect. Returns the file so callers can chain on
    // it.
    private static File png(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
