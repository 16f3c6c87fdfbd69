package com.valteno.universalmarketingmockup3d.print.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.valteno.universalmarketingmockup3d.AppController;
import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.print.collagelib.CollageBaseActivity;
import com.valteno.universalmarketingmockup3d.print.collagelib.MyViewFlipper;
import com.valteno.universalmarketingmockup3d.print.model.CollageInfoModel;
import com.valteno.universalmarketingmockup3d.print.model.PosterInfo;

import java.util.Arrays;

import unnamed.CollageCallback;
import unnamed.CollageShape;
import unnamed.ItemModel;
import unnamed.LocalDataStore;
import unnamed.MediaFileUtils;
import unnamed.MockupOptimizeDialog;
import unnamed.PersonalizedButtonModel;
import unnamed.PosterSavedFragment;
import unnamed.SocialPosterInfo;

/**
 * The poster editor: a poster of the size in the socialPosterInfo extra whose picture is a photo
 * collage. It supplies the poster layout and its views to CollageBaseActivity, routes the picker
 * and editor results back to it, and keeps the poster in AppController.posterCache at position 0.
 * Started with request 333 and the extras orientation, socialPosterInfo, personalizedBtnModel,
 * poster_ais, ismockup and itemmodel.
 */
public abstract class CreatePosterBase extends CollageBaseActivity {
    public static final int POSITION = 0;
    public boolean hasUnsavedChanges;
    public boolean collageLoaded;
    public String collagePath;
    public SocialPosterInfo posterSize;
    public PersonalizedButtonModel personalizedBtnModel;
    public ItemModel itemModel;
    public String posterAis;
    public boolean isMockup;
    public final CollageCallback collageCallback = new CollageCallback() {
        @Override
        public void onLoaded() {
            collageLoaded = true;
        }
    };

