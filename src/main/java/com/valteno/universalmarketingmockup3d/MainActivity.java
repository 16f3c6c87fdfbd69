/*
 * Serves as the app's start screen and hub. onCreate applies the theme before the views exist,
 * registers itself as AppController.currentActivity, opens the database singleton, stores the
 * fetched settings, starts the icon loader, sends every button's click to onClick and builds the
 * three-row drawer. onResume registers the screen again and rechecks purchases. onClick starts
 * each screen, and the image editor path goes through the picker with REQUEST_PICK_IMAGE.
 * onActivityResult sends a picked image on to the editor and a returned saved image to the mockup
 * panel. The poster screens and the saved-work grid both get the button model that postersButton
 * builds.
 */
package com.valteno.universalmarketingmockup3d;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.Gson;
import com.valteno.universalmarketingmockup3d.activities.DigitalDownloadGallery;
import com.valteno.universalmarketingmockup3d.activities.SearchActivity;
import com.valteno.universalmarketingmockup3d.activities.SendCancelMailActivity;
import com.valteno.universalmarketingmockup3d.activities.ShareActivity;
import com.valteno.universalmarketingmockup3d.print.activity.CreatePosterLandScape;
import com.valteno.universalmarketingmockup3d.print.activity.CreatePosterPortrait;
import com.valteno.universalmarketingmockup3d.print.activity.ImagePickerActivity;
import com.valteno.universalmarketingmockup3d.print.activity.SavedImagesGridActivity;
import com.valteno.universalmarketingmockup3d.print.imgeditor.activity.ImageEditor_Activity;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppSettings;
import unnamed.ContactLoader;
import unnamed.MasterDatabase;
import unnamed.MockupOptimizeDialog;
import unnamed.NavDrawerAdapter;
import unnamed.NavDrawerItem;
import unnamed.PersonalizedButtonModel;
import unnamed.PersonalizedIconLoader;
import unnamed.PreferencesStore;
import unnamed.QuickContactFragment;
import unnamed.ResultListener;
import unnamed.SocialPosterInfo;

