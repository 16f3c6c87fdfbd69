/*
 * Shows saved posters, mockups, colorings, video mockups, printer files or edited images in a
 * grid. A tap either reopens the item in an editor or hands it back to the calling activity as a
 * result. onCreateView reads the fragment arguments, takes the subcategory from the button model's
 * selected index, sets up the six side buttons and picks a data source. showPosters or the
 * side-button handler then queries LocalDataStore, populatePosters or the store's parse methods
 * fill the shared files array and the keyed info maps, and setGridAdapter binds both to the
 * RecyclerView. GridItemClickListener turns a tapped position back into a map key through the
 * file's path, and the returningFromEditor flag ties an editor launch to the reload in onResume.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.print.activity.CreatePosterBase;
import com.valteno.universalmarketingmockup3d.print.activity.CreatePosterLandScape;
import com.valteno.universalmarketingmockup3d.print.activity.CreatePosterPortrait;
import com.valteno.universalmarketingmockup3d.print.model.CollageInfoModel;
import com.valteno.universalmarketingmockup3d.print.model.ColoringInfo;
import com.valteno.universalmarketingmockup3d.print.model.MockupDesignInfo;
import com.valteno.universalmarketingmockup3d.print.model.PosterInfo;
import com.valteno.universalmarketingmockup3d.print.model.PrinterModel;
import com.valteno.universalmarketingmockup3d.print.model.VideoMockupModel;
import com.valteno.universalmarketingmockup3d.print.stickerview.model.StickerPropertyModel;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as its own click listener for the six side buttons and the full-size image. All shared
 * state sits in public fields that the grid builder, the item click listener and the lifecycle
 * methods read and replace.
 */
public class PosterSavedFragment extends BaseDialogFragment implements View.OnClickListener {
    //region === VARIABLES ===
    public File[] files;
    /**
     * Shown in place of the grid whenever files is null or empty.
     */
    public TextView emptyView;
    /**
     * Tap target that opens a new editor session. onResume shows it only for subcategory 360
     * outside single mode, and only while no files are listed.
     */
    public ImageView fullSrcImage;
    public MediaListAdapter gridAdapter;
    /**
     * Read from the arguments. The entry of its subCategoryIds at selectedIndex fixes the
     * subcategory, and its categoryId scopes every category-wide query. It must be present,
     * because onCreateView dereferences it without a null check.
     */
    public PersonalizedButtonModel personalizedBtnModel;
    /**
     * When non-empty, queries filter by this product instead of by category. When null,
     * setGridAdapter also sorts the files by name before building the adapter.
     */
    public String productId;
    /**
     * The value EDITED_IMAGE makes the page list files from a storage folder of that name instead
     * of database rows.
     */
    public String posterFolder;
    public int subCategoryId;
    /**
     * Set just before an editor is launched. onResume clears it after showPosters has reloaded the
     * grid, so the list picks up whatever the editor saved.
     */
    public boolean returningFromEditor = false;
    public RecyclerView recyclerView;
    /**
     * Each map below is keyed by the saved item's name or path, which is the same string its files
     * entry was built from. setGridAdapter passes one map to the adapter according to the
     * subcategory, and the click listener looks the tapped item up in that same map.
     */
    public HashMap<String, PosterInfo> posterInfos = new HashMap<>();
    public HashMap<String, MockupDesignInfo> mockupDesignInfos = new HashMap<>();
    public HashMap<String, ColoringInfo> coloringInfos = new HashMap<>();
    public HashMap<String, VideoMockupModel> videoMockupModels = new HashMap<>();
    public HashMap<String, PrinterModel> printerModels = new HashMap<>();

    /**
     * Holds the most recent query result. populatePosters closes every cursor it is given, so
     * after a load this field refers to a closed cursor; it must be queried again, not read again.
     */
    public Cursor posterCursor;
    public final String logTag = PosterSavedFragment.class.getSimpleName();
    /**
     * True when the page was opened to pick one item. A tap then returns that item through
     * setResult and finishes the activity instead of opening an editor.
     */
    public boolean isSingle = false;
    /**
     * Chooses the subcategory-specific data source and adapter map. When false, every load goes
     * through the poster tables and posterInfos.
     */
    public boolean isMockup;
    /**
     * Read from the arguments with a default of -1. Only the landscape constant gives a
     * four-column grid; every other value gives two.
     */
    public int orientation;

    /**
     * When true, poster and side queries read PRINT_POSTER_INFO instead of POSTER_INFO, and each
     * new adapter is put into content-URI mode.
     */
    public boolean isFromOffers = false;
    /**
     * Last design or coloring the click handler took from its map, kept in a field for the editor
     * launch or the returned result.
     */
    public MockupDesignInfo mockupDesignInfo;
    public ColoringInfo coloringInfo;
    /**
     * The six selectors map to the side codes passed to queryPosters: front 0, back 1, left 2,
     * right 3, left logo 4 and right logo 5.
     */
    public RadioButton frontButton, backButton, leftButton, rightButton, leftLogoButton, rightLogoButton;
    public final GsonBuilder gsonBuilder = new GsonBuilder();
    //endregion