    /** The screen orientation the subclass stands for. */
    public abstract int getScreenOrientation();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_create_poster;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(getScreenOrientation());
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        posterSize = (SocialPosterInfo) intent.getSerializableExtra("socialPosterInfo");
        personalizedBtnModel = (PersonalizedButtonModel) intent.getSerializableExtra("personalizedBtnModel");
        itemModel = (ItemModel) intent.getSerializableExtra("itemmodel");
        posterAis = intent.getStringExtra("poster_ais");
        isMockup = intent.getBooleanExtra("ismockup", false);
        if (posterSize != null && posterSize.width > 0 && posterSize.height > 0) {
            ratioWidth = posterSize.width;
            ratioHeight = posterSize.height;
        }
        setHostActivity(this);
        collageContainer = (RelativeLayout) findViewById(R.id.collage_container);
        actionsLayout = (RelativeLayout) findViewById(R.id.collage_actions_layout);
        hideCollageButton = (ImageButton) findViewById(R.id.hide_collage_option);
        optionFlipper = (MyViewFlipper) findViewById(R.id.collage_option_flipper);
        layoutRecycler = (RecyclerView) findViewById(R.id.collage_layout_recycler);
        patternRecycler = (RecyclerView) findViewById(R.id.collage_pattern_recycler);
        scrollView = (HorizontalScrollView) findViewById(R.id.collage_tab_scroll);
        colorPanel = (LinearLayout) findViewById(R.id.collage_color_panel);
        optionsPanel = (ViewGroup) findViewById(R.id.collage_options_panel);
        swapSelectView = findViewById(R.id.select_image_swap);
        bottomBar = (LinearLayout) findViewById(R.id.poster_bottom_bar);
        tabView = findViewById(R.id.collage_tab_strip);
        roundSeekBar = (SeekBar) findViewById(R.id.seekbar_round);
        paddingSeekBar = (SeekBar) findViewById(R.id.seekbar_padding);
        sizeSeekBar = (SeekBar) findViewById(R.id.seekbar_size);
        roundSeekBar.setOnSeekBarChangeListener(seekBarListener);
        paddingSeekBar.setOnSeekBarChangeListener(seekBarListener);
        sizeSeekBar.setOnSeekBarChangeListener(seekBarListener);
        bindViews();
        findViewById(R.id.poster_button_saved).setOnClickListener(v -> openSavedImages());
        // A new start takes the saved poster poster_ais names (read as the saved-work grid reads
        // its rows), or a new one; a recreated editor keeps the cached poster.
        PosterInfo posterInfo = AppController.getInstance().posterCache.get(POSITION);
        if (savedInstanceState == null || posterInfo == null) {
            PosterSavedFragment saved = new PosterSavedFragment();
            saved.populatePosters(LocalDataStore.getInstance().queryPostersByAi(posterAis, "POSTER_INFO"));
            posterInfo = saved.posterInfos.isEmpty() ? new PosterInfo() : saved.posterInfos.values().iterator().next();
            AppController.getInstance().posterCache.put(POSITION, posterInfo);
        }
        this.posterInfo = posterInfo;
        restoreStickers(posterInfo.stickerInfos);
        restoreTexts(posterInfo.stickerTextInfos);
        collageContainer.post(new Runnable() {
            @Override
            public void run() {
                openCollage();
            }
        });
    }

    /**
     * The collage canvas is a square that leaves room for the tallest poster area (1.25 of it),
     * centred in the container. A cached collage with photos is rebuilt; otherwise the picker opens.
     */
    public void openCollage() {
        int side = (int) Math.min(collageContainer.getWidth(), collageContainer.getHeight() / 1.25f);
        PosterInfo posterInfo = AppController.getInstance().posterCache.get(POSITION);
        if (posterInfo.collageModel != null && posterInfo.collageModel.getPhotoIds() != null && posterInfo.collageModel.getPhotoIds().length > 0) {
            canvasWidth = side;
            canvasHeight = side;
            loadCollage(POSITION, this, null, collageCallback);
        } else {
            galleryFragment = addGalleryFragment(this, 0, 0, 0, 0, side, side, POSITION, collageCallback);
        }
    }

    /** The collage button of the poster bar: pick the photos again. */
    public void onCollageClick(View view) {
        galleryFragment = addGalleryFragment(this, 0, 0, 0, 0, canvasWidth, canvasHeight, POSITION, collageCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 244:
                handleResult(requestCode, data);
                break;
            case 1681:
                replaceImage(data);
                break;
            case 1680:
                onImageEditorResult(data == null ? null : data.getStringExtra("path"));
                break;
            default:
                break;
        }
    }

    /** The collage's loads flag the poster as changed (hasUnsavedChanges) here and in LoadCollageTask. */
    public void setHasChanges(boolean hasChanges) {
        hasUnsavedChanges = hasChanges;
    }

    /** No photo could be loaded: the poster shows without a collage and its tools. */
    public void showOriginalImagesOnly() {
        collageLoaded = false;
        showPosterPanel();
        Toast.makeText(this, R.string.collage_no_images, Toast.LENGTH_SHORT).show();
    }

    public void setCollagePath(String path) {
        collagePath = path;
    }

    /** Back to the poster's own bar: the collage panels close. */
    public void showPosterPanel() {
        optionsPanel.setVisibility(View.GONE);
        actionsLayout.setVisibility(View.GONE);
        bottomBar.setVisibility(View.VISIBLE);
    }

    /** Leaves any poster object editing: the text panel closes. */
    public void deselectAll() {
        lay_TextMain.setVisibility(View.GONE);
    }

    /** The collage tools of the poster bar. */
    public void onCollageToolsClick(View view) {
        if (collageView != null) {
            actionsLayout.setVisibility(View.VISIBLE);
            setSelectedTab(0);
        }
    }

    /**
     * The poster area of the collage with the stickers over it, without handles or selection, goes
     * to the phone's pictures (POSTER) and to its POSTER_INFO row with the collage, each cell's
     * photo matrix included, and the stickers and texts; a saved or reopened poster keeps its row.
     * The mockup panel then opens on the saved image: its print sizes, then share, print or the
     * saved posters.
     */
    public void onSaveClick(View view) {
        if (collageView == null) {
            return;
        }
        clearShapeSelection();
        selectObject(null);
        setReady(true);
        Bitmap poster = Bitmap.createBitmap((int) (canvasWidth * collageView.scaleX), (int) (canvasHeight * collageView.scaleY), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(poster);
        canvas.translate(-collageView.getLeft() - collageView.offsetX, -collageView.getTop() - collageView.offsetY);
        collageContainer.draw(canvas);
        stickerLayer.draw(canvas);
        setReady(false);
        String path = MediaFileUtils.saveBitmap(this, poster, "POSTER", null, itemModel, 1, personalizedBtnModel);
        if (path == null) {
            return;
        }
        LocalDataStore store = LocalDataStore.getInstance();
        String posterId = String.valueOf(personalizedBtnModel.categoryId);
        String productId = itemModel == null ? null : itemModel.productId;
        if (posterInfo.posterAi == null) {
            posterInfo.posterAi = String.valueOf(store.insertPoster("POSTER_INFO", posterId, path, null, null, productId, 0, null, null, null, null, 0));
        } else {
            store.updatePosterInfo("POSTER_INFO", posterInfo.posterAi, posterId, path, null, null, productId, 0, null, null, null, null, 0);
        }
        posterInfo.posterName = path;
        float[] values = new float[9];
        CollageShape[] shapes = collageView.shapeLayouts.get(collageView.currentIndex).shapes;
        for (int i = 0; i < shapes.length; i++) {
            shapes[i].getRotationValues(values);
            collageInfo.rotations.put(i, Arrays.toString(values).replaceAll("[\\[\\]]", ""));
        }
        CollageInfoModel c = collageInfo;
        store.updateColoringInfo("POSTER_INFO", posterInfo.posterAi, Arrays.toString(c.getPhotoIds()).replaceAll("[\\[\\] ]", ""),
                Arrays.toString(c.getOrientations()).replaceAll("[\\[\\] ]", ""), c.getCollageIndex(), c.getRoundValue(), c.getPaddingValue(),
                c.getSizeValue(), c.getPatternColor(), c.getPatternPath(), c.getPatternUrl(), c.getPatternResId(), CollageInfoModel.toDbString(c.rotations),
                CollageInfoModel.toDbString(c.firstMoveX), CollageInfoModel.toDbString(c.firstMoveY), CollageInfoModel.toDbString(c.lastMoveX),
                CollageInfoModel.toDbString(c.lastMoveY));
        saveStickers("POSTER_INFO", posterInfo.posterAi);
        hasUnsavedChanges = false;
        Toast.makeText(this, R.string.poster_saved, Toast.LENGTH_SHORT).show();
        MockupOptimizeDialog panel = MockupOptimizeDialog.newInstance(this, 2, itemModel, null, null, null);
        panel.posterInfo = posterInfo;
        panel.setPosterSize(poster.getWidth(), poster.getHeight(), getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        panel.optimizeListener = (built, message) -> panel.setFilePath(path);
        panel.show(getSupportFragmentManager(), "dialog");
    }

    public void openSavedImages() {
        Intent intent = new Intent(this, SavedImagesGridActivity.class);
        intent.putExtra("personalizedBtnModel", personalizedBtnModel);
        intent.putExtra("orientation", getIntent().getIntExtra("orientation", -1));
        intent.putExtra("ismockup", isMockup);
        intent.putExtra("isSingle", false);
        startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (collageInfo != null) {
            posterInfo.collageModel = collageInfo;
        }
        super.onSaveInstanceState(outState);
    }
}