/**
 * The launcher screen: it opens the database, loads the settings and the personalised buttons, and
 * leads to every screen of the app, with a drawer for the instructions, quick contact and follow-us
 * rows.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code for the image picker. onActivityResult matches on it to open the editor on the
     * path the picker returns.
     */
    public static final int REQUEST_PICK_IMAGE = 1010;

    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView, because views that are
        // already inflated keep the theme they were created with.
        setTheme(AppController.getInstance().theme.getThemeResId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The static current-activity reference is set here and again in onResume, so it points
        // back to this screen after another screen has held it.
        AppController.currentActivity = this;
        // Called only to create the database singleton when the app launches. The returned
        // instance is not kept.
        MasterDatabase.getInstance();
        loadSettings();
        // The personalised buttons (artwork list), stored for the catalog's fetch to give its products theirs.
        new PersonalizedIconLoader(this, false, false, (status, buttons) -> {
        });

        // All ten buttons share this activity as their listener, and onClick tells them apart by
        // view id.
        for (int id : new int[]{R.id.btn_menu, R.id.btn_catalog, R.id.btn_search, R.id.btn_saved, R.id.btn_editor,
                R.id.btn_poster_portrait, R.id.btn_poster_landscape, R.id.btn_share, R.id.btn_order_mail, R.id.btn_quick_contact}) {
            findViewById(id).setOnClickListener(this);
        }

        drawerLayout = findViewById(R.id.drawer_layout);
        ArrayList<NavDrawerItem> rows = new ArrayList<>();
        rows.add(new NavDrawerItem(getString(R.string.main_instructions), R.drawable.ic_offers_calling, R.layout.nav_drawer_item, false, ""));
        rows.add(new NavDrawerItem(getString(R.string.main_quick_contact), R.drawable.ic_tab_phone, R.layout.nav_drawer_item, false, ""));
        rows.add(new NavDrawerItem(getString(R.string.main_follow_us), R.drawable.ic_offers_calling, R.layout.nav_drawer_social, false, ""));
        ListView drawerList = findViewById(R.id.left_drawer);
        NavDrawerAdapter drawerAdapter = new NavDrawerAdapter(this, rows);
        drawerList.setAdapter(drawerAdapter);
        // The drawer closes before either action runs. Row 2 (follow us) has no click action here,
        // and its row uses the nav_drawer_social layout.
        drawerList.setOnItemClickListener((parent, view, position, id) -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            if (position == 0) {
                drawerAdapter.showInstructions();
            } else if (position == 1) {
                new QuickContactFragment().show(getSupportFragmentManager(), "QuickContactFragment");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppController.currentActivity = this;
        // Purchases are checked on every resume, not only when the screen is first created.
        queryPurchases();
    }

    /** Fetches the settings (sku ids, mail account, instruction link, contacts) and stores them. */
    private void loadSettings() {
        new ContactLoader(false, 0, this, new ResultListener() {
            @Override
            public void onDataRead(AppSettings appSettings, int settingId) {
                // The settings object is serialised to JSON with Gson and stored under the
                // settingId that the loader reports with it.
                PreferencesStore.getInstance(MainActivity.this).setSettingModel(new Gson().toJson(appSettings), settingId);
            }

            @Override
            public void onProgress(int loaded, int total) {
            }
        });
    }

    /** Asks billing which purchases are owned; owning the ad-free product turns the ads off. */
    public void queryPurchases() {
        AppController.getInstance().checkAdAccess(this, (granted, message) -> {
        });
    }

    @Override
    public void onBackPressed() {
        // While the drawer is open, back only closes it. A second back then leaves the screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_menu) {
            drawerLayout.openDrawer(GravityCompat.START);
        } else if (id == R.id.btn_catalog) {
            startActivity(new Intent(this, DigitalDownloadGallery.class));
        } else if (id == R.id.btn_search) {
            startActivity(new Intent(this, SearchActivity.class));
        } else if (id == R.id.btn_saved) {
            startActivity(savedWorkIntent());
        } else if (id == R.id.btn_editor) {
            startActivityForResult(new Intent(this, ImagePickerActivity.class), REQUEST_PICK_IMAGE);
        } else if (id == R.id.btn_poster_portrait || id == R.id.btn_poster_landscape) {
            // Orientation extra 3 means portrait and 2 means landscape, the same values that
            // Activity3DMockup maps to its sensor orientations.
            Intent intent = new Intent(this, id == R.id.btn_poster_portrait ? CreatePosterPortrait.class : CreatePosterLandScape.class);
            intent.putExtra("personalizedBtnModel", postersButton());
            intent.putExtra("orientation", id == R.id.btn_poster_portrait ? 3 : 2);
            if (id == R.id.btn_poster_landscape) {
                // A wide design, of the size the mockup panel gives a design without coordinates.
                intent.putExtra("socialPosterInfo", new SocialPosterInfo(2789, 1139));
            }
            intent.putExtra("ismockup", true);
            startActivityForResult(intent, 333);
        } else if (id == R.id.btn_share) {
            ShareActivity.start(this, null, null);
        } else if (id == R.id.btn_order_mail) {
            startActivity(new Intent(this, SendCancelMailActivity.class).putExtra("orderid", "1001-TX77").putExtra("isrefunded", false));
        } else if (id == R.id.btn_quick_contact) {
            new QuickContactFragment().show(getSupportFragmentManager(), "QuickContactFragment");
        }
    }

    /** The button of the saved posters: sub-category 291, folder POSTER. */
    private PersonalizedButtonModel postersButton() {
        // The title is "291-" followed by the saved label. The single sub-category entry maps
        // index 0 to 291, and selectedIndex 0 selects that entry.
        PersonalizedButtonModel model = new PersonalizedButtonModel("0", "", "291-" + getString(R.string.main_saved), getString(R.string.main_saved), "", 0);
        model.subTitle = getString(R.string.main_saved);
        model.folderName = "POSTER";
        model.categoryId = 291;
        model.subCategoryIds = new HashMap<>();
        model.subCategoryIds.put(0, 291);
        model.selectedIndex = 0;
        return model;
    }

    /** The saved posters of the posters button (all of its category), each opening in the poster editor. */
    private Intent savedWorkIntent() {
        // tab_title is passed as an array resource id, not as strings. The grid opens on the same
        // folder and button model that the poster editors save under.
        return new Intent(this, SavedImagesGridActivity.class)
                .putExtra("personalizedBtnModel", postersButton())
                .putExtra("poster_folder", "POSTER")
                .putExtra("ismockup", true)
                .putExtra("orientation", -1)
                .putExtra("isSingle", false)
                .putExtra("tab_title", R.array.tab_title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor opens only if the result is OK, data is present and the picker's
        // selected-path extra is non-null. Otherwise the result falls through to the next check.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getStringExtra(ImagePickerActivity.EXTRA_SELECTED) != null) {
            ImageEditor_Activity.startEditor(this, data.getStringExtra(ImagePickerActivity.EXTRA_SELECTED), "", 0, 0, "0", 1);
        } else if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getStringExtra("path") != null && !data.getStringExtra("path").isEmpty()) {
            // The saved image goes to the mockup panel's share mode: share, magic edit, print, collection.
            MockupOptimizeDialog dialog = MockupOptimizeDialog.newInstance(this, 3, null, null, null, null);
            // The saved path is given to the panel only once its listener fires, not before show.
            dialog.optimizeListener = (built, message) -> dialog.setFilePath(data.getStringExtra("path"));
            dialog.show(getSupportFragmentManager(), "dialog");
        }
    }
}