    //region === LIFECYCLE ===
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page of the saved-work pager, never a dialog.
        setShowsDialog(false);
    }

    /**
     * Builds the page and chooses its first content in one of three ways. For six listed
     * subcategories opened from offers, it probes every side and shows the populated ones. For the
     * EDITED_IMAGE folder, it lists files on disk. Otherwise it runs showPosters. The arguments
     * bundle must be non-null and must carry personalizedBtnModel, or the reads below throw.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.printing_layout_saved_image_grid, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.grid_view_savedimg);
        fullSrcImage = (ImageView) rootView.findViewById(R.id.collage_ful_src_img);
        emptyView = (TextView) rootView.findViewById(R.id.center_textview);
        emptyView.setText(getString(R.string.no_files));

        RelativeLayout newCollageButtonLayout = (RelativeLayout) rootView.findViewById(R.id.new_collage_btn_holder);
        frontButton = (RadioButton) rootView.findViewById(R.id.btn_front);
        backButton = (RadioButton) rootView.findViewById(R.id.btn_back);
        leftButton = (RadioButton) rootView.findViewById(R.id.btn_left);
        rightButton = (RadioButton) rootView.findViewById(R.id.btn_right);
        leftLogoButton = (RadioButton) rootView.findViewById(R.id.btn_left_logo);
        rightLogoButton = (RadioButton) rootView.findViewById(R.id.btn_right_logo);
        RadioGroup rdoGroup = (RadioGroup) rootView.findViewById(R.id.rdogrp);

        TextView txtFront = (TextView) rootView.findViewById(R.id.text_front);
        TextView txtBack = (TextView) rootView.findViewById(R.id.text_back);
        TextView txtLeft = (TextView) rootView.findViewById(R.id.text_left);
        TextView txtRight = (TextView) rootView.findViewById(R.id.text_right);
        TextView txtLeftLogo = (TextView) rootView.findViewById(R.id.text_left_logo);
        TextView txtRightLogo = (TextView) rootView.findViewById(R.id.text_right_logo);
        // The same asset font goes on all six side labels. Typeface.createFromAsset throws if the
        // asset cannot be loaded.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/avefedan_personal_use.ttf");
        txtFront.setTypeface(typeface);
        txtBack.setTypeface(typeface);
        txtLeft.setTypeface(typeface);
        txtRight.setTypeface(typeface);
        txtLeftLogo.setTypeface(typeface);
        txtRightLogo.setTypeface(typeface);

        // Every argument is read before any query runs, because showPosters, setGridAdapter and
        // the side handlers all depend on these fields. Missing boolean keys read as false, and a
        // missing orientation reads as -1.
        Bundle bundle = getArguments();
        productId = bundle.getString("product_id");
        isMockup = bundle.getBoolean("ismockup");
        orientation = bundle.getInt("orientation", -1);
        isFromOffers = bundle.getBoolean("isfromofferscalling");
        personalizedBtnModel = (PersonalizedButtonModel) bundle.getSerializable("personalizedBtnModel");
        posterFolder = bundle.getString("poster_folder");
        isSingle = bundle.getBoolean("isSingle");
        PreferencesStore.getInstance(getActivity());
        String logTag = "onCreateView: product_id " + productId;
        String logTag1 = "onCreateView: ismockup " + isMockup;
        String logTag2 = "onCreateView: isfromofferscalling " + isFromOffers;
        String logTag3 = "onCreateView: folder_name " + posterFolder;
        gsonBuilder.serializeNulls();
        gsonBuilder.setPrettyPrinting();
        gsonBuilder.create();
        new TypeToken<HashMap<Integer, HashMap<String, PersonalizedButtonModel>>>() {
        }.getType();
        // The subcategory is the entry of subCategoryIds at selectedIndex. For example, with ids
        // [220, 238] and selectedIndex 1, the page behaves as subcategory 238. An index outside
        // the list throws here.
        subCategoryId = personalizedBtnModel.subCategoryIds.get(personalizedBtnModel.selectedIndex);

        // The new-collage holder appears only for subcategory 360 and only when the page is not
        // picking a single item. onResume uses the same condition for fullSrcImage.
        if (subCategoryId == 360 && !isSingle) {
            newCollageButtonLayout.setVisibility(View.VISIBLE);
        } else {
            newCollageButtonLayout.setVisibility(View.GONE);
        }

        Button createNewButton = (Button) rootView.findViewById(R.id.btn_create_new);
        // Sets the reload flag so onResume refreshes the grid, then opens the editor with no
        // selected item and no saved design, mockup or coloring.
        createNewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returningFromEditor = true;
                AppUtils.openMockupActivity(getActivity(), subCategoryId, personalizedBtnModel, null, 3, null, null, null);
            }
        });
        // All six side buttons and the full-size image share the onClick handler below, which
        // dispatches on the view id.
        frontButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        leftLogoButton.setOnClickListener(this);
        rightLogoButton.setOnClickListener(this);
        fullSrcImage.setOnClickListener(this);

        // Only subcategories 220, 238 and 267 get custom icons and labels; any other subcategory
        // keeps what the layout defines. For 238 and 267 the two logo buttons reuse the left and
        // right icons, so each pair looks alike and differs only in its label text.
        switch (subCategoryId) {
            case 220:
                Drawable front = AppCompatResources.getDrawable(getActivity(), R.drawable.ic_action_tshirt_fron);
                Drawable back = AppCompatResources.getDrawable(getActivity(), R.drawable.ic_action_tshirt_back);
                Drawable left = AppCompatResources.getDrawable(getActivity(), R.drawable.ic_action_tshirt_left);
                Drawable right = AppCompatResources.getDrawable(getActivity(), R.drawable.ic_action_tshirt_right);
                Drawable leftLogo = AppCompatResources.getDrawable(getActivity(), R.drawable.ic_action_tshirt_logoleft);
                Drawable rightLogo = AppCompatResources.getDrawable(getActivity(), R.drawable.ic_action_tshirt_logoright);

                setButtonIcons(front, back, left, right, leftLogo, rightLogo);
                txtFront.setText("Front");
                txtBack.setText("Back");
                txtLeft.setText("Left Sleeve");
                txtRight.setText("Right Sleeve");
                txtLeftLogo.setText("Left Chest Logo");
                txtRightLogo.setText("Right Chest Logo");
                break;

            case 238:
                Drawable frontHat = AppCompatResources.getDrawable(getActivity(), R.drawable.ic_cap_front);
                Drawable backHat = AppCompatResources.getDrawable(getActivity(), R.drawable.ic_cap_back);
                Drawable leftHat = AppCompatResources.getDrawable(getActivity(), R.drawable.ic_cap_left);
                Drawable rightHat = AppCompatResources.getDrawable(getActivity(), R.drawable.ic_cap_right);

                setButtonIcons(frontHat, backHat, leftHat, rightHat, leftHat, rightHat);
                txtFront.setText("Front");
                txtBack.setText("Back");
                txtLeft.setText("Left Side");
                txtRight.setText("Right Side");
                txtLeftLogo.setText("Left Side");
                txtRightLogo.setText("Right Side");
                break;
            case 267:
                Drawable manIcon = AppCompatResources.getDrawable(getActivity(), R.drawable.ic_man_btn);
                Drawable womanIcon = AppCompatResources.getDrawable(getActivity(), R.drawable.ic_woman_btn);
                Drawable boyIcon = AppCompatResources.getDrawable(getActivity(), R.drawable.ic_boy_btn);
                Drawable girlIcon = AppCompatResources.getDrawable(getActivity(), R.drawable.ic_girl_btn);

                setButtonIcons(manIcon, womanIcon, boyIcon, girlIcon, boyIcon, girlIcon);
                txtFront.setText("Man");
                txtBack.setText("Woman");
                txtLeft.setText("Boy-1");
                txtRight.setText("Girl-1");
                txtLeftLogo.setText("Boy-2");
                txtRightLogo.setText("Girl-2");
                break;
        }
        // The side picker is used only on offers pages of these six subcategories with a
        // database-backed folder. For the EDITED_IMAGE folder or a null folder, the switch breaks
        // out to the general path further down.
        if (isFromOffers) {
            switch (subCategoryId) {
                case 220:
                case 238:
                case 227:
                case 231:
                case 230:
                case 267:
                    // Starts with every button and label hidden, then reveals a side only when its
                    // query returns rows. The picker therefore shows just the sides that hold
                    // saved work.
                    if (posterFolder != null && !posterFolder.equals("EDITED_IMAGE")) {
                        rdoGroup.setVisibility(View.VISIBLE);
                        backButton.setVisibility(View.GONE);
                        frontButton.setVisibility(View.GONE);
                        leftButton.setVisibility(View.GONE);
                        rightButton.setVisibility(View.GONE);
                        leftLogoButton.setVisibility(View.GONE);
                        rightLogoButton.setVisibility(View.GONE);
                        txtBack.setVisibility(View.GONE);
                        txtFront.setVisibility(View.GONE);
                        txtLeft.setVisibility(View.GONE);
                        txtRight.setVisibility(View.GONE);
                        txtLeftLogo.setVisibility(View.GONE);
                        txtRightLogo.setVisibility(View.GONE);
                        // Sides are probed from code 5 down to 0. Each populated side replaces
                        // posterCursor, closing the cursor it replaces, and takes the checked
                        // state, so the last populated side probed wins. For example, with rows
                        // only under sides 1 and 3, side 3 is revealed and checked first. Side 1
                        // is then revealed, closes side 3's cursor, becomes checked and fills the
                        // grid. Empty cursors are closed as soon as they are seen.
                        Cursor rightLogoCursor = LocalDataStore.getInstance().queryPosters(String.valueOf(personalizedBtnModel.categoryId), null, "5", "PRINT_POSTER_INFO");
                        if (rightLogoCursor != null && rightLogoCursor.getCount() != 0) {
                            posterCursor = rightLogoCursor;
                            txtRightLogo.setVisibility(View.VISIBLE);
                            rightLogoButton.setVisibility(View.VISIBLE);
                            rightLogoButton.setChecked(true);
                            leftLogoButton.setChecked(false);
                            rightButton.setChecked(false);
                            leftButton.setChecked(false);
                            backButton.setChecked(false);
                            frontButton.setChecked(false);
                        } else if (rightLogoCursor != null) {
                            rightLogoCursor.close();
                        }

                        Cursor leftLogoCursor = LocalDataStore.getInstance().queryPosters(String.valueOf(personalizedBtnModel.categoryId), null, "4", "PRINT_POSTER_INFO");
                        if (leftLogoCursor != null && leftLogoCursor.getCount() != 0) {
                            // Closing the earlier side's cursor before the swap leaves only the
                            // winning side's cursor open, and populatePosters consumes and closes
                            // that one.
                            if (posterCursor != null)
                                posterCursor.close();
                            posterCursor = leftLogoCursor;
                            txtLeftLogo.setVisibility(View.VISIBLE);
                            leftLogoButton.setVisibility(View.VISIBLE);
                            leftLogoButton.setChecked(true);
                            rightLogoButton.setChecked(false);
                            rightButton.setChecked(false);
                            leftButton.setChecked(false);
                            backButton.setChecked(false);
                            frontButton.setChecked(false);
                        } else if (leftLogoCursor != null) {
                            leftLogoCursor.close();
                        }

                        Cursor rightCursor = LocalDataStore.getInstance().queryPosters(String.valueOf(personalizedBtnModel.categoryId), null, "3", "PRINT_POSTER_INFO");
                        if (rightCursor != null && rightCursor.getCount() != 0) {
                            if (posterCursor != null)
                                posterCursor.close();
                            posterCursor = rightCursor;
                            rightButton.setVisibility(View.VISIBLE);
                            txtRight.setVisibility(View.VISIBLE);
                            rightButton.setChecked(true);
                            leftButton.setChecked(false);
                            backButton.setChecked(false);
                            frontButton.setChecked(false);
                            leftLogoButton.setChecked(false);
                            rightLogoButton.setChecked(false);
                        } else if (rightCursor != null) {
                            rightCursor.close();
                        }

                        Cursor leftCursor = LocalDataStore.getInstance().queryPosters(String.valueOf(personalizedBtnModel.categoryId), null, "2", "PRINT_POSTER_INFO");
                        if (leftCursor != null && leftCursor.getCount() != 0) {
                            if (posterCursor != null)
                                posterCursor.close();
                            posterCursor = leftCursor;
                            leftButton.setVisibility(View.VISIBLE);
                            txtLeft.setVisibility(View.VISIBLE);
                            rightButton.setChecked(false);
                            leftButton.setChecked(true);
                            backButton.setChecked(false);
                            frontButton.setChecked(false);
                            leftLogoButton.setChecked(false);
                            rightLogoButton.setChecked(false);
                        } else if (leftCursor != null) {
                            leftCursor.close();
                        }

                        Cursor backCursor = LocalDataStore.getInstance().queryPosters(String.valueOf(personalizedBtnModel.categoryId), null, "1", "PRINT_POSTER_INFO");
                        if (backCursor != null && backCursor.getCount() != 0) {
                            if (posterCursor != null)
                                posterCursor.close();
                            posterCursor = backCursor;
                            backButton.setVisibility(View.VISIBLE);
                            txtBack.setVisibility(View.VISIBLE);
                            rightButton.setChecked(false);
                            leftButton.setChecked(false);
                            backButton.setChecked(true);
                            frontButton.setChecked(false);
                            leftLogoButton.setChecked(false);
                            rightLogoButton.setChecked(false);
                        } else if (backCursor != null) {
                            backCursor.close();
                        }

                        // Front is probed last, so whenever it has rows it is the side that is
                        // checked and shown when the page opens.
                        Cursor frontCursor = LocalDataStore.getInstance().queryPosters(String.valueOf(personalizedBtnModel.categoryId), null, "0", "PRINT_POSTER_INFO");
                        if (frontCursor != null && frontCursor.getCount() != 0) {
                            if (posterCursor != null)
                                posterCursor.close();
                            posterCursor = frontCursor;
                            frontButton.setVisibility(View.VISIBLE);
                            txtFront.setVisibility(View.VISIBLE);
                            rightButton.setChecked(false);
                            leftButton.setChecked(false);
                            backButton.setChecked(false);
                            frontButton.setChecked(true);
                            leftLogoButton.setChecked(false);
                            rightLogoButton.setChecked(false);
                        } else if (frontCursor != null) {
                            frontCursor.close();
                        }
                        // If no side has rows, posterCursor stays null and populatePosters returns
                        // without filling files; on a fresh page setGridAdapter then shows the
                        // empty view. The return here skips the general loading path below.
                        populatePosters(posterCursor);
                        setGridAdapter();
                        return rootView;
                    }
                    break;
            }
        }
        // The EDITED_IMAGE folder is listed straight from storage, with no database rows and no
        // info maps, so a tap returns only the file path. File.listFiles yields null when the path
        // cannot be listed, and setGridAdapter treats null as empty.
        if (posterFolder != null && posterFolder.equals("EDITED_IMAGE")) {
            File storageDir = MediaFileUtils.getExternalFileDirectory(getActivity(), posterFolder);
            files = storageDir.listFiles();
            rdoGroup.setVisibility(View.GONE);
            setGridAdapter();
        } else {
            // Every other page hides the side picker and loads by product or category through
            // showPosters.
            rdoGroup.setVisibility(View.GONE);
            showPosters();
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (files != null) {
            int length = files.length;
        }
    }

    /**
     * Reloads only after an editor was launched from this page. The flag is cleared first, so a
     * later resume without an editor does not reload again. fullSrcImage is then hidden whenever
     * the grid has items. When the grid is empty, it is shown only for subcategory 360 outside
     * single mode, and its visibility is otherwise left as it was.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (returningFromEditor) {
            returningFromEditor = false;
            showPosters();
        }
        if (files != null && files.length > 0) {
            fullSrcImage.setVisibility(View.GONE);
        } else {
            if (subCategoryId == 360 && !isSingle) {
                fullSrcImage.setVisibility(View.VISIBLE);
            }
        }
    }
    //endregion

    //region === CLICK HANDLING ===
    @Override
    public void onClick(View v) {
        // Each side button checks itself and unchecks the other five explicitly. It then loads
        // that side's rows from PRINT_POSTER_INFO on offers pages or POSTER_INFO otherwise, and
        // rebuilds the adapter. The new cursor overwrites posterCursor, and populatePosters closes
        // it once it has been read.
        switch (v.getId()) {
            case R.id.btn_back:
                backButton.setChecked(true);
                frontButton.setChecked(false);
                leftButton.setChecked(false);
                rightButton.setChecked(false);
                leftLogoButton.setChecked(false);
                rightLogoButton.setChecked(false);
                if (isFromOffers) {
                    posterCursor = LocalDataStore.getInstance().queryPosters(String.valueOf(personalizedBtnModel.categoryId), null, "1", "PRINT_POSTER_INFO");
                } else {
                    posterCursor = LocalDataStore.getInstance().queryPosters(String.valueOf(personalizedBtnModel.categoryId), null, "1", "POSTER_INFO");
                }
                populatePosters(posterCursor);
                setGridAdapter();
                break;
            case R.id.btn_front:
                frontButton.setChecked(true);
                backButton.setChecked(false);
                leftButton.setChecked(false);
                rightButton.setChecked(false);
                leftLogoButton.setChecked(false);
                rightLogoButton.setChecked(false);
                if (isFromOffers) {
                    posterCursor = LocalDataStore.getInstance().queryPosters(String.valueOf(personalizedBtnModel.categoryId), null, "0", "PRINT_POSTER_INFO");
                } else {
                    posterCursor = LocalDataStore.getInstance().queryPosters(String.valueOf(personalizedBtnModel.categoryId), null, "0", "POSTER_INFO");
                }
                populatePosters(posterCursor);
                setGridAdapter();
                break;
            case R.id.btn_left:
                leftButton.setChecked(true);
                backButton.setChecked(false);
                frontButton.setChecked(false);
                rightButton.setChecked(false);
                leftLogoButton.setChecked(false);
                rightLogoButton.setChecked(false);
                if (isFromOffers) {
                    posterCursor = LocalDataStore.getInstance().queryPosters(String.valueOf(personalizedBtnModel.categoryId), null, "2", "PRINT_POSTER_INFO");
                } else {
                    posterCursor = LocalDataStore.getInstance().queryPosters(String.valueOf(personalizedBtnModel.categoryId), null, "2", "POSTER_INFO");
                }
                populatePosters(posterCursor);
                setGridAdapter();
                break;
            case R.id.btn_left_logo:
                leftButton.setChecked(false);
                backButton.setChecked(false);
                frontButton.setChecked(false);
                rightButton.setChecked(false);
                leftLogoButton.setChecked(true);
                rightLogoButton.setChecked(false);
                if (isFromOffers) {
                    posterCursor = LocalDataStore.getInstance().queryPosters(String.valueOf(personalizedBtnModel.categoryId), null, "4", "PRINT_POSTER_INFO");
                } else {
                    posterCursor = LocalDataStore.getInstance().queryPosters(String.valueOf(personalizedBtnModel.categoryId), null, "4", "POSTER_INFO");
                }
                populatePosters(posterCursor);
                setGridAdapter();
                break;
            case R.id.btn_right:
                rightButton.setChecked(true);
                backButton.setChecked(false);
                leftButton.setChecked(false);
                frontButton.setChecked(false);
                leftLogoButton.setChecked(false);
                rightLogoButton.setChecked(false);
                if (isFromOffers) {
                    posterCursor = LocalDataStore.getInstance().queryPosters(String.valueOf(personalizedBtnModel.categoryId), null, "3", "PRINT_POSTER_INFO");
                } else {
                    posterCursor = LocalDataStore.getInstance().queryPosters(String.valueOf(personalizedBtnModel.categoryId), null, "3", "POSTER_INFO");
                }
                populatePosters(posterCursor);
                setGridAdapter();
                break;
            case R.id.btn_right_logo:
                rightButton.setChecked(false);
                backButton.setChecked(false);
                leftButton.setChecked(false);
                frontButton.setChecked(false);
                leftLogoButton.setChecked(false);
                rightLogoButton.setChecked(true);
                if (isFromOffers) {
                    posterCursor = LocalDataStore.getInstance().queryPosters(String.valueOf(personalizedBtnModel.categoryId), null, "5", "PRINT_POSTER_INFO");
                } else {
                    posterCursor = LocalDataStore.getInstance().queryPosters(String.valueOf(personalizedBtnModel.categoryId), null, "5", "POSTER_INFO");
                }
                populatePosters(posterCursor);
                setGridAdapter();
                break;
            // Tapping the full-size image opens a blank editor session, the same way the
            // create-new button does, and sets the flag so the grid reloads on return.
            case R.id.collage_ful_src_img:
                returningFromEditor = true;
                AppUtils.openMockupActivity(getActivity(), subCategoryId, personalizedBtnModel, null, 3, null, null, null);
                break;
            default:
                break;
        }
    }
    //endregion

    //region === DATA / FILES ===
    public final void populatePosters(Cursor cursor) {
        // Turns every row of a poster cursor into a PosterInfo, stores it in a fresh posterInfos
        // map keyed by poster name, and rebuilds files with one slot per row. The finally block
        // closes the cursor on every path: the early return for a null or empty cursor, normal
        // completion and any parse exception. Callers must not read the cursor afterwards. Numeric
        // text columns are parsed without guards, so a non-numeric value throws out of this
        // method.
        try {
            if (cursor == null || cursor.getCount() == 0)
                return;
            Log.e(logTag, " cursor.getCount() " + cursor.getCount());
            cursor.moveToFirst();
            // Sized to the row count up front. Slot i belongs to row i, and a row with a null
            // poster name leaves its slot null.
            files = new File[cursor.getCount()];
            posterInfos = new HashMap<>();
            int i = 0;
            do {
                PosterInfo posterInfo = new PosterInfo();
                // Columns are looked up by name. getColumnIndex returns -1 for an absent column
                // and the getter then throws, so every column read here must exist in both poster
                // tables.
                String poster_ai = cursor.getString(cursor.getColumnIndex("poster_ai"));
                String poster_id = cursor.getString(cursor.getColumnIndex("poster_id"));
                String poster_name = cursor.getString(cursor.getColumnIndex("poster_name"));
                String poster_used_img = cursor.getString(cursor.getColumnIndex("poster_used_img"));
                String poster_used_art = cursor.getString(cursor.getColumnIndex("poster_used_art"));

                int poster_bg_color = cursor.getInt(cursor.getColumnIndex("poster_bg_color"));
                String poster_bg_path = cursor.getString(cursor.getColumnIndex("poster_bg_path"));

                int poster_number = cursor.getInt(cursor.getColumnIndex("poster_number"));
                String prod_id = cursor.getString(cursor.getColumnIndex("product_id"));

                String coll_img_id = cursor.getString(cursor.getColumnIndex("coll_img_id"));
                String coll_img_orientation = cursor.getString(cursor.getColumnIndex("coll_img_orientation"));
                int coll_index = cursor.getInt(cursor.getColumnIndex("coll_index"));
                String coll_round_progress = cursor.getString(cursor.getColumnIndex("coll_round_progress"));
                String coll_padding_progress = cursor.getString(cursor.getColumnIndex("coll_padding_progress"));
                int coll_size_progress = cursor.getInt(cursor.getColumnIndex("coll_size_progress"));

                int coll_bg_color = cursor.getInt(cursor.getColumnIndex("coll_bg_color"));
                String coll_bg_path = cursor.getString(cursor.getColumnIndex("coll_bg_path"));
                String coll_bg_pattern_path = cursor.getString(cursor.getColumnIndex("coll_bg_pattern_path"));
                int coll_bg_res_id = cursor.getInt(cursor.getColumnIndex("coll_bg_res_id"));
                String coll_img_matrix = cursor.getString(cursor.getColumnIndex("coll_img_matrix"));
                String coll_first_x = cursor.getString(cursor.getColumnIndex("coll_first_x"));
                String coll_first_y = cursor.getString(cursor.getColumnIndex("coll_first_y"));
                String coll_last_x = cursor.getString(cursor.getColumnIndex("coll_last_x"));
                String coll_last_y = cursor.getString(cursor.getColumnIndex("coll_last_y"));

                Log.e(logTag, "poster_id " + poster_id);
                Log.e(logTag, "poster_name " + poster_name);
                Log.e(logTag, "poster_bg_color " + poster_bg_color);
                Log.e(logTag, "poster_bg_path " + poster_bg_path);
                Log.e(logTag, "poster_number " + poster_number);
                Log.e(logTag, "product_id " + prod_id);
                Log.e(logTag, "coll_img_id " + coll_img_id);
                Log.e(logTag, "coll_img_orientation " + coll_img_orientation);
                Log.e(logTag, "coll_index " + coll_index);
                Log.e(logTag, "coll_round_progress " + coll_round_progress);
                Log.e(logTag, "coll_padding_progress " + coll_padding_progress);
                Log.e(logTag, "coll_size_progress " + coll_size_progress);
                Log.e(logTag, "used_img " + poster_used_img);
                Log.e(logTag, "used_art_work " + poster_used_art);

                posterInfo.posterAi = poster_ai;
                posterInfo.posterId = poster_id;
                posterInfo.posterName = poster_name;
                posterInfo.posterBgColor = poster_bg_color;
                posterInfo.posterBgPath = poster_bg_path;
                posterInfo.posterNumber = poster_number;
                posterInfo.productId = prod_id;
                // Used art and used images are set only when non-empty, so an empty column leaves
                // the PosterInfo defaults in place.
                if (poster_used_art != null && !poster_used_art.equals("")) {
                    posterInfo.setUsedArtWork(poster_used_art);
                }
                if (poster_used_img != null && !poster_used_img.equals("")) {
                    posterInfo.setUsedImages(poster_used_img);
                }
                // A collage model is built only when the row lists collage image ids. The id,
                // orientation, matrix and coordinate strings go to the model's own parse methods,
                // while round and padding progress go through Float.parseFloat, which throws on
                // null or non-numeric text.
                if (coll_img_id != null && !coll_img_id.equals("")) {
                    CollageInfoModel collageInfo = new CollageInfoModel();
                    collageInfo.setCollageIndex(coll_index);
                    collageInfo.setPhotoIds(collageInfo.parseIds(coll_img_id));
                    collageInfo.setOrientations(collageInfo.parseOrientations(coll_img_orientation));
                    collageInfo.setRoundValue(Float.parseFloat(coll_round_progress));
                    collageInfo.setPaddingValue(Float.parseFloat(coll_padding_progress));
                    collageInfo.setSizeValue(coll_size_progress);

                    collageInfo.setPatternColor(coll_bg_color);
                    collageInfo.setPatternPath(coll_bg_path);
                    collageInfo.setPatternUrl(coll_bg_pattern_path);
                    collageInfo.setPatternResId(coll_bg_res_id);
                    collageInfo.rotations = collageInfo.parseMatrices(coll_img_matrix);
                    collageInfo.firstMoveX = collageInfo.parseCoordinates(coll_first_x);
                    collageInfo.firstMoveY = collageInfo.parseCoordinates(coll_first_y);
                    collageInfo.lastMoveX = collageInfo.parseCoordinates(coll_last_x);
                    collageInfo.lastMoveY = collageInfo.parseCoordinates(coll_last_y);

                    posterInfo.collageModel = collageInfo;
                }
                // Sticker properties are stored column by column. Each column holds one value per
                // sticker, joined with &&, and the same index in every column describes the same
                // sticker.
                String stickerImagesUris = cursor.getString(cursor.getColumnIndex("sticker_uri"));

                String stickerImagePath = cursor.getString(cursor.getColumnIndex("sticker_img_path"));
                String stickerMatrices = cursor.getString(cursor.getColumnIndex("sticker_matrix"));
                String stickerTextColorStrokes = cursor.getString(cursor.getColumnIndex("sticker_text_color_stroke"));
                String stickerTextColors = cursor.getString(cursor.getColumnIndex("sticker_text_color"));
                String stickerTextFonts = cursor.getString(cursor.getColumnIndex("sticker_text_font"));
                String stickerTextGravities = cursor.getString(cursor.getColumnIndex("sticker_text_gravity"));
                String stickerTextSizes = cursor.getString(cursor.getColumnIndex("sticker_text_size"));
                String stickerTexts = cursor.getString(cursor.getColumnIndex("sticker_text"));
                String stickerObjectTypes = cursor.getString(cursor.getColumnIndex("sticker_object_type"));
                String stickerOrders = cursor.getString(cursor.getColumnIndex("sticker_order"));
                String stickerAlfaValues = cursor.getString(cursor.getColumnIndex("sticker_alfa_value"));

                // Sticker models are built only when the matrix column is non-null. Each column
                // starts as an empty array and is split only when non-empty, so a missing or empty
                // column contributes nothing.
                if (stickerMatrices != null) {
                    ArrayList<StickerPropertyModel> stickerPropertyModels = new ArrayList<>();

                    String imagesUrisSeparated[] = new String[0];
                    String imagesPathSeparated[] = new String[0];
                    String matricesSeparated[] = new String[0];
                    String textColorStrokesSeparated[] = new String[0];
                    String textColorsSeparated[] = new String[0];
                    String textSizesSeparated[] = new String[0];
                    String textGravitiesSeparated[] = new String[0];
                    String objectTypeSeparated[] = new String[0];
                    String textsSeparated[] = new String[0];
                    String textsFontSeparated[] = new String[0];
                    String stickerOrderSeparated[] = new String[0];
                    if (stickerImagesUris != null && !stickerImagesUris.equals("")) {
                        imagesUrisSeparated = stickerImagesUris.split("&&");
                    }
                    if (stickerImagePath != null && !stickerImagePath.equals("")) {
                        imagesPathSeparated = stickerImagePath.split("&&");
                    }
                    if (stickerMatrices != null && !stickerMatrices.equals("")) {
                        matricesSeparated = stickerMatrices.split("&&");
                    }
                    if (stickerTextColorStrokes != null && !stickerTextColorStrokes.equals("")) {
                        textColorStrokesSeparated = stickerTextColorStrokes.split("&&");
                    }
                    if (stickerTextColors != null && !stickerTextColors.equals("")) {
                        textColorsSeparated = stickerTextColors.split("&&");
                    }
                    if (stickerTextSizes != null && !stickerTextSizes.equals("")) {
                        textSizesSeparated = stickerTextSizes.split("&&");
                    }
                    if (stickerTextGravities != null && !stickerTextGravities.equals("")) {
                        textGravitiesSeparated = stickerTextGravities.split("&&");
                    }
                    if (stickerObjectTypes != null && !stickerObjectTypes.equals("")) {
                        objectTypeSeparated = stickerObjectTypes.split("&&");
                    }
                    if (stickerTexts != null && !stickerTexts.equals("")) {
                        textsSeparated = stickerTexts.split("&&");
                    }
                    if (stickerTextFonts != null && !stickerTextFonts.equals("")) {
                        textsFontSeparated = stickerTextFonts.split("&&");
                    }

                    if (stickerOrders != null && !stickerOrders.equals("")) {
                        stickerOrderSeparated = stickerOrders.split("&&");
                    }
                    // Unlike the other columns, the alpha column is split even when it is empty.
                    // An empty string splits into one empty element, so the first sticker then
                    // receives an empty alpha value.
                    String alfaValuesSeparated[] = stickerAlfaValues != null ? stickerAlfaValues.split("&&") : new String[0];
                    // The sticker count comes from the URI column alone, and each other column
                    // fills in only the indices it has. For example, URIs a&&b, matrices m1&&m2
                    // and text hi give two models: the first has text hi and the second has none.
                    // With an empty URI column the list stays empty even when other columns hold
                    // values.
                    for (int k = 0; k < imagesUrisSeparated.length; k++) {

                        StickerPropertyModel stickerPropertyModel = new StickerPropertyModel();
                        if (imagesUrisSeparated.length > k) {
                            stickerPropertyModel.setStickerUri(imagesUrisSeparated[k]);
                        }
                        if (imagesPathSeparated.length > k) {
                            stickerPropertyModel.setStickerImgPath(imagesPathSeparated[k]);
                        }
                        if (matricesSeparated.length > k) {
                            stickerPropertyModel.setStickerMatrix(matricesSeparated[k]);
                        }
                        if (objectTypeSeparated.length > k) {
                            // The object type must be an integer string; anything else throws
                            // NumberFormatException and ends the whole load.
                            stickerPropertyModel.setObjectType(Integer.parseInt(objectTypeSeparated[k]));
                        }
                        if (stickerOrderSeparated.length > k) {
                            stickerPropertyModel.setStickerOrder(stickerOrderSeparated[k]);
                        }
                        if (alfaValuesSeparated.length > k) {
                            stickerPropertyModel.setAlfaValue(alfaValuesSeparated[k]);
                        }

                        if (textColorStrokesSeparated.length > k) {

                            Log.e(logTag, "DB colorStroke " + textColorStrokesSeparated[k]);
                            // The literal text null is mapped to 0 instead of being parsed. Text
                            // color, gravity and size below follow the same rule, and any other
                            // non-numeric value throws.
                            if (textColorStrokesSeparated[k] != null && !textColorStrokesSeparated[k].equals("null")) {
                                stickerPropertyModel.textColorStroke = Integer.parseInt(textColorStrokesSeparated[k]);
                            } else {
                                stickerPropertyModel.textColorStroke = 0;
                            }
                        }
                        if (textColorsSeparated.length > k) {

                            Log.e(logTag, "DB colorText " + textColorsSeparated[k]);
                            if (textColorsSeparated[k] != null && !textColorsSeparated[k].equals("null")) {
                                stickerPropertyModel.textColor = Integer.parseInt(textColorsSeparated[k]);
                            } else {
                                stickerPropertyModel.textColor = 0;
                            }
                        }
                        if (textsFontSeparated.length > k) {

                            Log.e(logTag, "DB assets_font_path " + textsFontSeparated[k]);


                            stickerPropertyModel.assetsFontPath = textsFontSeparated[k];

                        }
                        if (textGravitiesSeparated.length > k) {

                            Log.e(logTag, "DB gravity " + textGravitiesSeparated[k]);
                            if (textGravitiesSeparated[k] != null && !textGravitiesSeparated[k].equals("null")) {
                                stickerPropertyModel.textGravity = Integer.parseInt(textGravitiesSeparated[k]);
                            } else {
                                stickerPropertyModel.textGravity = 0;
                            }
                        }
                        if (textSizesSeparated.length > k) {

                            Log.e(logTag, "DB size " + textSizesSeparated[k]);
                            if (textSizesSeparated[k] != null && !textSizesSeparated[k].equals("null")) {
                                stickerPropertyModel.textSize = Float.parseFloat(textSizesSeparated[k]);
                            } else {
                                stickerPropertyModel.textSize = 0;
                            }
                        }
                        if (textsSeparated.length > k) {

                            Log.e(logTag, "DB text " + textsSeparated[k]);

                            stickerPropertyModel.text = textsSeparated[k];
                        }


                        stickerPropertyModels.add(stickerPropertyModel);
                    }
                    posterInfo.stickerInfos = stickerPropertyModels;
                }
                // Text-sticker details are fetched with a key derived from poster_ai, parsed as an
                // integer plus 3000. For example, poster_ai 12 gives key 3012. A non-numeric
                // poster_ai throws here.
                int sticker_text_toolbar_x_diff = Integer.parseInt(poster_ai) + 3000;
                posterInfo.stickerTextInfos = LocalDataStore.getInstance().getStickerTextInfos(sticker_text_toolbar_x_diff);

                // Rows that share a poster name overwrite each other in the map while each still
                // gets its own files slot, so both grid entries resolve to the last such row's
                // PosterInfo.
                posterInfos.put(posterInfo.posterName, posterInfo);
                if (posterInfo.posterName != null && files != null)
                    files[i] = new File(posterInfo.posterName);

                Log.e(logTag, " poster_number " + poster_number);
                i++;
            } while (cursor.moveToNext());
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Rebuilds the adapter from the current files and the map that matches the subcategory,
     * attaches a fresh item-click listener for the same array, and switches between the grid and
     * the empty view. It must run after files and the maps are filled, because the adapter and
     * listener are built from whatever those fields hold at the time of the call.
     */
    public final void setGridAdapter() {
        if (files != null && files.length > 0) {
            // Sort by file name, descending
            if (productId == null && files != null && files.length > 1) {
                // Putting o2 before o1 in the comparison reverses the natural name order. For
                // example, a.png, c.png and b.png come out as c.png, b.png and a.png. Null entries
                // compare after every real file, which keeps items first. The sort runs only when
                // productId is null and happens before the adapter is built, so the adapter and
                // the click listener see the same order.
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File o1, File o2) {
                        if (o1 == null || o2 == null) {
                            return o1 == o2 ? 0 : (o1 == null ? 1 : -1);
                        }
                        String num1 = o2.getName();
                        String num2 = o1.getName();
                        return num1.compareTo(num2);
                    }
                });
            }
            String logTag2 = "setGridAdapter: files.length " + files.length;
            String logTag = "setGridAdapter: ismockup " + isMockup;
            // Mockup pages pick the map by subcategory: 220 and 362 use mockup designs, 290
            // colorings, 369 video mockups and 375 printer models. Any other subcategory falls
            // back to posterInfos, as every non-mockup page does. contentUriMode follows
            // isFromOffers in every branch.
            if (isMockup) {
                switch (subCategoryId) {
                    case 220:
                    case 362:
                        gridAdapter = new MediaListAdapter(getActivity(), files, R.layout.printing_item_poster_grid);
                        gridAdapter.setMockupDesignMap(mockupDesignInfos, personalizedBtnModel, isSingle, isMockup);
                        gridAdapter.contentUriMode = isFromOffers;
                        recyclerView.setAdapter(gridAdapter);// Calling SetAdapter after constructing the adapter.
                        setGridLayoutManager();
                        break;
                    case 290:
                        gridAdapter = new MediaListAdapter(getActivity(), files, R.layout.printing_item_poster_grid);
                        gridAdapter.setColoringInfoMap(coloringInfos, personalizedBtnModel, isSingle, isMockup);
                        gridAdapter.contentUriMode = isFromOffers;
                        recyclerView.setAdapter(gridAdapter);// Calling SetAdapter after constructing the adapter.
                        setGridLayoutManager();
                        break;
                    case 369:
                        gridAdapter = new MediaListAdapter(getActivity(), files, R.layout.printing_item_poster_grid);
                        gridAdapter.setVideoMockupMap(videoMockupModels, personalizedBtnModel, isSingle, isMockup);
                        gridAdapter.contentUriMode = isFromOffers;
                        recyclerView.setAdapter(gridAdapter);// Calling SetAdapter after constructing the adapter.
                        setGridLayoutManager();
                        break;
                    case 375:
                        gridAdapter = new MediaListAdapter(getActivity(), files, R.layout.printing_item_poster_grid);
                        gridAdapter.setPrinterModelMap(printerModels, personalizedBtnModel, isSingle, isMockup);
                        gridAdapter.contentUriMode = isFromOffers;
                        recyclerView.setAdapter(gridAdapter);// Calling SetAdapter after constructing the adapter.
                        setGridLayoutManager();
                        break;
                    default:
                        gridAdapter = new MediaListAdapter(getActivity(), files, R.layout.printing_item_poster_grid);
                        gridAdapter.setPosterInfoMap(posterInfos, personalizedBtnModel, isSingle, isMockup);
                        gridAdapter.contentUriMode = isFromOffers;
                        recyclerView.setAdapter(gridAdapter);// Calling SetAdapter after constructing the adapter.
                        setGridLayoutManager();
                }
            } else {
                gridAdapter = new MediaListAdapter(getActivity(), files, R.layout.printing_item_poster_grid);
                gridAdapter.setPosterInfoMap(posterInfos, personalizedBtnModel, isSingle, isMockup);
                gridAdapter.contentUriMode = isFromOffers;
                recyclerView.setAdapter(gridAdapter);// Calling SetAdapter after constructing the adapter.
                setGridLayoutManager();
            }

            // The listener is built from the same files array that was just handed to the adapter,
            // so a tapped position indexes the same entry in both.
            RecyclerItemClickSupport.getOrCreate(recyclerView).setOnItemClickListener(new GridItemClickListener(files));
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            // A null or empty files array hides the grid and shows the no-files text in its place.
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the landscape constant yields four columns. Square, portrait and the -1 default all
     * yield two.
     */
    public void setGridLayoutManager() {
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                break;
            case Configuration.ORIENTATION_SQUARE:
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                break;
            default:
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                break;
        }
    }

    /**
     * Puts each icon to the left of its button's text. A null drawable leaves that position empty.
     */
    public final void setButtonIcons(Drawable front, Drawable back, Drawable left, Drawable right, Drawable leftLogo, Drawable rightLogo) {
        frontButton.setCompoundDrawablesWithIntrinsicBounds(front, null, null, null);
        backButton.setCompoundDrawablesWithIntrinsicBounds(back, null, null, null);
        leftButton.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
        rightButton.setCompoundDrawablesWithIntrinsicBounds(right, null, null, null);
        leftLogoButton.setCompoundDrawablesWithIntrinsicBounds(leftLogo, null, null, null);
        rightLogoButton.setCompoundDrawablesWithIntrinsicBounds(rightLogo, null, null, null);
    }

    /**
     * Loads the page content from LocalDataStore according to isMockup and the subcategory,
     * filtering by productId when it is non-empty and by category otherwise. It always ends in
     * setGridAdapter. The map-based branches build files by iterating a HashMap, so their order is
     * unspecified unless setGridAdapter sorts it. A mockup subcategory not listed below leaves
     * files and the maps unchanged.
     */
    public final void showPosters() {
        String logTag = "showPosters: ismockup " + isMockup;
        if (isMockup) {
            switch (subCategoryId) {
                case 220:
                case 362:
                    if (productId != null && !productId.equals("")) {
                        String logTag2 = "showPosters: if product_id " + productId;
                        posterCursor = LocalDataStore.getInstance().queryMockups(null, productId, null);
                    } else {
                        String logTag2 = "showPosters: else product_id " + productId;
                        posterCursor = LocalDataStore.getInstance().queryMockups(String.valueOf(personalizedBtnModel.categoryId), null, null);
                    }
                    mockupDesignInfos = LocalDataStore.getInstance().parseMockupDesigns(posterCursor, false);
                    // One slot per map entry. Each slot holds the design's mockup name, which is
                    // also its key in mockupDesignInfos for the click handler.
                    files = new File[mockupDesignInfos.size()];
                    int i = 0;
                    for (Map.Entry<String, MockupDesignInfo> pair : mockupDesignInfos.entrySet()) {
                        files[i] = new File(pair.getValue().mockupName);
                        i++;
                    }
                    break;
                case 360:
                case 291:
                    // Subcategories 360 and 291 are stored as posters, so they go through
                    // populatePosters and posterInfos instead of a dedicated parser.
                    if (productId != null && !productId.equals("")) {
                        posterCursor = LocalDataStore.getInstance().queryPosters(null, productId, null, "POSTER_INFO");
                    } else {
                        posterCursor = LocalDataStore.getInstance().queryPosters(String.valueOf(personalizedBtnModel.categoryId), null, null, "POSTER_INFO");
                    }
                    populatePosters(posterCursor);
                    break;
                case 290:
                    // Colorings are parsed into coloringInfos and listed by coloring name, which
                    // is also the lookup key for a tap.
                    if (productId != null && !productId.equals("")) {
                        posterCursor = LocalDataStore.getInstance().queryColorings(null, productId, null);
                        coloringInfos = LocalDataStore.getInstance().parseColorings(posterCursor, false);
                    } else {
                        posterCursor = LocalDataStore.getInstance().queryColorings(String.valueOf(personalizedBtnModel.categoryId), null, null);
                        coloringInfos = LocalDataStore.getInstance().parseColorings(posterCursor, false);
                    }
                    files = new File[coloringInfos.size()];
                    int j = 0;
                    for (Map.Entry<String, ColoringInfo> pair : coloringInfos.entrySet()) {
                        files[j] = new File(pair.getValue().coloringName);
                        j++;
                    }
                    break;
                case 369:
                    if (productId != null && !productId.equals("")) {
                        String logTag2 = "showPosters: if product_id " + productId;
                        posterCursor = LocalDataStore.getInstance().queryVideoMockups(null, productId, null);
                    } else {
                        String logTag2 = "showPosters: else product_id " + productId;
                        posterCursor = LocalDataStore.getInstance().queryVideoMockups(String.valueOf(personalizedBtnModel.categoryId), null, null);
                    }
                    videoMockupModels = LocalDataStore.getInstance().parseVideoMockups(posterCursor, false);
                    files = new File[videoMockupModels.size()];
                    int k = 0;
                    // An entry whose mockup name is null is skipped without advancing k. Each skip
                    // leaves a null slot at the end of files, and the comparator in setGridAdapter
                    // keeps nulls last.
                    for (Map.Entry pair : videoMockupModels.entrySet()) {
                        String logTag2 = "showPosters: ((VideoMockupModel)pair.getValue()).getPoster_name() " + ((VideoMockupModel) pair.getValue()).getMockupName();
                        if (pair.getValue() != null && ((VideoMockupModel) pair.getValue()).getMockupName() != null) {
                            files[k] = new File(((VideoMockupModel) pair.getValue()).getMockupName());
                            k++;
                        }
                    }
                    break;
                case 375:
                    String logTag2 = "showPosters: product_id " + productId;
                    // Printers are queried with the product id and the category in one call.
                    // Results are keyed and listed by printer file name, and null names are
                    // skipped the same way as for video mockups.
                    posterCursor = LocalDataStore.getInstance().queryPrinters(productId, String.valueOf(personalizedBtnModel.categoryId));
                    printerModels = LocalDataStore.getInstance().parsePrinters(posterCursor, false);
                    files = new File[printerModels.size()];
                    int l = 0;
                    for (Map.Entry pair : printerModels.entrySet()) {
                        if (pair.getValue() != null && ((PrinterModel) pair.getValue()).printerFilename != null) {
                            files[l] = new File(((PrinterModel) pair.getValue()).printerFilename);
                            l++;
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Non-mockup pages read PRINT_POSTER_INFO on offers pages and POSTER_INFO otherwise,
            // filtered by product when one is given and by category when not.
            if (productId != null && !productId.equals("")) {
                if (isFromOffers) {
                    posterCursor = LocalDataStore.getInstance().queryPosters(null, productId, null, "PRINT_POSTER_INFO");
                } else {
                    posterCursor = LocalDataStore.getInstance().queryPosters(null, productId, null, "POSTER_INFO");
                }
            } else {
                if (isFromOffers) {
                    posterCursor = LocalDataStore.getInstance().queryPosters(String.valueOf(personalizedBtnModel.categoryId), null, null, "PRINT_POSTER_INFO");
                } else {
                    posterCursor = LocalDataStore.getInstance().queryPosters(String.valueOf(personalizedBtnModel.categoryId), null, null, "POSTER_INFO");
                }
            }

            populatePosters(posterCursor);
        }
        setGridAdapter();
    }
    //endregion

//region === INNER LISTENER ===

    public class GridItemClickListener implements RecyclerItemClickSupport.OnItemClickListener {
        /**
         * Captured when the listener is built. setGridAdapter creates a new listener every time it
         * rebuilds the adapter, so this array is the one the current grid was built from.
         */
        public final File[] files;

        public GridItemClickListener(File[] items) {
            files = items;
        }

        /**
         * Resolves the tapped position to a lookup key. Outside single mode it opens the matching
         * editor; in single mode it returns the item to the calling activity and finishes it.
         */
        @Override
        public void onItemClick(RecyclerView recyclerView, int position, View v) {
            String poster_path;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!files[position].getPath().contains("content://") && files[position].getPath().contains("content:/")) {
                    poster_path = files[position].getPath().replace("content:/", "content://");
                } else {
                    poster_path = files[position].getPath();
                }
            } else {
                if (!files[position].getPath().contains("content://") && files[position].getPath().contains("content:/")) {
                    poster_path = files[position].getPath().replace("content:/", "content://");
                } else {
                    poster_path = files[position].getPath();
                }
            }
            String logTag2 = "onItemClick: isSingle " + isSingle;
            String logTag4 = "onItemClick: poster_path " + poster_path;
            // Outside single mode a tap sets returningFromEditor so the grid reloads when the user
            // comes back. The subcategory is read again from the button model using its current
            // selected index.
            if (!isSingle) {
                returningFromEditor = true;
                int sub_category_id = personalizedBtnModel.subCategoryIds.get(personalizedBtnModel.selectedIndex);
                ItemModel selectedItemModel = new ItemModel();
                String logTag5 = "onItemClick: ismockup " + isMockup;
                String logTag6 = "onItemClick: pointed_sub_cat_id " + sub_category_id;
                // Editors are opened here for mockup pages of subcategories 220, 362, 290, 369 and
                // 291.
                if (isMockup) {
                    switch (sub_category_id) {
                        case 220:
                        case 362:
                            selectedItemModel = new ItemModel();
                            // The key must match the stored mockup name exactly; a missing key
                            // gives null and the field reads below throw. landscapeFlag must be an
                            // integer string, and AppUtils.selectLayoutMode turns it into the
                            // layout argument for the editor.
                            mockupDesignInfo = mockupDesignInfos.get(poster_path);
                            selectedItemModel.productId = mockupDesignInfo.productId;
                            selectedItemModel.setItemName(mockupDesignInfo.mockupName);
                            selectedItemModel.layoutMode = Integer.parseInt(mockupDesignInfo.landscapeFlag);
                            AppUtils.openMockupActivity(getActivity(), sub_category_id, personalizedBtnModel, selectedItemModel, AppUtils.selectLayoutMode(selectedItemModel.layoutMode), mockupDesignInfo, null, null);
                            break;
                        case 290:
                            selectedItemModel = new ItemModel();
                            coloringInfo = coloringInfos.get(poster_path);
                            selectedItemModel.productId = coloringInfo.productId;
                            selectedItemModel.setItemName(coloringInfo.coloringName);
                            selectedItemModel.layoutMode = Integer.parseInt(coloringInfo.landscapeFlag);
                            AppUtils.openMockupActivity(getActivity(), sub_category_id, personalizedBtnModel, selectedItemModel, AppUtils.selectLayoutMode(selectedItemModel.layoutMode), null, coloringInfo, null);
                            break;
                        case 369:
                            String logTag7 = "onItemClick: " + poster_path;
                            // Video mockups open through the adapter's own launcher, using the
                            // model stored under the tapped path.
                            gridAdapter.launchEditor(videoMockupModels.get(poster_path), personalizedBtnModel, getActivity());
                            break;
                        case 291: {
                            String logTag8 = "onItemClick: val$files[position] " + files[position];
                            // The saved image is decoded only to measure it; if decoding fails, a
                            // 300 by 300 size is assumed. A wider-than-tall image opens the
                            // landscape editor with orientation 2. Anything else, including a
                            // square, opens the portrait editor with orientation 3. For example, a
                            // 1080 by 1920 image opens the portrait editor.
                            Bitmap bitmap = MediaFileUtils.decodeSavedImage(getActivity(), poster_path);
                            PosterInfo posterInfo = posterInfos.get(poster_path);
                            new Intent(getActivity(), CreatePosterBase.class);
                            SocialPosterInfo socialPosterInfo;
                            if (bitmap != null) {
                                socialPosterInfo = new SocialPosterInfo(bitmap.getWidth(), bitmap.getHeight());
                            } else {
                                socialPosterInfo = new SocialPosterInfo(300.0F, 300.0F);
                            }
                            Intent intent;
                            if (socialPosterInfo.width > socialPosterInfo.height) {
                                intent = new Intent(getActivity(), CreatePosterLandScape.class);
                                intent.putExtra("orientation", 2);
                            } else {
                                intent = new Intent(getActivity(), CreatePosterPortrait.class);
                                intent.putExtra("orientation", 3);
                            }
                            intent.putExtra("socialPosterInfo", socialPosterInfo);
                            intent.putExtra("personalizedBtnModel", personalizedBtnModel);
                            intent.putExtra("poster_ais", posterInfo.posterAi);
                            intent.putExtra("ismockup", isMockup);
                            // Request code 333 tags the editor's return. The bitmap is recycled
                            // after the launch because only its width and height were needed.
                            startActivityForResult(intent, 333);
                            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            } else {
                if (posterFolder != null && posterFolder.equals("EDITED_IMAGE")) {
                    Intent intent = new Intent();
                    intent.putExtra("IS_FROM_SAVED", "file://" + files[position].getPath());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else if (isMockup) {
                    String logTag3 = "onItemClick: if ismockup " + isMockup;
                    switch (subCategoryId) {
                        case 290: {
                            coloringInfo = coloringInfos.get(poster_path);
                            Intent intent = new Intent();
                            intent.putExtra("IS_FROM_SAVED", coloringInfo);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            break;
                        }
                        case 220:
                        case 362: {
                            mockupDesignInfo = mockupDesignInfos.get(poster_path);
                            Intent intent = new Intent();
                            intent.putExtra("IS_FROM_SAVED", mockupDesignInfo);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            break;
                        }
                        // Returns the printer model stored under the tapped path as the result
                        // before finishing the activity.
                        case 375: {
                            Intent intent = new Intent();
                            intent.putExtra("IS_FROM_SAVED", printerModels.get(poster_path));
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            File image = PosterSavedFragment.this.files[position];
                            String logTag5 = "onClick: image.getAbsolutePath() " + image.getAbsolutePath();
                            String encodedPath = image.getPath().replace("content:/", "content://");
                            try {
                                encodedPath = URLEncoder.encode(encodedPath, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            Uri uri = Uri.parse(image.getPath().replace("content:/", "content://"));
                            String filename = null;
                            if (uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                filename = MediaFileUtils.getDisplayName(uri, getActivity());
                                String logTag6 = "onClick: filename " + filename;
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && filename != null) {
                                String logTag6 = "onClick: uri " + uri;
                                String logTag7 = "onClick: filename " + filename;
                                break;
                            }
                            if (image != null) {
                                String logTag6 = "onClick: print uri " + (image.getAbsolutePath().contains("content:/")
                                        ? Uri.parse(image.getPath().replace("content:/", "content://"))
                                        : FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider",
                                        new File(image.getAbsolutePath())));
                                String logTag7 = "onClick: printerModelHashMap " + printerModels.toString();
                            }
                            break;
                        }
                        default:
                            break;
                    }
                } else {
                    String logTag3 = "onItemClick: else ismockup " + isMockup;
                    // Non-mockup picks return the PosterInfo stored under the tapped path. The
                    // extra is null when no loaded poster has that name.
                    PosterInfo posterInfo = posterInfos.get(poster_path);
                    Intent intent = new Intent();
                    intent.putExtra("IS_FROM_SAVED", posterInfo);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        }
    }

    //endregion

}
