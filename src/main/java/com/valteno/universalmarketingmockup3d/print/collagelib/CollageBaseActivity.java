/*
 * Builds and edits a photo collage that sits inside a poster screen. A gallery fragment opened by
 * addGalleryFragment returns photo ids to loadCollage, which packs them into a bundle for
 * restoreCollage. restoreCollage wires the pattern, colour and layout strips and runs
 * LoadCollageTask: doInBackground decodes the bitmaps, and onPostExecute creates the CollageView
 * and replays the settings saved in the CollageInfoModel. CollageView keeps one ShapeLayout per
 * layout variant, plus one PolygonMesh per variant outside scrapbook mode. CollageTouchListener
 * routes touches into selection, panning, sticker rotation or dragging of mesh handles. Edits go
 * back into collageInfo, which is shared with AppController's posterCache under collagePosition.
 */
package com.valteno.universalmarketingmockup3d.print.collagelib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.valteno.universalmarketingmockup3d.AppController;
import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.print.BaseActivity;
import com.valteno.universalmarketingmockup3d.print.activity.CreatePosterBase;
import com.valteno.universalmarketingmockup3d.print.activity.ImagePickerActivity;
import com.valteno.universalmarketingmockup3d.print.imgeditor.activity.ImageEditor_Activity;
import com.valteno.universalmarketingmockup3d.print.model.CollageInfoModel;
import com.valteno.universalmarketingmockup3d.print.model.PosterInfo;
import com.valteno.universalmarketingmockup3d.print.stickerview.view.StickerView;
import com.valteno.universalmarketingmockup3d.views.CustomAppCompatButton;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.BackgroundDialogFragment;
import unnamed.BackgroundTask;
import unnamed.BitmapHolder;
import unnamed.CellFilter;
import unnamed.CollageCallback;
import unnamed.CollageLayoutAdapter;
import unnamed.CollageShape;
import unnamed.GalleryFragment;
import unnamed.GlyphBase;
import unnamed.LayerConstants;
import unnamed.MediaFileUtils;
import unnamed.MeshShape;
import unnamed.PatternPicker;
import unnamed.PolygonMesh;
import unnamed.PreferencesStore;
import unnamed.RotateHelper;
import unnamed.ShapeLayout;
import unnamed.UriPathResolver;

/**
 * Almost all state lives in public fields that the inner task, the view and the listeners read and
 * write directly, so call order matters. collageContainer, optionsPanel, patternRecycler,
 * colorPanel, layoutRecycler, scrollView, optionFlipper, actionsLayout, hideCollageButton and
 * paddingSeekBar are read here but never assigned in this class, so they must be set before
 * restoreCollage or loadCollage runs. bindViews supplies helpLayout and the five action holders
 * that showActionHolder toggles.
 */
public abstract class CollageBaseActivity extends BaseActivity {
    /**
     * Static, so it belongs to the class rather than to one activity instance. loadCollage sets it
     * to null after removing the gallery fragment.
     */
    @SuppressLint("StaticFieldLeak")
    public static GalleryFragment galleryFragment;
    public static final String TAG = CollageBaseActivity.class.getSimpleName();
    /**
     * Holds the bundle last passed to restoreCollage for each collagePosition. replaceImage
     * overwrites the entry after changing the photo ids, so the stored bundle matches the current
     * photos.
     */
    public SparseArray<Bundle> savedBundles;
    /**
     * Every CollageView constructor rebuilds this around that view's rotateListener.
     * CollageTouchListener feeds it events only in scrapbook mode, so two-finger rotation has no
     * effect in grid collages.
     */
    public RotateHelper rotateHelper;
    /**
     * Maps a photo's position in selectedImageIds to the path recorded when it was loaded. A photo
     * that fails to decode gets no entry, so the keys can have gaps. LoadCollageTask replaces the
     * map on each load, and swapShapes, resetShape and onImageEditorResult edit it in place.
     */
    public SparseArray<String> imagePaths;
    /**
     * Uses the same keys as imagePaths and holds each photo's media id. replaceImage and
     * onImageEditorResult compare against the entry for the selected shape, and resetShape
     * rebuilds selectedImageIds from its values in key order.
     */
    public SparseArray<Long> imageIds;
    public RelativeLayout collageContainer;
    /**
     * Snapshots of imageIds and imagePaths, stored per collagePosition at the end of each load
     * that had an id list. They are taken before the bitmap array is compacted, so their keys
     * still follow the original id order.
     */
    public SparseArray<SparseArray<Long>> imageIdsByCollage;
    public SparseArray<SparseArray<String>> imagePathsByCollage;
    /**
     * Holds every CollageView that onPostExecute created, keyed by collagePosition. A later load
     * for the same position replaces the entry, and onDestroy recycles the shape bitmaps of each
     * view still held here.
     */
    public SparseArray<CollageView> collageViews;
    public Bitmap pendingBitmap;
    /**
     * One Parameter per decoded bitmap, created after compaction in doInBackground. selectShape,
     * swapShapes and setCropBitmap reorder or update it in step with the shapes, so index i
     * follows the same photo as shapeBitmaps[i].
     */
    public Parameter[] parameters;
    /**
     * The saved description of the collage: photo ids, orientations, layout index, round, padding
     * and size values, background, rotations and mesh drags. When it is taken from posterCache it
     * is the same object as the cached model, so writes here reach the cache. resetCollage and
     * clearCollage(true) set it to null.
     */
    public CollageInfoModel collageInfo;
    public PatternPicker patternPicker;
    public PosterInfo posterInfo;
    public RecyclerView colorRecycler;
    public boolean dataChanged;
    public Activity hostActivity;
    public View swapSelectView;
    public RelativeLayout helpLayout;
    public LinearLayout moveHolder;
    public LinearLayout zoomHolder;
    public LinearLayout flipHolder;
    public LinearLayout rotateHolder;
    public LinearLayout resizeHolder;
    /**
     * 121 density-independent pixels converted to pixels in onCreate, for example 242 at density
     * 2.0. onDraw passes it to every grid shape's drawShapeWithLayer.
     */
    public float panelWidth;
    /**
     * Set by the pattern picker when an image arrives: true when no CollageView exists yet to take
     * it as a background.
     */
    public boolean needsNewCollage;
    /**
     * Crop rectangle handed in by addGalleryFragment or reloadCollage. Only cropLeft reaches
     * drawing, through drawShapeWithLayer; resetShape passes all four back into reloadCollage.
     */
    public int cropLeft;
    public int cropTop;
    public int cropRight;
    public int cropBottom;
    /**
     * Decoded photos, compacted so that failed decodes leave no holes. onPostExecute hands this
     * same array to the view as shapeBitmaps, so a write through either name reaches both.
     * createShapeList reads it while the view is still being constructed.
     */
    public Bitmap[] bitmaps;
    public Bundle savedState;
    public CollageLayoutAdapter collageAdapter;
    public RecyclerView layoutRecycler;
    public CollageView collageView;
    public LinearLayout colorPanel;
    public ViewGroup optionsPanel;
    /**
     * Size in pixels that the CollageView is built and measured at. onDraw, calculateOffset,
     * computeScale and applyScaleMatrix work in this space before the aspect factors scaleX and
     * scaleY are applied.
     */
    public int canvasWidth;
    public int canvasHeight;
    public LinearLayout bottomBar;
    public RelativeLayout actionsLayout;
    public View tabView;
    public ImageButton hideCollageButton;
    public HorizontalScrollView scrollView;
    public MyViewFlipper optionFlipper;
    public RecyclerView patternRecycler;
    public SeekBar roundSeekBar;
    public SeekBar sizeSeekBar;
    public SeekBar paddingSeekBar;
    /**
     * Photo ids of the current load, taken from the bundle. swapShapes, replaceImage,
     * onImageEditorResult and resetShape change it and then copy it into collageInfo with
     * setPhotoIds.
     */
    public long[] selectedImageIds;
    /**
     * The bundle the current collage was built from. reloadCollage rebuilds from it, and
     * replaceImage and resetShape update its photo_id_list so that a rebuild shows the changed
     * photos.
     */
    public Bundle currentBundle;
    /**
     * Receives onLoaded only when a load produced at least one bitmap; the empty path in
     * onPostExecute returns before reaching it.
     */
    public CollageCallback callback;
    public AppCompatActivity selfActivity = this;
    /**
     * When true, onDraw paints the mesh handles and their icons fully transparent. setReady sets
     * it.
     */
    public boolean isBusy = false;
    /**
     * Passed as the first argument to setDisplayMode when a background image arrives.
     * onPostExecute sets it to 0 once more than one photo has loaded.
     */
    public int shapeCount = 14;
    public final Bitmap defaultBitmap = null;
    public final Bitmap fallbackBitmap = null;
    /**
     * Main-thread handler that setPanelVisibility uses to delay hiding by 100 ms.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public final Context appContext = this;
    public boolean helpShown = false;
    public boolean restoreRequested = false;
    /**
     * Initial fill colour of a new view's patternPaint. setPatternPaintColor keeps it in step with
     * the chosen colour, so a view built later starts with that colour.
     */
    public int backgroundColor = Color.LTGRAY;
    /**
     * Key into AppController's posterCache and into savedBundles, collageViews, imageIdsByCollage
     * and imagePathsByCollage. addGalleryFragment, loadCollage and the gallery listener set it.
     */
    public int collagePosition = 0;
    /**
     * Set when a load yields no bitmap; resetCollage then asks the host to show only the original
     * images.
     */
    public boolean originalOnly = false;
    /**
     * doInBackground reads both flags from the load bundle, and loadCollage copies them into the
     * next bundle. scrapBookFlag switches touch handling, drawing and selection to free-floating
     * stickers instead of grid cells.
     */
    public boolean scrapBookFlag = false;
    public boolean shapeModeFlag = false;
    /**
     * Each bar applies its value to the live view and also stores it in collageInfo, where
     * applyShapeSettings replays it after a reload. A stored 0 is skipped on replay, so a bar
     * dragged to 0 leaves the view with whatever value the new build gives it.
     */
    public final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            logTag();
            switch (seekBar.getId()) {
                case R.id.seekbar_round:
                    // The bars can move before any collage is loaded, so each case checks for a
                    // view first. collageInfo is assumed to be present whenever a view is.
                    if (collageView != null) {
                        float value = progress;
                        collageView.setCornerRadius(value);
                        collageInfo.setRoundValue(value);
                    }
                    break;
                case R.id.seekbar_padding:
                    if (collageView != null) {
                        float value = progress;
                        collageView.applySpacing(collageView.currentIndex, value, false);
                        collageInfo.setPaddingValue(value);
                    }
                    break;
                case R.id.seekbar_size:
                    if (collageView != null) {
                        // The false flag selects the linear formula in computeScale, so progress
                        // 20 gives a layout zoom of 1 - 20 / 200 = 0.9 about the centre of the
                        // canvas.
                        collageView.applyScaleMatrix(collageView.currentIndex, collageView.layoutMatrix, progress, false);
                        collageInfo.setSizeValue(progress);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            logTag();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            logTag();
            seekBar.getId();
        }
    };
    /**
     * Aspect ratio of the collage area, read by getRatio and computeSrcRect. When both are 1 the
     * area is square, and scaleX and scaleY are both 1.
     */
    public float ratioWidth = 1.0f;
    public float ratioHeight = 1.0f;
    public final NinePatchDrawable frameDrawable = null;
    /**
     * Screen density copied in onCreate. resetDensity puts back 1.0 if the value is zero or
     * negative.
     */
    public float density = 1.0f;
    public final View cropView = null;
    /**
     * When true, a tap in either selection method calls hideCropView instead of selecting a shape.
     */
    public boolean shapeModeActive = false;
    public final Animation slideInRight = null;
    public final Animation slideOutRight = null;
    public final Animation slideInLeft = null;
    public final Animation slideOutLeft = null;
    /**
     * The swap button sets this when the current layout has more than two shapes. The next
     * selectCollageShape that lands on a different shape swaps it with the one selected before and
     * then clears the flag.
     */
    public boolean swapMode = false;
    /**
     * Index of the chosen layout variant. loadCollage restores it from collageInfo, a new
     * CollageView starts with it, and setCurrentCollageIndex keeps it equal to the view's
     * currentIndex.
     */
    public int currentCollageIndex = 0;
    public String selectedName = "";
    public int defaultAlpha = 100;
    public int borderColor = Color.parseColor("#000000");
    public int accentColor = Color.parseColor("#ff0000");
    public int extraCount = 0;
    public int selectedColorIndex = 0;
    public String selectedId = "0";
    public float rotationValue = 0.0f;
    public int defaultColor = Color.parseColor("#2196F3");
    public View lastSelectedView = null;
    public int tabIndex = 0;

    public CollageBaseActivity() {
        new Matrix();
        Color.parseColor("#000000");
    }

    public static String logTag() {
        return TAG;
    }

    public final void setTabBackground(int index) {
        String message = "setTabBg index " + index;
    }

    /**
     * Called after a single-photo load. It replaces a density of zero or less with 1.0 and leaves
     * any positive value unchanged.
     */
    public final void resetDensity() {
        if (density <= 0.0f) {
            density = 1.0f;
        }
    }

    /**
     * Returns at once when the container already has the requested visibility. Hiding waits 100 ms
     * while showing happens at once. A show that arrives within those 100 ms therefore finds the
     * container still visible and returns early, and the delayed hide still applies.
     */
    public final void setPanelVisibility(final int visibility) {
        if (collageContainer.getVisibility() == visibility) {
            return;
        }
        if (visibility == View.INVISIBLE) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    collageContainer.setVisibility(visibility);
                }
            }, 100L);
        } else {
            collageContainer.setVisibility(visibility);
        }
    }

    public final void showPanel() {
        setPanelVisibility(View.VISIBLE);
    }

    /**
     * Adds the busy dialog with the tag Dialog and isBg set to true; dismissDialog later finds it
     * by the same tag. LoadCollageTask calls this before decoding begins.
     */
    public void showBackgroundDialog() {
        Fragment dialogFragment = BackgroundDialogFragment.newInstance();
        Bundle args = new Bundle();
        args.putBoolean("isBg", true);
        dialogFragment.setArguments(args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(dialogFragment, "Dialog");
        ft.commit();
    }

    /**
     * Turns the photos picked in the gallery into a collage. The cached model for this position
     * replaces collageInfo when the cache has one; otherwise the current collageInfo is used, and
     * it must not be null because its ids and orientations are read at once. The bundle goes to
     * restoreCollage. After that the gallery fragment is removed, the collage controls are shown
     * and the layout tab is selected.
     */
    public void loadCollage(int position, AppCompatActivity appCompatActivity, GalleryFragment fragment, CollageCallback collageCallback) {
        callback = collageCallback;
        collagePosition = position;
        if ((AppController.getInstance().posterCache.get(position) != null) && (AppController.getInstance().posterCache.get(position).collageModel != null)) {
            collageInfo = AppController.getInstance().posterCache.get(position).collageModel;
        }
        // A stored index of 0 counts as unset, so currentCollageIndex keeps its previous value
        // instead of becoming 0.
        if ((collageInfo != null) && (collageInfo.getCollageIndex() != 0)) {
            currentCollageIndex = collageInfo.getCollageIndex();
        }
        // These are the keys that LoadCollageTask and getPhotoCount read. The scrapbook and shape
        // flags are carried over from the previous load.
        Bundle bundle = new Bundle();
        bundle.putLongArray("photo_id_list", collageInfo.getPhotoIds());
        bundle.putIntArray("photo_orientation_list", collageInfo.getOrientations());
        bundle.putBoolean("is_scrap_book", scrapBookFlag);
        bundle.putBoolean("is_shape", shapeModeFlag);
        restoreCollage(bundle);
        if ((fragment != null) && (appCompatActivity != null)) {
            FragmentTransaction ft = appCompatActivity.getSupportFragmentManager().beginTransaction();
            ft.remove(fragment);
            ft.commit();
        }
        galleryFragment = null;
        actionsLayout.setVisibility(View.VISIBLE);
        hideCollageButton.setVisibility(View.VISIBLE);
        optionFlipper.setVisibility(View.VISIBLE);
        setSelectedTab(0);
        if (appCompatActivity != null && appCompatActivity instanceof CreatePosterBase) {
            ((CreatePosterBase) appCompatActivity).setHasChanges(true);
        }
    }

    /**
     * clearSelection also hides the options panel and returns the flipper to tab 0, so this only
     * calls it when a shape is selected.
     */
    public void clearShapeSelection() {
        if (collageView != null && collageView.selectedIndex >= 0) {
            collageView.clearSelection();
        }
    }

    /**
     * Rebuilds the collage from currentBundle with new geometry; resetShape calls it after
     * removing a photo. Setting restoreRequested first makes restoreCollage treat the help overlay
     * as already seen, so it does not reappear. When there is no currentBundle, only the stored
     * geometry changes.
     */
    public void reloadCollage(int _cropleft, int _croptop, int _cropright, int _cropbottom, int _canvasWidth, int _canvasHeight) {
        canvasWidth = _canvasWidth;
        canvasHeight = _canvasHeight;
        cropLeft = _cropleft;
        cropTop = _croptop;
        cropRight = _cropright;
        cropBottom = _cropbottom;
        restoreRequested = true;
        if (currentBundle != null) {
            restoreCollage(currentBundle);
        }
        // The host is marked as changed only if photos were loaded before this reload.
        if (imageIds != null && imageIds.size() > 0) {
            if (hostActivity != null && hostActivity instanceof CreatePosterBase) {
                ((CreatePosterBase) hostActivity).setHasChanges(true);
            }
        }
    }

    /**
     * Forwards an activity result to the pattern picker. If no picker exists yet, one is created
     * first.
     */
    public void handleResult(int requestCode, Intent result) {
        if (patternPicker == null) {
            setupColorPicker();
        }
        if (patternPicker != null) {
            patternPicker.onActivityResult(requestCode, result);
        }
    }

    /**
     * Entry point for a new or re-edited collage. It records the crop rectangle, canvas size and
     * position that the later load uses, makes sure collageInfo exists, and puts a GalleryFragment
     * into the gallery container. The fragment receives the previous ids and orientations as
     * saved_map and saved_int. Its listener, built by createLoadCallback, calls loadCollage once
     * photos are chosen.
     */
    public GalleryFragment addGalleryFragment(AppCompatActivity appCompatActivity, int cropleft, int croptop, int cropright, int cropbottom, int width, int height, int position, CollageCallback collageCallback) {
        callback = collageCallback;
        canvasWidth = width;
        canvasHeight = height;
        collagePosition = position;
        cropLeft = cropleft;
        cropTop = croptop;
        cropRight = cropright;
        cropBottom = cropbottom;
        FragmentManager fragmentManager = appCompatActivity.getSupportFragmentManager();
        GalleryFragment fragment = new GalleryFragment();
        String message = "addGalleryFragment 1 collagecreationposition " + position;
        // If the cache has an entry for this position, its model is taken, and a fresh model is
        // created when the entry has none. With no cache entry, an existing collageInfo is kept.
        // Either way collageInfo is non-null afterwards, which createLoadCallback and loadCollage
        // rely on.
        if (AppController.getInstance().posterCache.get(position) != null) {
            collageInfo = AppController.getInstance().posterCache.get(position).collageModel;
            if (collageInfo == null) {
                collageInfo = new CollageInfoModel();
            }
        } else if (collageInfo == null) {
            collageInfo = new CollageInfoModel();
        }
        Bundle args = new Bundle();
        args.putLongArray("saved_map", collageInfo.getPhotoIds());
        args.putIntArray("saved_int", collageInfo.getOrientations());
        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.circle_6_gallery_fragment_container, fragment, "myFragmentTag");
        // commit only schedules the transaction on the main thread, so the listener set on the
        // next line is already in place when the fragment is attached.
        fragmentTransaction.commit();
        fragment.setListener(createLoadCallback(appCompatActivity, fragment, false, position, collageCallback));
        // Raises the gallery container above its sibling views so that it covers the collage while
        // photos are chosen.
        appCompatActivity.findViewById(R.id.circle_6_gallery_fragment_container).bringToFront();
        return fragment;
    }

    /**
     * Adds or removes the paths a sticker uses in used_image_path and returns the same list,
     * changed in place; a null list comes back null and unchanged. When the sticker's sourceId
     * holds two paths joined by &&&&, both halves are handled, so a&&&&b affects a and b.
     * Otherwise sourceId is used when it is non-empty, and only after that the PNG path built from
     * the files directory and imageUri.
     */
    public ArrayList<String> updateUsedImagePaths(ArrayList<String> used_image_path, StickerView stickerView, boolean isremove) {
        File f = new File(getFilesDir(), getString(R.string.image));
        String path = new File(f.toString(), stickerView.imageUri + ".png").getAbsolutePath();
        String original_path = stickerView.sourceId;
        // Removal takes the first rule that applies: the split sourceId, else sourceId if it is
        // listed, else the PNG path if it is listed. The PNG path is tried only when sourceId is
        // missing from the list or empty.
        if (isremove) {
            String message = "addRemoveUsedImgPath: isremove " + isremove;
            String message1 = "addRemoveUsedImgPath: path " + path;
            String message2 = "addRemoveUsedImgPath: original_path " + original_path;
            String message3 = "addRemoveUsedImgPath: used_image_path " + used_image_path;
            if ((used_image_path != null) && (original_path != null) && original_path.contains("&&&&")) {
                String[] split = original_path.split("&&&&");
                used_image_path.remove(split[0]);
                used_image_path.remove(split[1]);
                String message4 = "addRemoveUsedImgPath: used_image_path " + used_image_path;
            } else if ((used_image_path != null) && used_image_path.contains(original_path) && (original_path != null) && !original_path.equals("")) {
                used_image_path.remove(original_path);
                String message4 = "addRemoveUsedImgPath: if original_path " + original_path;
            } else if ((used_image_path != null) && used_image_path.contains(path) && (path != null) && !path.equals("")) {
                used_image_path.remove(path);
                String message4 = "addRemoveUsedImgPath: if path " + path;
            }
        } else {
            // Adding mirrors removal but tests for absence. A sourceId already in the list falls
            // through to the PNG path, which is then added if missing, so a repeated call can add
            // the PNG path next to sourceId.
            String message = "addRemoveUsedImgPath: isremove " + isremove;
            String message1 = "addRemoveUsedImgPath: path " + path;
            String message2 = "addRemoveUsedImgPath: original_path " + original_path;
            String message3 = "addRemoveUsedImgPath: used_image_path " + used_image_path;
            if ((used_image_path != null) && (original_path != null) && original_path.contains("&&&&")) {
                String[] split = original_path.split("&&&&");
                if (!used_image_path.contains(split[0])) {
                    used_image_path.add(split[0]);
                }
                if (!used_image_path.contains(split[1])) {
                    used_image_path.add(split[1]);
                }
                String message4 = "addRemoveUsedImgPath: used_image_path " + used_image_path;
            } else if ((used_image_path != null) && !used_image_path.contains(original_path) && (original_path != null) && !original_path.equals("")) {
                used_image_path.add(original_path);
                String message4 = "addRemoveUsedImgPath: if original_path " + original_path;
            } else if ((used_image_path != null) && !used_image_path.contains(path) && (path != null) && !path.equals("")) {
                used_image_path.add(path);
                String message4 = "addRemoveUsedImgPath: if path " + path;
            }
        }
        return used_image_path;
    }

    /**
     * true makes onDraw hide the mesh handles; false shows them again.
     */
    public void setReady(boolean flag) {
        isBusy = flag;
    }

    /**
     * Tears down the current collage: recycles its shape bitmaps, removes the view, forgets the
     * model and bundle, and clears imagePaths. The host is asked to fall back to the original
     * images only after an empty load (originalOnly). Unlike clearCollage(true), this leaves the
     * posterCache entry holding the old model.
     */
    public void resetCollage() {
        helpShown = false;
        if (collageView != null && collageView.shapeBitmaps != null) {
            for (int i = 0; i < collageView.shapeBitmaps.length; i++) {
                if (collageView.shapeBitmaps[i] != null) {
                    collageView.shapeBitmaps[i].recycle();
                }
            }
        }
        collageContainer.removeView(collageView);
        clearShapeSelection();
        collageInfo = null;
        currentBundle = null;
        if (imagePaths != null && imagePaths.size() > 0) {
            imagePaths.clear();
        }
        if (originalOnly) {
            if (hostActivity instanceof CreatePosterBase) {
                ((CreatePosterBase) hostActivity).showOriginalImagesOnly();
            }
        }
    }

    /**
     * Removes the current view before a rebuild. restoreCollage passes false, which keeps
     * collageInfo, currentBundle and the bitmaps. true also recycles the shape bitmaps and drops
     * the model and bundle. It then writes that null model into the posterCache entry for
     * collagePosition, which erases the saved collage there.
     */
    public void clearCollage(boolean reset) {
        helpShown = false;
        if (reset) {
            if (collageView != null && collageView.shapeBitmaps != null) {
                for (int i = 0; i < collageView.shapeBitmaps.length; i++) {
                    if (collageView.shapeBitmaps[i] != null) {
                        collageView.shapeBitmaps[i].recycle();
                    }
                }
            }
        }
        collageContainer.removeView(collageView);
        clearShapeSelection();
        if (reset) {
            collageInfo = null;
            currentBundle = null;
        }
        if (AppController.getInstance().posterCache != null && AppController.getInstance().posterCache.get(collagePosition) != null && reset) {
            AppController.getInstance().posterCache.get(collagePosition).collageModel = collageInfo;
        }
        if (imagePaths != null && imagePaths.size() > 0) {
            imagePaths.clear();
        }
    }

    /**
     * Layout 0 is checked because createShapeList gives every layout the same shape count. With
     * one photo left, the delete is refused with a centred toast. Otherwise a confirmation dialog
     * runs resetShape on the selected shape, which rebuilds the collage without it.
     */
    public final void showDeleteConfirm() {
        if (collageView.shapeLayouts.get(0).shapes.length == 1) {
            Toast toast = Toast.makeText(appContext, R.string.collage_lib_delete_last_image_error_message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        builder.setMessage(R.string.collage_lib_delete_message)
                .setCancelable(true)
                .setPositiveButton(getString(R.string.dlg_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        logTag();
                        String message = "....collageView.shapeIndex....." + collageView.selectedIndex;
                        collageView.resetShape(collageView.selectedIndex, canvasWidth, canvasHeight);
                    }
                })
                .setNegativeButton(getString(R.string.dlg_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder.create().show();
    }

    /**
     * Connects GalleryFragment back to this activity. On selection, the new ids and orientations
     * go into collageInfo, which is stored back into posterCache before loadCollage runs, so
     * loadCollage reads the updated model from the cache. Cancel only removes the fragment and
     * leaves the current collage untouched.
     */
    public final GalleryFragment.Listener createLoadCallback(final AppCompatActivity appCompatActivity, final GalleryFragment fragment, boolean forExport,
                                                             final int position, final CollageCallback collageCallback) {
        return new GalleryFragment.Listener() {

            @Override
            public void onSelectionDone(long[] newMap, int[] newInt, boolean newScrapbook, boolean newShapeMode) {
                logTag();
                collagePosition = position;
                if (collageInfo != null) {
                    collageInfo.setOrientations(newInt);
                    collageInfo.setPhotoIds(newMap);
                }
                if (AppController.getInstance().posterCache.get(collagePosition) != null) {
                    AppController.getInstance().posterCache.get(collagePosition).collageModel = collageInfo;
                }
                loadCollage(collagePosition, appCompatActivity, fragment, collageCallback);
            }

            @Override
            public void onCancel() {
                FragmentTransaction fragmentTransaction = appCompatActivity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commit();
            }
        };
    }

    /**
     * Click handler that leaves shape editing. It returns to the layout tab, hides the options,
     * clears the selection and abandons any pending swap.
     */
    public void hideCollageOption(View view) {
        setSelectedTab(0);
        optionsPanel.setVisibility(View.GONE);
        clearShapeSelection();
        swapSelectView.setVisibility(View.INVISIBLE);
        swapMode = false;
    }

    /**
     * Deletes the sticker's PNG from the same folder that updateUsedImagePaths builds paths in. A
     * sticker without imageUri, or a file that does not exist, is ignored.
     */
    public void deleteImageFile(Context context, StickerView mCurrentStickerView) {
        if (mCurrentStickerView != null && mCurrentStickerView.imageUri != null) {
            File file = new File(context.getFilesDir(), context.getString(R.string.image));
            File id_file = new File(file.toString(), mCurrentStickerView.imageUri + ".png");
            if (id_file.exists()) {
                id_file.delete();
            }
        }
    }

    /**
     * Removes the busy dialog that showBackgroundDialog added under the tag Dialog; nothing
     * happens if it is already gone. The cast requires that tag to belong to a
     * BackgroundDialogFragment.
     */
    public void dismissDialog() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm == null) {
            return;
        }
        BackgroundDialogFragment dialog = (BackgroundDialogFragment) fm.findFragmentByTag("Dialog");
        if (dialog != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(dialog);
            ft.commit();
        }
    }

    /**
     * Returns 17 swatches as decimal strings of the packed ARGB int, not as hex. For example,
     * #ffffff becomes -1, because parseColor adds full alpha and gives 0xFFFFFFFF.
     */
    public List<String> getColorList() {
        List<String> colorList = new ArrayList<>();
        colorList.add(String.valueOf(Color.parseColor("#ffffff")));
        colorList.add(String.valueOf(Color.parseColor("#dddddd")));
        colorList.add(String.valueOf(Color.parseColor("#aaaaaa")));
        colorList.add(String.valueOf(Color.parseColor("#111111")));
        colorList.add(String.valueOf(Color.parseColor("#b10dc9")));
        colorList.add(String.valueOf(Color.parseColor("#f012be")));
        colorList.add(String.valueOf(Color.parseColor("#85144b")));
        colorList.add(String.valueOf(Color.parseColor("#ff4136")));
        colorList.add(String.valueOf(Color.parseColor("#ff851b")));
        colorList.add(String.valueOf(Color.parseColor("#ffdc00")));
        colorList.add(String.valueOf(Color.parseColor("#01ff70")));
        colorList.add(String.valueOf(Color.parseColor("#2ecc40")));
        colorList.add(String.valueOf(Color.parseColor("#3d9970")));
        colorList.add(String.valueOf(Color.parseColor("#39cccc")));
        colorList.add(String.valueOf(Color.parseColor("#7fdbff")));
        colorList.add(String.valueOf(Color.parseColor("#0074d9")));
        colorList.add(String.valueOf(Color.parseColor("#001f3f")));
        return colorList;
    }

    /**
     * Looks up the help overlay, the hide button and the five action holders. showActionHolder
     * dereferences the holders, so this must run before any click handler that calls it. Tapping
     * the help overlay hides it. Both branches of the version check set the same vector
     * background.
     */
    public void bindViews() {
        CustomAppCompatButton rotateButton = (CustomAppCompatButton) findViewById(R.id.button_rotate_holder);
        CustomAppCompatButton flipButton = (CustomAppCompatButton) findViewById(R.id.button_flip_holder);
        CustomAppCompatButton zoomButton = (CustomAppCompatButton) findViewById(R.id.button_zoom_holder);
        CustomAppCompatButton moveButton = (CustomAppCompatButton) findViewById(R.id.button_move_holder);
        CustomAppCompatButton replaceButton = (CustomAppCompatButton) findViewById(R.id.button_collage_context_replace);
        helpLayout = (RelativeLayout) findViewById(R.id.lyActions_Clg_Help);
        ImageButton hideButton = (ImageButton) findViewById(R.id.hide_collage_option);
        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpLayout.setVisibility(View.GONE);
            }
        });
        Resources.Theme theme = appContext.getTheme();
        VectorDrawableCompat drawingIcon = VectorDrawableCompat.create(getResources(), R.drawable.ic_drawing, theme);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            hideButton.setBackground(drawingIcon);
        } else {
            hideButton.setBackground(drawingIcon);
        }
        moveHolder = (LinearLayout) findViewById(R.id.collage_move_button_holder);
        zoomHolder = (LinearLayout) findViewById(R.id.collage_zoom_button_holder);
        flipHolder = (LinearLayout) findViewById(R.id.collage_flip_button_holder);
        rotateHolder = (LinearLayout) findViewById(R.id.collage_rotate_button_holder);
        resizeHolder = (LinearLayout) findViewById(R.id.resize_collage_opt_holder);
    }

    /**
     * Rebuilds the collage from a bundle of photo ids and orientations. The old view is removed
     * with clearCollage(false) so the model survives, and the bundle is remembered for this
     * position. A fresh pattern picker feeds the pattern strip. The horizontal scroll view scrolls
     * to the right end of its first child after 350 ms and back to the left after 1500 ms.
     */
    public final void restoreCollage(Bundle map) {
        clearCollage(false);
        currentBundle = map;
        savedBundles.put(collagePosition, map);
        LinearLayoutManager patternLayoutManager = new LinearLayoutManager(appContext);
        patternLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        patternRecycler.setLayoutManager(patternLayoutManager);
        // setupColorPicker always makes a new PatternPicker bound to the current collageInfo, and
        // its adapter is what the pattern strip shows, so this call has to come before setAdapter.
        setupColorPicker();
        patternRecycler.setAdapter(patternPicker.adapter);
        patternRecycler.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(appContext);
        colorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorRecycler.setLayoutManager(colorLayoutManager);
        scrollView.bringToFront();
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(scrollView.getChildAt(0).getMeasuredWidth(), 0);
            }
        }, 350L);
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_LEFT);
            }
        }, 1500L);
        // A rebuild requested by reloadCollage counts as having shown help. Only a fresh load
        // shows the overlay, and only once until resetCollage or clearCollage clears helpShown.
        if (restoreRequested) {
            helpShown = restoreRequested;
            restoreRequested = false;
        }
        if ((helpLayout != null) && !helpShown) {
            helpLayout.setVisibility(View.VISIBLE);
            helpShown = true;
        }
        // setupShapeAdapter must run before the task starts, because onPostExecute reads
        // collageAdapter.
        setupShapeAdapter(map);
        // The task receives the bundle and the instance state saved in onCreate as its two
        // parameters.
        new LoadCollageTask().execute(new Bundle[]{map, savedState});
    }

    /**
     * Central click handler for the collage controls. Tab numbers go to setSelectedTab (0 layouts,
     * 1 background, 3 shape context), holder buttons show one action row, and picker launches use
     * request code 244 for a pattern image and 1681 for a replacement photo. Each context edit
     * button sends a fixed mode to the selected shape through applyShapeScaleMode, for example 3
     * for rotate left and 5 for flip vertical. With nothing selected, that call returns -1 and
     * changes nothing.
     */
    public void myClickHandler1(View v) {
        switch (v.getId()) {
            case R.id.button_collage_layout:
                setSelectedTab(0);
                break;
            case R.id.button_collage_space:
                setSelectedTab(3);
                showActionHolder(R.id.resize_collage_opt_holder);
                break;
            case R.id.button_collage_background:
                setSelectedTab(1);
                break;
            // The picker may not exist yet if no collage has loaded, so it is created on demand.
            case R.id.button_collage_pattern_download:
                if (patternPicker == null) {
                    setupColorPicker();
                }
                patternPicker.download(this, 0, 0);
                break;
            case R.id.hide_color_container:
                hideColorContainer();
                break;
            case R.id.hide_color_container1:
                setSelectedTab(0);
                break;
            case R.id.button_collage_pattern_image: {
                showActionHolder(-1);
                setSelectedTab(3);
                Intent intent = new Intent(this, ImagePickerActivity.class);
                intent.putExtra("order_id", "");
                intent.putExtra("type_id", 0);
                startActivityForResult(intent, 244);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            }
            case R.id.button_rotate_holder:
                setSelectedTab(3);
                showActionHolder(R.id.collage_rotate_button_holder);
                break;
            case R.id.button_zoom_holder:
                setSelectedTab(3);
                showActionHolder(R.id.collage_zoom_button_holder);
                break;
            case R.id.button_flip_holder:
                setSelectedTab(3);
                showActionHolder(R.id.collage_flip_button_holder);
                break;
            case R.id.button_move_holder:
                setSelectedTab(3);
                showActionHolder(R.id.collage_move_button_holder);
                break;
            case R.id.hide_select_image_warning:
                swapSelectView.setVisibility(View.INVISIBLE);
                swapMode = false;
                break;
            case R.id.button_collage_context_delete:
                showActionHolder(-1);
                setSelectedTab(3);
                showDeleteConfirm();
                break;
            case R.id.button_collage_context_replace: {
                showActionHolder(-1);
                setSelectedTab(3);
                Intent intent = new Intent(this, ImagePickerActivity.class);
                intent.putExtra("order_id", "");
                intent.putExtra("type_id", 0);
                startActivityForResult(intent, 1681);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            }
            case R.id.button_collage_context_rotate_left: {
                collageView.applyShapeScaleMode(3);
                break;
            }
            case R.id.button_collage_context_rotate_right: {
                collageView.applyShapeScaleMode(2);
                break;
            }
            case R.id.button_collage_context_zoom_in: {
                showCropHolder(collageView.applyShapeScaleMode(8));
                break;
            }
            case R.id.button_collage_context_zoom_out: {
                showCropHolder(collageView.applyShapeScaleMode(9));
                break;
            }
            case R.id.button_collage_context_move_left: {
                showCropHolder(collageView.applyShapeScaleMode(10));
                break;
            }
            case R.id.button_collage_context_move_right: {
                showCropHolder(collageView.applyShapeScaleMode(11));
                break;
            }
            case R.id.button_collage_context_move_up: {
                showCropHolder(collageView.applyShapeScaleMode(12));
                break;
            }
            case R.id.button_collage_context_move_down: {
                showCropHolder(collageView.applyShapeScaleMode(13));
                break;
            }
            case R.id.button_collage_context_flip_horizontal: {
                collageView.applyShapeScaleMode(4);
                break;
            }
            case R.id.button_collage_context_flip_vertical: {
                collageView.applyShapeScaleMode(5);
                break;
            }
            case R.id.button_collage_context_center: {
                showActionHolder(-1);
                setSelectedTab(3);
                collageView.applyShapeScaleMode(1);
                break;
            }
            case R.id.button_collage_context_rotate_negative: {
                collageView.applyShapeScaleMode(6);
                break;
            }
            case R.id.button_collage_context_rotate_positive: {
                collageView.applyShapeScaleMode(7);
                break;
            }
            // With exactly two shapes the swap happens at once. With more, swap mode waits for the
            // user to tap a second shape, and selectCollageShape performs the swap.
            case R.id.button_collage_context_swap:
                showActionHolder(-1);
                setSelectedTab(3);
                if (collageView.shapeLayouts.get(collageView.currentIndex).shapes.length == 2) {
                    collageView.swapShapes(0, 1);
                    break;
                }
                swapSelectView.setVisibility(View.VISIBLE);
                swapMode = true;
                break;
            case R.id.button_collage_context_filter:
                showActionHolder(-1);
                setSelectedTab(3);
                openImageEditor(0);
                break;
            default:
                break;
        }
        AppUtils.applyTheme(appContext);
    }

    /**
     * Shows at most one action row. -1 hides all five, a holder id shows only that one, and any
     * other id leaves them as they are.
     */
    public final void showActionHolder(int id) {
        switch (id) {
            case -1:
                moveHolder.setVisibility(View.GONE);
                zoomHolder.setVisibility(View.GONE);
                flipHolder.setVisibility(View.GONE);
                rotateHolder.setVisibility(View.GONE);
                resizeHolder.setVisibility(View.GONE);
                break;
            case R.id.collage_flip_button_holder:
                moveHolder.setVisibility(View.GONE);
                zoomHolder.setVisibility(View.GONE);
                flipHolder.setVisibility(View.VISIBLE);
                rotateHolder.setVisibility(View.GONE);
                resizeHolder.setVisibility(View.GONE);
                break;
            case R.id.collage_move_button_holder:
                moveHolder.setVisibility(View.VISIBLE);
                zoomHolder.setVisibility(View.GONE);
                flipHolder.setVisibility(View.GONE);
                rotateHolder.setVisibility(View.GONE);
                resizeHolder.setVisibility(View.GONE);
                break;
            case R.id.collage_rotate_button_holder:
                moveHolder.setVisibility(View.GONE);
                zoomHolder.setVisibility(View.GONE);
                flipHolder.setVisibility(View.GONE);
                rotateHolder.setVisibility(View.VISIBLE);
                resizeHolder.setVisibility(View.GONE);
                break;
            case R.id.collage_zoom_button_holder:
                moveHolder.setVisibility(View.GONE);
                zoomHolder.setVisibility(View.VISIBLE);
                flipHolder.setVisibility(View.GONE);
                rotateHolder.setVisibility(View.GONE);
                resizeHolder.setVisibility(View.GONE);
                break;
            case R.id.resize_collage_opt_holder:
                moveHolder.setVisibility(View.GONE);
                zoomHolder.setVisibility(View.GONE);
                flipHolder.setVisibility(View.GONE);
                rotateHolder.setVisibility(View.GONE);
                resizeHolder.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the layout strip with the variants that GlyphBase offers for this photo count, for
     * example layouts[2] for three photos; a bundle without ids counts as one photo. Picking a
     * different layout wipes the stored mesh drags, because they belong to the handles of the old
     * layout. Picking the same index again, as onPostExecute does, keeps them. The view then
     * switches through setCurrentCollageIndex.
     */
    public final void setupShapeAdapter(Bundle bundle) {
        int photoCount = getPhotoCount(bundle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(appContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutRecycler.setLayoutManager(layoutManager);
        collageAdapter = new CollageLayoutAdapter(GlyphBase.layouts[photoCount - 1], new CollageLayoutAdapter.Listener() {
            @Override
            public void onLayoutSelected(int index) {
                if (collageInfo != null && collageInfo.getCollageIndex() != index) {
                    collageInfo.setCollageIndex(index);
                    collageInfo.lastMoveX.clear();
                    collageInfo.lastMoveY.clear();
                    collageInfo.firstMoveX.clear();
                    collageInfo.firstMoveY.clear();
                }
                if (collageInfo != null) {
                    collageView.setCurrentCollageIndex(collageInfo.getCollageIndex());
                }
            }
        }, 0, 0, false, true);
        layoutRecycler.setAdapter(collageAdapter);
    }

    /**
     * The theme is set before super.onCreate so that views inflated later use it. The sparse
     * arrays are created here because every later load puts entries into them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(AppController.getInstance().theme.getThemeResId());
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        PreferencesStore.getInstance(this);
        AppUtils.applyTheme(appContext);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        panelWidth = metrics.density * 121.0f;
        collageViews = new SparseArray<>();
        savedBundles = new SparseArray<>();
        imageIdsByCollage = new SparseArray<>();
        imagePathsByCollage = new SparseArray<>();
        density = metrics.density;
    }

    /**
     * Before teardown, the loaded paths are copied into collageInfo in ascending key order and the
     * model is stored back into posterCache. The bitmaps are then recycled: those of every cached
     * view, the bitmaps array, each shape's resources, the cached bitmaps, the pattern image and
     * the bitmap holder.
     */
    @Override
    public void onDestroy() {
        if (collageInfo != null && collageInfo.getPhotoIds() != null && collageInfo.getPhotoIds().length > 0) {
            // SparseArray keeps its keys in ascending order, so a gap left by a failed decode only
            // shortens the array: keys 0, 2 and 3 give three paths in that order.
            String[] imagePathArray = new String[imagePaths.size()];
            for (int i = 0; i < imagePaths.size(); i++) {
                int key = imagePaths.keyAt(i);
                imagePathArray[i] = imagePaths.get(key);
            }
            collageInfo.setImagePaths(imagePathArray);
            if (AppController.getInstance().posterCache.get(collagePosition) != null) {
                AppController.getInstance().posterCache.get(collagePosition).collageModel = collageInfo;
            }
        }
        super.onDestroy();
        System.gc();
        Runtime.getRuntime().gc();
        // The current view's shapeBitmaps is the same array as bitmaps, so the loops below meet
        // bitmaps that were already recycled here. Calling Bitmap.recycle on a recycled bitmap
        // does nothing.
        if ((collageViews != null) && (collageViews.size() > 0)) {
            for (int i = 0; i < collageViews.size(); i++) {
                int key = collageViews.keyAt(i);
                CollageView collageViewMs = collageViews.get(key);
                for (int j = 0; j < collageViewMs.shapeBitmaps.length; j++) {
                    if (collageViewMs.shapeBitmaps[j] != null) {
                        collageViewMs.shapeBitmaps[j].recycle();
                    }
                }
            }
        }
        if (bitmaps != null) {
            for (int a = 0; a < bitmaps.length; a++) {
                if (bitmaps[a] != null) {
                    bitmaps[a].recycle();
                }
            }
        }
        if (collageView != null) {
            if (collageView.shapeLayouts != null) {
                for (int k = 0; k < collageView.shapeLayouts.size(); k++) {
                    for (int j = 0; j < collageView.shapeLayouts.get(k).shapes.length; j++) {
                        if (collageView.shapeLayouts.get(k).shapes[j] != null) {
                            collageView.shapeLayouts.get(k).shapes[j].release();
                        }
                    }
                }
            }
            if (collageView.cachedBitmaps != null) {
                for (int j = 0; j < collageView.cachedBitmaps.length; j++) {
                    if (collageView.cachedBitmaps[j] != null) {
                        if ((collageView.cachedBitmaps[j] != null) && (!collageView.cachedBitmaps[j].isRecycled())) {
                            collageView.cachedBitmaps[j].recycle();
                        }
                        collageView.cachedBitmaps[j] = null;
                    }
                }
            }
        }
        if (patternPicker != null && patternPicker.bitmap != null) {
            patternPicker.bitmap.recycle();
        }
        if (collageView != null && collageView.bitmapHolder != null) {
            collageView.bitmapHolder.release();
        }
    }

    /**
     * The only place in this class that looks up swapSelectView. The view is raised above its
     * siblings and hidden until swap mode needs it.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        swapSelectView = findViewById(R.id.select_image_swap);
        if (swapSelectView != null) {
            swapSelectView.bringToFront();
            swapSelectView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns the number of photos in a load bundle, or 1 when photo_id_list is missing.
     */
    public final int getPhotoCount(Bundle bundle) {
        long[] photoIds = bundle.getLongArray("photo_id_list");
        if (photoIds == null) {
            return 1;
        }
        return photoIds.length;
    }

    public final void hideColorContainer() {
        colorPanel.setVisibility(View.INVISIBLE);
    }

    /**
     * Hands the selected shape's path to the host and its bitmap through AppController.logoBitmap,
     * then starts the editor with request code 1680; onImageEditorResult takes the edited file
     * back. A shape must be selected, because selectedIndex indexes both lookups.
     */
    public final void openImageEditor(int mode) {
        if (hostActivity instanceof CreatePosterBase) {
            ((CreatePosterBase) hostActivity).setCollagePath(imagePaths.get(collageView.selectedIndex));
        }
        AppController.getInstance().logoBitmap = collageView.shapeBitmaps[collageView.selectedIndex];
        ImageEditor_Activity.startEditor(this, "", "", 0, mode, "0", 1680);
    }

    /**
     * Puts an edited image into the selected shape. On Android 10 and later, content URIs are
     * opened through the content resolver; anything else is decoded as a file path. The matching
     * id is replaced by the digits of the file name, so the name must contain some:
     * .../photo_42.png gives 42.
     */
    public void onImageEditorResult(String imagepath) {
        String message = "onImageEditorResult: path " + imagepath;
        if (imagepath != null && !imagepath.equals("")) {
            Bitmap bitmap = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && imagepath.contains("content:/")) {
                try (InputStream in = getContentResolver().openInputStream(Uri.parse(imagepath))) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                bitmap = BitmapFactory.decodeFile(new File(imagepath).getAbsolutePath());
            }
            collageView.shapeBitmaps[collageView.selectedIndex] = bitmap;
            if (selectedImageIds != null && selectedImageIds.length > 0) {
                for (int i = 0; i < selectedImageIds.length; i++) {
                    String message1 = "onImageEditorResult: ..selectedImageList[i].." + selectedImageIds[i]
                            + " hashMap_long.get(collageView.shapeIndex) " + String.valueOf(imageIds.get(collageView.selectedIndex))
                            + " collageView.shapeIndex " + collageView.selectedIndex;
                    String message2 = ".1.onImageEditorResult.....selectedImageList[i].." + selectedImageIds[i]
                            + " hashMap_long.get(collageView.shapeIndex) " + String.valueOf(imageIds.get(collageView.selectedIndex))
                            + " collageView.shapeIndex " + collageView.selectedIndex;
                    if (imageIds != null) {
                        // After the first match, imageIds holds the new id, so later entries that
                        // still hold the old id no longer match and only the first occurrence is
                        // replaced. For example, ids {5, 7, 5} with the shape's id 5 and new id 42
                        // become {42, 7, 5}.
                        if ((collageView != null) && (selectedImageIds[i] == imageIds.get(collageView.selectedIndex).longValue())) {
                            String filename = imagepath.substring(imagepath.lastIndexOf("/") + 1);
                            String message3 = "onImageEditorResult: filename " + filename;
                            long file_name = Long.parseLong(filename.replaceAll("[\\D]", ""));
                            selectedImageIds[i] = file_name;
                            String message4 = "onImageEditorResult: file_num " + file_name;
                            imagePaths.put(collageView.selectedIndex, imagepath);
                            imageIds.put(collageView.selectedIndex, selectedImageIds[i]);
                            String message5 = ".2.onImageEditorResult.success.." + imagepath;
                            if (hostActivity instanceof CreatePosterBase) {
                                ((CreatePosterBase) hostActivity).setCollagePath(imagePaths.get(collageView.selectedIndex));
                            }
                        }
                    }
                }
                String message6 = ".onImageEditorResult.3 onImageEditorResult..selectedImageList length.." + selectedImageIds.length;
                collageInfo.setPhotoIds(selectedImageIds);
            }
            // applyBitmap sets the bitmap in every layout variant, and then applyShapeScaleMode(1)
            // runs on it, the same mode the centre button sends.
            collageView.applyBitmap(bitmap);
            collageView.postInvalidate();
            collageView.applyShapeScaleMode(1);
        }
    }

    /**
     * Creates the colour list once. On every call it creates a new PatternPicker wired to the
     * current collageInfo, colorPanel and colorRecycler, which replaces the old picker. The
     * listener turns picker events into view changes: -2 sets white, other indices open the host's
     * poster panel, clearing returns to drawMode 0, a full image becomes the view's background,
     * and a tile becomes a repeating shader.
     */
    public final void setupColorPicker() {
        if (colorRecycler == null) {
            colorRecycler = (RecyclerView) findViewById(R.id.recyclerView_color);
            LinearLayoutManager colorLayoutManager = new LinearLayoutManager(appContext);
            colorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            colorRecycler.setLayoutManager(colorLayoutManager);
        }
        patternPicker = new PatternPicker(this, collageInfo, new PatternPicker.Listener() {

            @Override
            public void onSelected(int index) {
                logTag();
                if (index == -2) {
                    collageView.setPatternPaintColor(ContextCompat.getColor(hostActivity, R.color.white));
                } else if (hostActivity instanceof CreatePosterBase) {
                    ((CreatePosterBase) hostActivity).showPosterPanel();
                }
            }

            @Override
            public void onCleared() {
                logTag();
                collageView.drawMode = 0;
            }

            @Override
            public void onImageReady(Bitmap bitmap) {
                logTag();
                String message = "patternImageReady bitmap " + bitmap;
                if (bitmap != null) {
                    needsNewCollage = collageView == null;
                    // The previous background bitmap is recycled before the new one is shown. Both
                    // version branches below set the same drawable.
                    if (collageView != null && collageView.backgroundBitmap != null) {
                        collageView.backgroundBitmap.recycle();
                    }
                    if (collageView != null) {
                        // setDisplayMode with false already sets drawMode to 1 and recomputes
                        // srcRect. The image itself is shown as the view's background drawable,
                        // which View draws before onDraw.
                        collageView.setDisplayMode(shapeCount, false);
                        collageView.drawMode = 1;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            collageView.setBackground(new BitmapDrawable(getResources(), bitmap));
                        } else {
                            collageView.setBackground(new BitmapDrawable(getResources(), bitmap));
                        }
                        collageView.invalidate();
                    }
                }
            }

            @Override
            public void onTileReady(int currentTileIndex, Bitmap bitmap, int currentColor, String name) {
                logTag();
                collageView.setPatternBitmap(currentTileIndex, bitmap);
            }
        }, colorPanel, colorRecycler, 0, 0);
        patternPicker.setup(this, 0, 0);
        patternPicker.attach(this);
    }

    /**
     * Replaces the selected shape's photo with one returned by the image picker under request code
     * 1681. The URI comes from the picker's selected-URI extra and the media id from image_id.
     * Below Android 9 the image is decoded through MediaStore, otherwise from a stream. The bitmap
     * goes into shapeBitmaps and every layout, and then the ids are updated. An IOException is
     * only logged, and nothing is changed.
     */
    public void replaceImage(Intent data) {
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras != null && extras.containsKey("nl.changer.changer.nl.polypicker.extra.selected_image_uris")) {
                try {
                    Uri selectedImage = Uri.parse(extras.getString("nl.changer.changer.nl.polypicker.extra.selected_image_uris"));
                    long long_id = extras.getLong("image_id");
                    String message = "replaceImage: long_id " + long_id;
                    Bitmap bitmap;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                    } else {
                        try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                    }
                    collageView.shapeBitmaps[collageView.selectedIndex] = bitmap;
                    collageView.applyBitmap(bitmap);
                    collageView.postInvalidate();
                    collageView.applyShapeScaleMode(1);
                    String message1 = "...uri......" + selectedImage;
                    if (selectedImageIds != null && selectedImageIds.length > 0) {
                        for (int i = 0; i < selectedImageIds.length; i++) {
                            String message2 = "..replaceImage.....selectedImageList[i].." + selectedImageIds[i]
                                    + " hashMap_long.get(collageView.shapeIndex) " + String.valueOf(imageIds.get(collageView.selectedIndex))
                                    + " collageView.shapeIndex " + collageView.selectedIndex;
                            // As in onImageEditorResult, imageIds is updated on the first match,
                            // so only the first entry holding the old id is replaced: {5, 7, 5}
                            // with new id 9 becomes {9, 7, 5}.
                            if (selectedImageIds[i] == imageIds.get(collageView.selectedIndex).longValue()) {
                                selectedImageIds[i] = long_id;
                                imageIds.put(collageView.selectedIndex, selectedImageIds[i]);
                                String message3 = "..replaceImage... long_id " + long_id;
                            }
                        }
                        String message2 = "..replaceImage..selectedImageList length.." + selectedImageIds.length;
                        String message3 = "replaceImage: selectedImageList " + selectedImageIds.toString();
                        collageInfo.setPhotoIds(selectedImageIds);
                    }
                    // The bundle is updated so that reloadCollage rebuilds with the new photo
                    // instead of the old one.
                    if (currentBundle != null && selectedImageIds != null && selectedImageIds.length > 0) {
                        currentBundle.putLongArray("photo_id_list", selectedImageIds);
                        savedBundles.put(collagePosition, currentBundle);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The host screen is told about changes, deselection, editor paths and poster-panel requests.
     * Every use checks instanceof CreatePosterBase, which is false for null, so without a host
     * those calls are skipped.
     */
    public void setHostActivity(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }

    /**
     * Replays the saved background in a fixed order: a non-zero colour wins, then a file path,
     * then a URL loaded through patternPicker, then a drawable resource. A colour of 0 counts as
     * unset, so fully transparent black cannot be restored as a colour. Colours and tiles go
     * through patternPaint, while the URL image becomes the view's background drawable.
     */
    public final void applyBackground() {
        if ((collageInfo != null) && (collageInfo.getPatternColor() != 0)) {
            collageView.setPatternPaintColor(collageInfo.getPatternColor());
        } else if ((collageInfo != null) && (collageInfo.getPatternPath() != null)) {
            collageView.setPatternBitmap(0, BitmapFactory.decodeFile(collageInfo.getPatternPath()));
        } else if ((collageInfo != null) && (collageInfo.getPatternUrl() != null)) {
            // The URL branch needs patternPicker, which restoreCollage creates before the load
            // task runs.
            int requiredSize = AppUtils.computeSampleSize(this, 1, 800.0f);
            Bitmap bitmap = patternPicker.loadScaledBitmap(collageInfo.getPatternUrl(), requiredSize);
            if (bitmap != null) {
                CollageView currentView = collageView;
                if (collageView != null && collageView.backgroundBitmap != null) {
                    collageView.backgroundBitmap.recycle();
                }
                if (collageView != null) {
                    collageView.setDisplayMode(shapeCount, false);
                    collageView.drawMode = 1;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        collageView.setBackground(new BitmapDrawable(getResources(), bitmap));
                    } else {
                        collageView.setBackground(new BitmapDrawable(getResources(), bitmap));
                    }
                    collageView.invalidate();
                }
            }
        } else if ((collageInfo != null) && (collageInfo.getPatternResId() != 0)) {
            collageView.setPatternBitmap(0, BitmapFactory.decodeResource(getResources(), collageInfo.getPatternResId()));
        }
    }

    /**
     * Switches the option flipper between children 0 to 2, or moves to child 3 and then sets the
     * flipper to GONE for the shape context. The host is always told to deselect first, and the
     * colour panel is hidden unless the flipper was on child 1. Going from child 0 to child 1 or 2
     * uses the left-in animations; going back to 0, or between 1 and 2, uses the right-in ones.
     * Asking for the child already shown returns early.
     */
    public void setSelectedTab(int index) {
        String message = "setSelectedTab index " + index;
        if (hostActivity instanceof CreatePosterBase) {
            ((CreatePosterBase) hostActivity).deselectAll();
        }
        if (optionFlipper != null) {
            optionFlipper.setVisibility(View.VISIBLE);
            setTabBackground(0);
            int cur = optionFlipper.getDisplayedChild();
            if (cur != 1) {
                hideColorContainer();
            }
            if (index == 0) {
                if (cur == 0) {
                    return;
                }
                optionFlipper.setInAnimation(slideInRight);
                optionFlipper.setOutAnimation(slideOutLeft);
                optionFlipper.setDisplayedChild(0);
            }
            if (index == 1) {
                setTabBackground(1);
                if (cur == 1) {
                    return;
                }
                if (cur == 0) {
                    optionFlipper.setInAnimation(slideInLeft);
                    optionFlipper.setOutAnimation(slideOutRight);
                } else {
                    optionFlipper.setInAnimation(slideInRight);
                    optionFlipper.setOutAnimation(slideOutLeft);
                }
                optionFlipper.setDisplayedChild(1);
            }
            if (index == 2) {
                setTabBackground(2);
                if (cur == 2) {
                    return;
                }
                if (cur == 0) {
                    optionFlipper.setInAnimation(slideInLeft);
                    optionFlipper.setOutAnimation(slideOutRight);
                } else {
                    optionFlipper.setInAnimation(slideInRight);
                    optionFlipper.setOutAnimation(slideOutLeft);
                }
                optionFlipper.setDisplayedChild(2);
            }
            if (index == 3) {
                setTabBackground(-1);
                if (cur != 3) {
                    optionFlipper.setInAnimation(slideInLeft);
                    optionFlipper.setOutAnimation(slideOutRight);
                    optionFlipper.setDisplayedChild(3);
                    optionFlipper.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Replays the round, padding and size values from collageInfo onto the current layout,
     * skipping zero values. Size goes through the linear formula, so a stored 30 gives a zoom of
     * 0.85.
     */
    public final void applyShapeSettings() {
        if (collageView != null && collageInfo != null) {
            if (collageInfo.getRoundValue() != 0.0f) {
                collageView.setCornerRadius(collageInfo.getRoundValue());
            }
            if (collageInfo.getPaddingValue() != 0.0f) {
                collageView.applySpacing(collageView.currentIndex, collageInfo.getPaddingValue(), false);
            }
            if (collageInfo.getSizeValue() != 0) {
                collageView.applyScaleMatrix(collageView.currentIndex, collageView.layoutMatrix, collageInfo.getSizeValue(), false);
            }
        }
    }

    public final void showCropHolder(int id) {
    }

    /**
     * Loads the photos for one collage. onPreExecute shows the busy dialog, doInBackground decodes
     * bitmaps and fills the id and path maps without touching any views, and onPostExecute builds
     * the CollageView and restores saved edits. count ends up as the number of bitmaps actually
     * decoded.
     */
    public class LoadCollageTask extends BackgroundTask<Bundle, Void, Void> {
        public int count;
        public Bundle args;

        public LoadCollageTask() {
            logTag();
        }

        @Override
        public void onPreExecute() {
            logTag();
            showBackgroundDialog();
        }

        @Override
        @SuppressLint("UseSparseArrays")
        public Void doInBackground(Bundle... params) {
            logTag();
            // params[0] is the load bundle and params[1] the activity's saved state.
            args = params[0];
            Bundle savedInstanceState = params[1];
            scrapBookFlag = args.getBoolean("is_scrap_book", false);
            shapeModeFlag = args.getBoolean("is_shape", false);
            selectedImageIds = args.getLongArray("photo_id_list");
            int[] orientations = args.getIntArray("photo_orientation_list");
            count = 0;
            // Without an id list, a single image path is tried. If that is missing too, count
            // stays 0 and onPostExecute tears the collage down.
            if (selectedImageIds == null) {
                String path = args.getString("selected_image_path");
                imagePaths = new SparseArray<>();
                imageIds = new SparseArray<>();
                if (path != null) {
                    count = 1;
                    bitmaps = new Bitmap[1];
                    bitmaps[0] = AppUtils.decodeFile(path, AppUtils.computeSampleSize(appContext, 3, 1500.0f), scrapBookFlag);
                }
            } else {
                count = selectedImageIds.length;
                bitmaps = new Bitmap[count];
                // The divider passed to computeSampleSize is at least 3: two photos use 3, six
                // photos use 6.
                int maxDivider = count;
                if (maxDivider < 3) {
                    maxDivider = 3;
                }
                int requiredSize = AppUtils.computeSampleSize(appContext, maxDivider, 1500.0f);
                logTag();
                String message = "BitmapWorkerTask doInBackground arraySize " + count + " maxDivider " + maxDivider + " requiredSize " + requiredSize;
                imagePaths = new SparseArray<>();
                imageIds = new SparseArray<>();
                int loadingImageError = 0;
                for (int i = 0; i < count; i++) {
                    // orientations must have an entry for every id, because it is indexed in step
                    // with selectedImageIds.
                    Bitmap res = AppUtils.decodeImage(appContext, selectedImageIds[i], orientations[i], requiredSize, scrapBookFlag);
                    // When the media decode fails, an edited copy named after the id is tried in
                    // the external EDITED_IMAGE folder: id 42 looks for EDITED_IMAGE_42.png there.
                    // Its file path, not a content URI, is then recorded.
                    if (res == null) {
                        String path = MediaFileUtils.getExternalFileDirectory(CollageBaseActivity.this, "EDITED_IMAGE") + "/EDITED_IMAGE_" + selectedImageIds[i] + ".png";
                        String message1 = "if doInBackground: path " + path;
                        if (path != null) {
                            res = AppUtils.decodeFile(path, AppUtils.computeSampleSize(appContext, 3, 1500.0f), scrapBookFlag);
                        }
                        if (res != null) {
                            bitmaps[i] = res;
                            imagePaths.put(i, path);
                            imageIds.put(i, selectedImageIds[i]);
                            continue;
                        }
                    } else if (res != null) {
                        bitmaps[i] = res;
                        Uri imageURI = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(selectedImageIds[i]));
                        String actual_path_new = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? imageURI.toString()
                                : new UriPathResolver(CollageBaseActivity.this).resolvePath(imageURI);
                        imagePaths.put(i, actual_path_new);
                        imageIds.put(i, selectedImageIds[i]);
                        continue;
                    }
                    // Reached only when neither decode produced a bitmap. That slot in bitmaps
                    // stays null and gets no map entries.
                    loadingImageError++;
                }
                imageIdsByCollage.put(collagePosition, imageIds);
                imagePathsByCollage.put(collagePosition, imagePaths);
                logTag();
                String message1 = "....loadingImageError......" + loadingImageError + "....CollageBaseActivity.this.bitmapList..." + bitmaps.length;
                // Failed slots are squeezed out so that the shapes get consecutive bitmaps. With
                // four ids and slot 1 failing, bitmaps becomes b0, b2, b3 and count becomes 3,
                // while imagePaths and imageIds keep the keys 0, 2 and 3.
                if (loadingImageError > 0) {
                    int loadedCount = count - loadingImageError;
                    Bitmap[] temp = new Bitmap[loadedCount];
                    int index = 0;
                    for (int b = 0; b < count; b++) {
                        if (bitmaps[b] != null) {
                            temp[index] = bitmaps[b];
                            index++;
                        }
                    }
                    count = loadedCount;
                    bitmaps = temp;
                }
            }
            // One fresh Parameter per surviving bitmap.
            parameters = new Parameter[count];
            for (int i = 0; i < parameters.length; i++) {
                parameters[i] = new Parameter();
            }
            return null;
        }

        /**
         * Runs after decoding. An empty result hides the help, marks originalOnly and resets the
         * collage without calling the callback. Otherwise the layout strip is refreshed when the
         * photo count changed, a new view is built at the canvas size and added to the container,
         * the host is flagged, and the panels are raised above the view.
         */
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public void onPostExecute(Void result) {
            logTag();
            dismissDialog();
            if (count <= 0) {
                helpLayout.setVisibility(View.GONE);
                originalOnly = true;
                resetCollage();
                return;
            }
            originalOnly = false;
            // Compares array identity with the adapter's current set. The strip is refilled only
            // when the loaded count needs a different GlyphBase set, for example after a failed
            // decode drops three photos to two.
            if (GlyphBase.layouts[bitmaps.length - 1] != collageAdapter.selectedLayout) {
                collageAdapter.setLayouts(GlyphBase.layouts[bitmaps.length - 1]);
                collageAdapter.notifyDataSetChanged();
            }
            logTag();
            String message = "BitmapWorkerTask onPostExecute width " + canvasWidth + " height " + canvasHeight;
            // The constructor reads bitmaps directly to build the shapes; assigning shapeBitmaps
            // afterwards makes the view share that same array.
            collageView = new CollageView(appContext, canvasWidth, canvasHeight);
            collageView.shapeBitmaps = bitmaps;
            collageView.setOnTouchListener(new CollageTouchListener());
            collageViews.put(collagePosition, collageView);
            collageContainer.addView(collageView);
            if (hostActivity instanceof CreatePosterBase) {
                ((CreatePosterBase) hostActivity).hasUnsavedChanges = true;
                ((CreatePosterBase) hostActivity).collageLoaded = true;
            }
            if (count == 1) {
                resetDensity();
            } else {
                shapeCount = 0;
            }
            // The options panel and the swap hint are raised above the view just added, and the
            // hint stays hidden until swap mode.
            optionsPanel.bringToFront();
            swapSelectView.bringToFront();
            swapSelectView.setVisibility(View.GONE);
            // Shape settings are applied before the background, then stored rotations and mesh
            // drags are replayed on the current layout, chosen again as the strip would (a layout
            // this photo count lacks gives the first).
            collageAdapter.listener.onLayoutSelected(currentCollageIndex < collageView.shapeLayouts.size() ? currentCollageIndex : 0);
            // This applies to the layout selected on the line above, so the stored round, padding
            // and size values land on that variant.
            applyShapeSettings();
            applyBackground();
            if (collageView != null) {
                ArrayList<ShapeLayout> layouts = collageView.shapeLayouts;
                if (layouts != null && layouts.size() > collageView.currentIndex) {
                    for (int i = 0; i < collageView.shapeLayouts.get(collageView.currentIndex).shapes.length; i++) {
                        // Rotations are stored per shape index and passed back as strings.
                        // selectedShape is left pointing at the last shape rotated.
                        if ((collageInfo != null) && (collageInfo.rotations.get(i) != null)) {
                            collageView.selectedShape = collageView.shapeLayouts.get(collageView.currentIndex).shapes[i];
                            collageView.selectedShape.applyRotation(String.valueOf(collageInfo.rotations.get(i)));
                        }
                    }
                }
            }
            if (collageView != null) {
                ArrayList<PolygonMesh> meshList = collageView.meshes;
                if (meshList != null && meshList.size() > collageView.currentIndex) {
                    for (int i = 0; i < collageView.meshes.get(collageView.currentIndex).shapes.size(); i++) {
                        if (collageInfo != null) {
                            logTag();
                            collageView.meshes.get(collageView.currentIndex).selectedIndex = i;
                            logTag();
                            String message1 = "collageInfoModel.sparseArray_last_move_x.get(i) " + collageInfo.lastMoveX.get(i);
                            logTag();
                            String message5 = "collageInfoModel.sparseArray_last_move_y.get(i) " + collageInfo.lastMoveY.get(i);
                            logTag();
                            String message6 = "collageInfoModel.sparseArray_first_move_x.get(i) " + collageInfo.firstMoveX.get(i);
                            logTag();
                            String message7 = "collageInfoModel.sparseArray_first_move_y.get(i) " + collageInfo.firstMoveY.get(i);
                            // Each handle is moved by its total drag, lastMove minus firstMove:
                            // firstMoveX 100 and lastMoveX 130 give dX 30. A missing lastMove
                            // counts as 0 on that axis. After every handle the shapes are synced
                            // from the mesh and the spacing is reapplied, as in a live drag.
                            float dX = collageInfo.lastMoveX.get(i) != null
                                    ? Float.parseFloat(collageInfo.lastMoveX.get(i).toString()) - Float.parseFloat(collageInfo.firstMoveX.get(i).toString()) : 0.0f;
                            float dY = 0.0f;
                            if (collageInfo.lastMoveY.get(i) != null) {
                                dY = Float.parseFloat(collageInfo.lastMoveY.get(i).toString()) - Float.parseFloat(collageInfo.firstMoveY.get(i).toString());
                            }
                            collageView.meshes.get(collageView.currentIndex).moveSelected(dX, dY);
                            collageView.meshes.get(collageView.currentIndex).syncPointsToShapes();
                            for (int j = 0; j < collageView.shapeLayouts.get(collageView.currentIndex).shapes.length; j++) {
                                CollageShape shape = collageView.shapeLayouts.get(collageView.currentIndex).shapes[j];
                                shape.restorePoints(collageView.shapeLayouts.get(collageView.currentIndex).shapes[j].points);
                                collageView.applySpacing(collageView.currentIndex, collageView.spacing, true);
                            }
                            collageView.invalidate();
                        }
                    }
                }
            }
            // Reached on every successful load after all the replays, so the caller sees the
            // restored collage.
            callback.onLoaded();
        }
    }

    /**
     * Handles all touches on the CollageView. Every event first goes to the scale and gesture
     * detectors, and to rotateHelper in scrapbook mode. The action then chooses between
     * mesh-handle drags, sticker rotation and scaling, and panning of the selected image.
     * Returning true for every event keeps the rest of each gesture coming to this listener.
     */
    public class CollageTouchListener implements View.OnTouchListener {

        public CollageTouchListener() {
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            logTag();
            collageView.scaleDetector.onTouchEvent(event);
            collageView.gestureDetector.onTouchEvent(event);
            if (scrapBookFlag) {
                rotateHelper.handleTouch(event);
            }
            int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    logTag();
                    // previousIndex lets the later single-tap selection recognise a second tap on
                    // the same shape, which deselects it.
                    collageView.previousIndex = collageView.selectedIndex;
                    float x = event.getX();
                    float y = event.getY();
                    collageView.lastX = x;
                    collageView.lastY = y;
                    collageView.snapped = false;
                    collageView.pointerId = event.getPointerId(0);
                    // In scrapbook mode, a touch with a sticker already selected does not
                    // reselect. It records the start point, the sticker's centre, the finger's
                    // angle to that centre and whether the finger is on the rotate or scale
                    // handle, so the drag keeps acting on that sticker.
                    if (scrapBookFlag && collageView.selectedIndex >= 0) {
                        collageView.lastPoint.set(x, y);
                        collageView.centerPoint = collageView.shapeLayouts.get(collageView.currentIndex).shapes[collageView.selectedIndex].getCenter();
                        if (collageView.centerPoint != null) {
                            collageView.rotation = -AppUtils.angleBetween(x, y, collageView.centerPoint[0], collageView.centerPoint[1]);
                        }
                        collageView.rotateHandleHit = collageView.shapeLayouts.get(collageView.currentIndex).shapes[collageView.selectedIndex].isInRotateArea(x, y);
                        collageView.scaleHandleHit = collageView.shapeLayouts.get(collageView.currentIndex).shapes[collageView.selectedIndex].isInScaleArea(x, y);
                    } else {
                        collageView.selectAt(x, y, false);
                    }
                    if (!scrapBookFlag) {
                        // When the mesh is closed, the touch is tested against its handles after
                        // being mapped into mesh space: scale 0.9, transX 10 and offsetX 0 turn x
                        // 100 into (100 - 10) / 0.9 - 0 = 100. The hit radius is twice
                        // handleRadius divided by the zoom, so it keeps the same size on screen.
                        if ((collageView.meshes != null) && (!collageView.meshes.isEmpty()) && collageView.meshes.get(collageView.currentIndex).closed) {
                            collageView.layoutMatrix.getValues(collageView.scaleValues);
                            float scale = collageView.scaleValues[Matrix.MSCALE_X];
                            float transX = collageView.scaleValues[Matrix.MTRANS_X];
                            float transY = collageView.scaleValues[Matrix.MTRANS_Y];
                            int offsetX = collageView.offsetX;
                            // touchXLine and touchYLine hold the raw touch minus the offsets, in
                            // view pixels; ACTION_MOVE measures each drag step from them.
                            collageView.touchXLine = x - offsetX;
                            int offsetY = collageView.offsetY;
                            collageView.touchYLine = y - offsetY;
                            // touch position in the mesh's unscaled coordinates
                            float meshX = (x - transX) / scale - offsetX;
                            float meshY = (y - transY) / scale - offsetY;
                            collageView.meshes.get(collageView.currentIndex).selectedIndex = -1;
                            for (int i = 0; i < collageView.meshes.get(collageView.currentIndex).shapes.size(); i++) {
                                MeshShape point = collageView.meshes.get(collageView.currentIndex).shapes.get(i);
                                // The loop does not stop at the first hit, so where handles
                                // overlap the highest index wins. Hidden handles are skipped.
                                if (point.isHit(meshX, meshY, collageView.handleRadius * 2.0f / scale) && !point.hidden) {
                                    collageView.meshes.get(collageView.currentIndex).selectedIndex = i;
                                }
                            }
                            // A grabbed handle clears the shape selection, so the drag moves the
                            // handle rather than a photo.
                            if (collageView.meshes.get(collageView.currentIndex).selectedIndex >= 0) {
                                collageView.clearSelection();
                            }
                            return true;
                        }
                    }
                    break;
                }
                // Ends a handle drag by syncing the shapes once more and releasing the handle. In
                // every case, pointer tracking and the handle hits are cleared.
                case MotionEvent.ACTION_UP: {
                    logTag();
                    if (!scrapBookFlag) {
                        if ((collageView.meshes != null) && !collageView.meshes.isEmpty()
                                && collageView.meshes.get(collageView.currentIndex).closed
                                && collageView.meshes.get(collageView.currentIndex).selectedIndex >= 0) {
                            collageView.meshes.get(collageView.currentIndex).syncPointsToShapes();
                            for (int j = 0; j < collageView.shapeLayouts.get(collageView.currentIndex).shapes.length; j++) {
                                CollageShape shape = collageView.shapeLayouts.get(collageView.currentIndex).shapes[j];
                                shape.restorePoints(collageView.shapeLayouts.get(collageView.currentIndex).shapes[j].points);
                                collageView.applySpacing(collageView.currentIndex, collageView.spacing, true);
                            }
                            collageView.meshes.get(collageView.currentIndex).selectedIndex = -1;
                        }
                    }
                    collageView.snapped = false;
                    collageView.pointerId = -1;
                    boolean wasScaleHit = collageView.scaleHandleHit;
                    collageView.rotateHandleHit = false;
                    collageView.scaleHandleHit = false;
                    collageView.invalidate();
                    break;
                }
                // A cancelled gesture only clears tracking; a handle in the middle of a drag stays
                // selected and is not synced.
                case MotionEvent.ACTION_CANCEL: {
                    logTag();
                    collageView.pointerId = -1;
                    collageView.rotateHandleHit = false;
                    collageView.scaleHandleHit = false;
                    break;
                }
                // rotationAngle goes back to 0 so that the next two-finger rotation starts fresh.
                // The pointer index sits in bits 8 to 15 of the action, so 0x0106 is a pointer-up
                // for index 1.
                case MotionEvent.ACTION_POINTER_UP: {
                    logTag();
                    collageView.rotationAngle = 0.0f;
                    int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    if (event.getPointerId(pointerIndex) == collageView.pointerId) {
                        // the active pointer went up, continue with the other one
                        int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
                        // Only the first two pointers are considered, so with three fingers down
                        // the replacement is always index 0 or 1.
                        collageView.lastX = event.getX(newPointerIndex);
                        collageView.lastY = event.getY(newPointerIndex);
                        collageView.pointerId = event.getPointerId(newPointerIndex);
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    logTag();
                    // While the scrapbook scale handle is held, moves do nothing here.
                    if (!collageView.scaleHandleHit) {
                        int pointerIndex = event.findPointerIndex(collageView.pointerId);
                        float x = event.getX(pointerIndex);
                        float y = event.getY(pointerIndex);
                        if (!scrapBookFlag) {
                            if ((collageView.meshes != null) && !collageView.meshes.isEmpty()) {
                                boolean meshActive = collageView.meshes.get(collageView.currentIndex).closed
                                        && collageView.meshes.get(collageView.currentIndex).selectedIndex >= 0;
                                if (meshActive) {
                                    if ((collageView.meshes != null) && !collageView.meshes.isEmpty()) {
                                        if (collageInfo != null && collageView.meshes.get(collageView.currentIndex).selectedIndex >= 0) {
                                            collageView.layoutMatrix.getValues(collageView.scaleValues);
                                            // DX is the step since the last move. touchXLine is
                                            // the previous x minus offsetX, so a previous x of 200
                                            // with offsetX 20 stores 180, and a new x of 210 gives
                                            // DX = 210 - 180 - 20 = 10.
                                            float DX = x - collageView.touchXLine - collageView.offsetX;
                                            float DY = y - collageView.touchYLine - collageView.offsetY;
                                            int selected = collageView.meshes.get(collageView.currentIndex).selectedIndex;
                                            // firstMove is written once per handle, from the
                                            // offset-adjusted touchXLine. lastMove is overwritten
                                            // with the offset-adjusted event position on every
                                            // move. onPostExecute replays lastMove - firstMove to
                                            // restore the drag.
                                            if ((collageInfo.firstMoveX != null) && (collageInfo.firstMoveX.get(selected) == null)) {
                                                collageInfo.firstMoveX.put(collageView.meshes.get(collageView.currentIndex).selectedIndex, collageView.touchXLine);
                                            }
                                            if ((collageInfo.firstMoveY != null) && (collageInfo.firstMoveY.get(collageView.meshes.get(collageView.currentIndex).selectedIndex) == null)) {
                                                collageInfo.firstMoveY.put(collageView.meshes.get(collageView.currentIndex).selectedIndex, collageView.touchYLine);
                                            }
                                            collageInfo.lastMoveX.put(collageView.meshes.get(collageView.currentIndex).selectedIndex, x - collageView.offsetX);
                                            collageInfo.lastMoveY.put(collageView.meshes.get(collageView.currentIndex).selectedIndex, y - collageView.offsetY);
                                            logTag();
                                            String message1 = " currentCollageIndex " + collageView.currentIndex;
                                            logTag();
                                            String message = " DXX " + DX + " x " + x;
                                            logTag();
                                            String message2 = " DYY " + DY + " y " + y;
                                            logTag();
                                            String message3 = " CollageBaseActivity.this.collageView.offsetX " + collageView.offsetX;
                                            logTag();
                                            String message4 = " CollageBaseActivity.this.collageView.offsetY " + collageView.offsetY;
                                            logTag();
                                            String message5 = " CollageBaseActivity.this.collageView.mLastTouchXLine " + collageView.touchXLine;
                                            logTag();
                                            String message6 = " CollageBaseActivity.this.collageView.mLastTouchYLine " + collageView.touchYLine;
                                            // The step is passed in view pixels without
                                            // conversion. touchXLine and touchYLine are then reset
                                            // to this event, so the next step starts from here.
                                            collageView.meshes.get(collageView.currentIndex).moveSelected(DX, DY);
                                            collageView.touchXLine = x - collageView.offsetX;
                                            collageView.touchYLine = y - collageView.offsetY;
                                            logTag();
                                            String message7 = " CollageBaseActivity.this.collageView.mLastTouchXLine " + collageView.touchXLine;
                                            logTag();
                                            String message8 = " CollageBaseActivity.this.collageView.mLastTouchYLine " + collageView.touchYLine;
                                            // Every shape of the layout is rebuilt from the moved
                                            // mesh and its padding reapplied on each move, so the
                                            // cells follow the finger.
                                            collageView.meshes.get(collageView.currentIndex).syncPointsToShapes();
                                            for (int j = 0; j < collageView.shapeLayouts.get(collageView.currentIndex).shapes.length; j++) {
                                                CollageShape shape = collageView.shapeLayouts.get(collageView.currentIndex).shapes[j];
                                                shape.restorePoints(collageView.shapeLayouts.get(collageView.currentIndex).shapes[j].points);
                                                collageView.applySpacing(collageView.currentIndex, collageView.spacing, true);
                                            }
                                            collageView.invalidate();
                                            return true;
                                        }
                                        // With a handle grabbed but no collageInfo, the move is
                                        // consumed and nothing changes.
                                        return true;
                                    }
                                }
                            }
                        }
                        // A drag that starts on empty space can pick up a shape as soon as the
                        // finger passes over one.
                        if (collageView.selectedIndex < 0) {
                            collageView.selectAt(x, y, false);
                        }
                        if (collageView.selectedIndex >= 0) {
                            // Scrapbook rotate handle: the sticker turns with the finger's angle
                            // around its centre and scales with the finger's distance from it.
                            if (scrapBookFlag && collageView.rotateHandleHit) {
                                collageView.centerPoint = collageView.shapeLayouts.get(collageView.currentIndex).shapes[collageView.selectedIndex].getCenter();
                                // Snapping compares modRotation - rotation + angle with 0, 90,
                                // 180, -180 and -90, within 4 degrees. With rotation 10,
                                // modRotation 85 and angle 13 the sum is 88, so the 90 test
                                // passes, angle becomes 10 + 90 - 85 = 15, and the sticker rotates
                                // by 10 - 15 = -5. When modRotation is already a right angle and
                                // the finger moved less than 4 degrees, nothing rotates and
                                // rotation is kept.
                                float angle = -AppUtils.angleBetween(x, y, collageView.centerPoint[0], collageView.centerPoint[1]);
                                float modRotation = collageView.getRotationDegrees(collageView.shapeLayouts.get(collageView.currentIndex).shapes[collageView.selectedIndex].matrix);
                                // snap the rotation to multiples of 90 degrees within 4 degrees
                                if (((modRotation == 0.0f) || (modRotation == 90.0f) || (modRotation == 180.0f) || (modRotation == -180.0f) || (modRotation == -90.0f))
                                        && (Math.abs(collageView.rotation - angle) < 4.0f)) {
                                    collageView.snapped = true;
                                } else {
                                    if (Math.abs(modRotation - collageView.rotation + angle) < 4.0f) {
                                        angle = collageView.rotation - modRotation;
                                        collageView.snapped = true;
                                    } else if (Math.abs(90.0f - (modRotation - collageView.rotation + angle)) < 4.0f) {
                                        angle = collageView.rotation + 90.0f - modRotation;
                                        collageView.snapped = true;
                                    } else if (Math.abs(180.0f - (modRotation - collageView.rotation + angle)) < 4.0f) {
                                        angle = collageView.rotation + 180.0f - modRotation;
                                        collageView.snapped = true;
                                    } else if (Math.abs(-180.0f - (modRotation - collageView.rotation + angle)) < 4.0f) {
                                        angle = collageView.rotation + (-180.0f) - modRotation;
                                        collageView.snapped = true;
                                    } else if (Math.abs(-90.0f - (modRotation - collageView.rotation + angle)) < 4.0f) {
                                        angle = collageView.rotation + (-90.0f) - modRotation;
                                        collageView.snapped = true;
                                    } else {
                                        collageView.snapped = false;
                                    }
                                    collageView.shapeLayouts.get(collageView.currentIndex).shapes[collageView.selectedIndex].rotateBy(collageView.rotation - angle);
                                    collageView.rotation = angle;
                                }
                                // Scale follows the ratio of the finger's current distance from
                                // the centre to its distance at lastPoint: 100 px before and 120
                                // px now give 1.2. Below a scale of 0.1 only growth is accepted,
                                // and lastPoint moves only when the scale was applied.
                                float dist = (float) Math.sqrt(((x - collageView.centerPoint[0]) * (x - collageView.centerPoint[0]))
                                        + ((y - collageView.centerPoint[1]) * (y - collageView.centerPoint[1])));
                                float lastDX = collageView.lastPoint.x - collageView.centerPoint[0];
                                float lastDY = collageView.lastPoint.y - collageView.centerPoint[1];
                                float ratio = dist / (float) Math.sqrt(lastDX * lastDX + lastDY * lastDY);
                                float scale = collageView.shapeLayouts.get(collageView.currentIndex).shapes[collageView.selectedIndex].getScale();
                                if ((scale >= 0.1f) || ((scale < 0.1f) && (ratio > 1.0f))) {
                                    collageView.shapeLayouts.get(collageView.currentIndex).shapes[collageView.selectedIndex].scaleBy(ratio, ratio);
                                    collageView.lastPoint.set(x, y);
                                }
                                collageView.invalidate();
                                return true;
                            }
                            logTag();
                            String message = "bitmapMatrixTranslate X " + (x - collageView.lastX) + " Y " + (y - collageView.lastY)
                                    + " shapeIndex " + collageView.selectedIndex;
                            // In all other cases the selected image pans by the finger's step
                            // since the last event, in both grid and scrapbook modes.
                            collageView.shapeLayouts.get(collageView.currentIndex).shapes[collageView.selectedIndex].translateBy(x - collageView.lastX, y - collageView.lastY);
                            collageView.lastX = x;
                            collageView.lastY = y;
                            collageView.invalidate();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Draws and edits one collage. shapeLayouts holds one ShapeLayout per layout variant, each
     * with the same number of shapes, and meshes and spacings run parallel to it by index.
     * currentIndex picks the variant that is drawn, touched and adjusted. The view reads many
     * fields of the enclosing activity directly, among them bitmaps, canvasWidth, canvasHeight,
     * scrapBookFlag and optionsPanel.
     */
    public class CollageView extends View {
        public Bitmap frameBitmap;
        public RectF frameRect;
        /**
         * The last size passed to applyScaleMatrix; setCurrentCollageIndex reapplies it when the
         * layout changes.
         */
        public int lastSize;
        public float lastX;
        public float touchXLine;
        public float lastY;
        public float touchYLine;
        public Bitmap[] cachedBitmaps;
        /**
         * Offsets set by calculateOffset that centre the aspect-scaled area in the canvas. Shapes,
         * hit tests and the clip all add them.
         */
        public int offsetX;
        public int offsetY;
        public Bitmap patternBitmap;
        public int previousIndex;
        public float[] centerPoint;
        public RectF tempBounds;
        public Bitmap[] shapeBitmaps;
        public Bitmap backgroundBitmap;
        public BitmapHolder bitmapHolder;
        public CollageShape selectedShape;
        public final String viewTag = CollageView.class.getSimpleName();
        public final int handleSize = 16;
        public int marginX = 0;
        public int marginY = 0;
        /**
         * 0 fills the area with patternPaint, 1 draws backgroundBitmap, and 2 draws
         * backgroundBitmap plus four nested copies. The pattern picker and setDisplayMode change
         * it.
         */
        public int drawMode = 0;
        public final RectF destRect = new RectF();
        public final Rect srcRect = new Rect();
        public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Starting values only; onDraw sets them to a quarter of the scaled canvas before each
         * frame.
         */
        public float insetX = 120.0f;
        public float insetY = 120.0f;
        public final RectF[] insetRects = {new RectF(), new RectF(), new RectF(), new RectF()};
        public float cornerRadius = 0.0f;
        /**
         * Taken from the activity's currentCollageIndex when the view is built, and kept in step
         * by setCurrentCollageIndex.
         */
        public int currentIndex = currentCollageIndex;
        public final RectF clipBounds = new RectF();
        public float rotationAngle = 0.0f;
        public final Matrix tempMatrix = new Matrix();
        public boolean rotateHandleHit = false;
        public boolean scaleHandleHit = false;
        public final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public ArrayList<PolygonMesh> meshes = new ArrayList<>();
        /**
         * Id of the pointer that is panning or dragging, or -1 when there is none.
         */
        public int pointerId = -1;
        public float scaleFactor = 1.0f;
        public final Matrix iconMatrix = new Matrix();
        public final float[] matrixValues = new float[9];
        public boolean snapped = false;
        /**
         * The last padding value given to applySpacing; setCurrentCollageIndex and the mesh drags
         * reapply it.
         */
        public float spacing = 0.0f;
        public final Paint bitmapPaint = new Paint();
        public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public Paint patternPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * The constructor replaces this with viewWidth / 29, for example about 37.2 for a width of
         * 1080.
         */
        public float handleRadius = 45.0f;
        public final Rect tmpRect = new Rect();
        /**
         * Two-finger rotation from RotateHelper, used only in scrapbook mode. rotationAngle is the
         * helper angle last applied, reset to 0 when a finger lifts, and the same five-way
         * snapping as the rotate handle applies. With rotationAngle 0, modRotation 3 and angle -1
         * the sum is 2, so angle becomes 0 - 3 = -3 and the sticker turns by 3 degrees.
         */
        public final RotateHelper.Listener rotateListener = new RotateHelper.Listener() {
            @Override
            public void onRotate(RotateHelper helper) {
                logTag();
                if (selectedIndex >= 0) {
                    float angle = helper.getAngle();
                    selectedShape = shapeLayouts.get(currentIndex).shapes[selectedIndex];
                    float modRotation = getRotationDegrees(selectedShape.matrix);
                    if (((modRotation == 0.0f) || (modRotation == 90.0f) || (modRotation == 180.0f) || (modRotation == -180.0f) || (modRotation == -90.0f))
                            && (Math.abs(rotationAngle - angle) < 4.0f)) {
                        snapped = true;
                        return;
                    }
                    if (Math.abs(modRotation - rotationAngle + angle) < 4.0f) {
                        angle = rotationAngle - modRotation;
                        snapped = true;
                    } else if (Math.abs(90.0f - (modRotation - rotationAngle + angle)) < 4.0f) {
                        angle = rotationAngle + 90.0f - modRotation;
                        snapped = true;
                    } else if (Math.abs(180.0f - (modRotation - rotationAngle + angle)) < 4.0f) {
                        angle = rotationAngle + 180.0f - modRotation;
                        snapped = true;
                    } else if (Math.abs(-180.0f - (modRotation - rotationAngle + angle)) < 4.0f) {
                        angle = rotationAngle + (-180.0f) - modRotation;
                        snapped = true;
                    } else if (Math.abs(-90.0f - (modRotation - rotationAngle + angle)) < 4.0f) {
                        angle = rotationAngle + (-90.0f) - modRotation;
                        snapped = true;
                    } else {
                        snapped = false;
                    }
                    logTag();
                    String message = "bitmapMatrixRotate angle " + (rotationAngle - angle);
                    selectedShape.rotateBy(rotationAngle - angle);
                    rotationAngle = angle;
                    invalidate();
                    requestLayout();
                }
            }
        };
        /**
         * -1 when nothing is selected; otherwise an index into the current layout's shapes,
         * shapeBitmaps and parameters.
         */
        public int selectedIndex = -1;
        public final ArrayList<ShapeLayout> shapeLayouts = new ArrayList<>();
        public final Matrix layoutMatrix = new Matrix();
        public float zoomFactor = 1.0f;
        public final ArrayList<Float> spacings = new ArrayList<>();
        public float rotation = 0.0f;
        public long createdTime = System.nanoTime();
        public final float[] scaleValues = new float[9];
        public final float[] angleValues = new float[9];
        /**
         * Aspect factors from getRatio; the drawn area is canvasWidth * scaleX by canvasHeight *
         * scaleY.
         */
        public float scaleX = 1.0f;
        public float scaleY = 1.0f;
        public final PointF lastPoint = new PointF();
        public final int viewWidth;
        public final int viewHeight;
        public final Paint debugPaint;
        /**
         * The four quarters of the view, built once in the constructor.
         */
        public final RectF quadTopLeft;
        public final RectF quadTopRight;
        public final RectF quadBottomLeft;
        public final RectF quadBottomRight;
        public final GestureDetectorCompat gestureDetector;
        public final ScaleGestureDetector scaleDetector;
        public final Bitmap rotateIcon;

        /**
         * Builds paints sized from the width (1080 gives a 7.5 px selection border and a 4.5 px
         * outline), the gesture detectors and a new rotateHelper, and then the shapes.
         * calculateOffset runs before createShapeList because it sets scaleX, scaleY and the
         * offsets that the shapes and meshes are built with. The enclosing bitmaps array must
         * already be filled.
         */
        @SuppressLint("NewApi")
        public CollageView(Context context, int width, int height) {
            super(context);
            logTag();
            borderPaint.setColor(Color.BLUE);
            borderPaint.setStyle(Paint.Style.STROKE);
            viewWidth = width;
            viewHeight = height;
            borderPaint.setStrokeWidth(width / 144.0f);
            handleRadius = viewWidth / 29.0f;
            debugPaint = new Paint();
            debugPaint.setColor(Color.RED);
            tempMatrix.reset();
            outlinePaint.setStyle(Paint.Style.STROKE);
            outlinePaint.setColor(Color.BLACK);
            outlinePaint.setStrokeWidth(viewWidth / 240.0f);
            float left = width * 0;
            float top = height * 0;
            float fullWidth = width;
            float right = fullWidth * 0.5f;
            float fullHeight = height;
            float bottom = 0.5f * fullHeight;
            quadTopLeft = new RectF(left, top, right, bottom);
            quadTopRight = new RectF(right, 0.0f * fullHeight, fullWidth * 1.0f, bottom);
            quadBottomLeft = new RectF(left, bottom, right, fullHeight * 1.0f);
            quadBottomRight = new RectF(right, bottom, fullWidth * 1.0f, fullHeight * 1.0f);
            Path pathTL = new Path();
            Path pathTR = new Path();
            Path pathBL = new Path();
            Path pathBR = new Path();
            pathTL.addRect(quadTopLeft, Path.Direction.CCW);
            pathTR.addRect(quadTopRight, Path.Direction.CCW);
            pathBL.addRect(quadBottomLeft, Path.Direction.CCW);
            pathBR.addRect(quadBottomRight, Path.Direction.CCW);
            gestureDetector = new GestureDetectorCompat(context, new GestureListener());
            scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
            rotateHelper = new RotateHelper(rotateListener);
            calculateOffset();
            patternPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            patternPaint.setColor(backgroundColor);
            String message = "........width.." + width + "..height.." + height + "....bitmapList.length..." + bitmaps.length;
            createShapeList(bitmaps.length, width, height);
            fillPaint.setColor(Color.DKGRAY);
            rotateIcon = BitmapFactory.decodeResource(getResources(), R.drawable.double_arrow);
        }

        /**
         * Gives every shape of the current layout a CornerPathEffect of this radius. Other
         * variants get it when setCurrentCollageIndex reapplies cornerRadius.
         */
        private void setCornerRadius(float value) {
            logTag();
            cornerRadius = value;
            CornerPathEffect cornerPathEffect = new CornerPathEffect(value);
            if (shapeLayouts.size() > currentIndex) {
                for (CollageShape shape : shapeLayouts.get(currentIndex).shapes) {
                    shape.setPathEffect(cornerPathEffect);
                }
            }
            postInvalidate();
        }

        /**
         * Scrapbook selection. Shapes are tested from last to first, so the one drawn on top wins.
         * A hit moves that shape, its bitmap and its Parameter to the end of the current layout's
         * arrays so that it draws on top: [A, B, C, D] with B hit becomes [A, C, D, B] and
         * selectedIndex 3. A miss, or a toggling tap on the same shape, clears the selection.
         */
        public final void selectShape(float x, float y, boolean toggle) {
            logTag();
            int shapeTotal = shapeLayouts.get(currentIndex).shapes.length;
            int lastIndex = shapeTotal - 1;
            boolean found = false;
            for (int i = lastIndex; i >= 0; i--) {
                if (shapeLayouts.get(currentIndex).shapes[i].containsPoint(x, y)) {
                    selectedIndex = i;
                    found = true;
                    break;
                }
            }
            if (previousIndex == selectedIndex && toggle) {
                clearSelection();
            } else if (!found) {
                clearSelection();
            } else if (shapeModeActive) {
                hideCropView();
            } else if (selectedIndex >= 0 && selectedIndex < shapeTotal) {
                CollageShape selectedSeg = shapeLayouts.get(currentIndex).shapes[selectedIndex];
                Bitmap shapeImage = collageView.shapeBitmaps[selectedIndex];
                Parameter parameter = parameters[selectedIndex];
                // move the touched shape to the end so it is drawn on top
                for (int i = 0; i < shapeTotal; i++) {
                    if (i >= selectedIndex) {
                        if (i < lastIndex) {
                            shapeLayouts.get(currentIndex).shapes[i] = shapeLayouts.get(currentIndex).shapes[i + 1];
                            collageView.shapeBitmaps[i] = collageView.shapeBitmaps[i + 1];
                            parameters[i] = parameters[i + 1];
                        } else {
                            shapeLayouts.get(currentIndex).shapes[i] = selectedSeg;
                            collageView.shapeBitmaps[i] = shapeImage;
                            parameters[i] = parameter;
                        }
                    }
                }
                // previousIndex follows the shift. The moved shape now sits at lastIndex and the
                // shapes after it moved down by one, so a previous 2 becomes 1 when 1 was picked.
                if (previousIndex == selectedIndex) {
                    previousIndex = lastIndex;
                } else if (previousIndex > selectedIndex) {
                    previousIndex = previousIndex - 1;
                }
                selectedIndex = lastIndex;
                if (lastIndex >= 0 && shapeLayouts.get(0).shapes.length > 0) {
                    optionsPanel.setVisibility(View.VISIBLE);
                    setSelectedTab(3);
                    showActionHolder(-1);
                }
            }
            if (selectedIndex >= 0) {
                shapeLayouts.get(currentIndex).shapes[selectedIndex].getRotationValues(matrixValues);
                scaleFactor = matrixValues[0];
            }
            postInvalidate();
        }

        /**
         * true selects drawMode 2. Outside scrapbook mode it also pushes the padding bar to its
         * maximum, which through seekBarListener applies and stores that padding. false selects
         * drawMode 1.
         */
        public void setDisplayMode(int index, boolean flag) {
            logTag();
            if (bitmapHolder == null) {
                bitmapHolder = new BitmapHolder();
            }
            if (flag) {
                drawMode = 2;
                if (!scrapBookFlag) {
                    paddingSeekBar.setProgress(paddingSeekBar.getMax());
                }
            } else {
                drawMode = 1;
            }
            if (backgroundBitmap != null) {
                computeSrcRect(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
            }
            postInvalidate();
        }

        /**
         * Centre-crops the background to the ratioWidth:ratioHeight shape. At 1:1 an 800x600
         * bitmap keeps its full height, so the crop is 600 wide and srcRect becomes (100, 0, 700,
         * 600).
         */
        public void computeSrcRect(float bitmapWidth, float bitmapHeight) {
            logTag();
            float cropHeight;
            float cropWidth;
            if (ratioHeight * bitmapWidth / ratioWidth < bitmapHeight) {
                cropHeight = ratioHeight * bitmapWidth / ratioWidth;
                cropWidth = bitmapWidth;
            } else {
                cropWidth = ratioWidth * bitmapHeight / ratioHeight;
                cropHeight = bitmapHeight;
            }
            int left = (int) ((bitmapWidth - cropWidth) / 2.0f);
            int top = (int) ((bitmapHeight - cropHeight) / 2.0f);
            srcRect.set(left, top, (int) (left + cropWidth), (int) (top + cropHeight));
        }

        /**
         * Resets the matrix and scales it about the centre of the drawn area, for example (500,
         * 500) for a 1000x1000 canvas with no offset. The flag picks the formula in computeScale,
         * and the size is remembered in lastSize.
         */
        public final void applyScaleMatrix(int index, Matrix matrixToApply, int size, boolean flag) {
            logTag();
            lastSize = size;
            matrixToApply.reset();
            float scale = computeScale(index, size, flag);
            zoomFactor = scale;
            float centerX = (offsetX + offsetX + canvasWidth * scaleX) / 2.0f;
            matrixToApply.postScale(scale, scale, centerX, (offsetY + offsetY + canvasHeight * scaleY) / 2.0f);
            invalidate();
        }

        /**
         * Pads each shape of one layout by that layout's spacing / 500 * pRadius, so a spacing of
         * 250 with pRadius 10 gives 5. Outside scrapbook mode, true leaves every shape with the
         * horizontal flag false and the vertical flag true, and false leaves both false.
         */
        public final void applySpacing(int index, float pRadius, boolean z) {
            logTag();
            spacing = pRadius;
            for (int j = 0; j < shapeLayouts.get(index).shapes.length; j++) {
                shapeLayouts.get(index).shapes[j].applyPadding(spacings.get(index).floatValue() / 500.0f * pRadius, viewWidth, viewHeight);
                if (!scrapBookFlag) {
                    shapeLayouts.get(index).shapes[j].setHorizontalFlip(z);
                    shapeLayouts.get(index).shapes[j].setVerticalFlip(z);
                    if (z) {
                        shapeLayouts.get(index).shapes[j].setHorizontalFlip(!z);
                    }
                }
            }
            postInvalidate();
        }

        /**
         * -1 clears the shader and returns to plain white, and a null or recycled bitmap is
         * ignored. Otherwise the bitmap is tiled in both directions. The shader shows only while
         * drawMode is 0.
         */
        public void setPatternBitmap(int currentTileIndex, Bitmap bitmap) {
            logTag();
            if (patternPaint == null) {
                patternPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                patternPaint.setColor(Color.WHITE);
            }
            if (currentTileIndex == -1) {
                patternPaint.setShader(null);
                patternPaint.setColor(Color.WHITE);
                postInvalidate();
            } else if ((bitmap != null) && (!bitmap.isRecycled())) {
                patternBitmap = bitmap;
                patternPaint.setShader(new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                postInvalidate();
            }
        }

        /**
         * Returns -1 when nothing is selected; otherwise returns whatever the shape returns for
         * the mode.
         */
        public final int applyShapeScaleMode(int mode) {
            logTag();
            String message = "setShapeScaleMatrix mode " + mode;
            if (selectedIndex < 0) {
                return -1;
            }
            int resultValue = shapeLayouts.get(currentIndex).shapes[selectedIndex].applyScaleMode(mode);
            invalidate();
            return resultValue;
        }

        /**
         * The smallest getMinDimension over the shapes, or 0 when the array is null, empty or
         * starts with null. createShapeList stores it per layout as that layout's spacing base.
         */
        public float getMinDimension(CollageShape[] mCollageShapes) {
            logTag();
            if ((mCollageShapes == null) || (mCollageShapes.length <= 0) || (mCollageShapes[0] == null)) {
                return 0.0f;
            }
            float retVal = mCollageShapes[0].getMinDimension();
            for (int i = 0, size = mCollageShapes.length; i < size; i++) {
                float next = mCollageShapes[i].getMinDimension();
                if (next < retVal) {
                    retVal = next;
                }
            }
            return retVal;
        }

        /**
         * Swaps two photos across every layout variant, taking both bitmaps from layout 0. It then
         * swaps every parallel record (shapeBitmaps, imageIds, imagePaths, selectedImageIds and
         * parameters) and saves the ids. Both shapes are reset with mode 1, the swap hint is
         * hidden and the selection is cleared.
         */
        public final void swapShapes(int first, int second) {
            logTag();
            Bitmap firstBitmap = shapeLayouts.get(0).shapes[first].getBitmap();
            Bitmap secondBitmap = shapeLayouts.get(0).shapes[second].getBitmap();
            for (int i = 0; i < shapeLayouts.size(); i++) {
                shapeLayouts.get(i).shapes[first].setBitmap(secondBitmap, false);
                shapeLayouts.get(i).shapes[first].applyScaleMode(1);
                shapeLayouts.get(i).shapes[second].setBitmap(firstBitmap, false);
                shapeLayouts.get(i).shapes[second].applyScaleMode(1);
            }
            Bitmap swapBitmap = collageView.shapeBitmaps[first];
            collageView.shapeBitmaps[first] = collageView.shapeBitmaps[second];
            collageView.shapeBitmaps[second] = swapBitmap;
            swapEntries(imageIds, first, second);
            swapEntries(imagePaths, first, second);
            long swapId = selectedImageIds[first];
            selectedImageIds[first] = selectedImageIds[second];
            selectedImageIds[second] = swapId;
            collageInfo.setPhotoIds(selectedImageIds);
            Parameter swapParameter = parameters[first];
            parameters[first] = parameters[second];
            parameters[second] = swapParameter;
            swapSelectView.setVisibility(View.INVISIBLE);
            clearSelection();
        }

        /**
         * A missing entry is swapped as a removal: swapping 0 and 1 in {0: a} gives {1: a}.
         */
        private <T> void swapEntries(SparseArray<T> map, int a, int b) {
            T first = map.get(a);
            T second = map.get(b);
            if (second != null) {
                map.put(a, second);
            } else {
                map.remove(a);
            }
            if (first != null) {
                map.put(b, first);
            } else {
                map.remove(b);
            }
        }

        public void clearSelection() {
            logTag();
            optionsPanel.setVisibility(View.GONE);
            setSelectedTab(0);
            selectedIndex = -1;
            postInvalidate();
        }

        /**
         * Sets the bitmap at the selected index of every layout variant, so changing layouts keeps
         * it.
         */
        public final void applyBitmap(Bitmap bitmap) {
            logTag();
            if (selectedIndex >= 0) {
                for (int i = 0; i < shapeLayouts.size(); i++) {
                    shapeLayouts.get(i).shapes[selectedIndex].setBitmap(bitmap, true);
                }
            }
        }

        /**
         * scaleY is the height-to-width ratio. Outside scrapbook mode it is capped at 1.25, with
         * scaleX shrunk to keep the proportion: a ratio of 2 gives scaleX 0.625 and scaleY 1.25,
         * and a ratio of 1 gives 1 and 1.
         */
        public PointF getRatio() {
            scaleY = 1.0f;
            scaleX = 1.0f;
            scaleY = ratioHeight / ratioWidth;
            if (!scrapBookFlag) {
                if (scaleY > 1.25f) {
                    scaleX = 1.25f / scaleY;
                    scaleY = 1.25f;
                }
            }
            return new PointF(scaleX, scaleY);
        }

        /**
         * Draws in this order: the background within the clipped, aspect-scaled area, then the
         * shapes (outside scrapbook mode, into a layer under layoutMatrix), then the selection
         * outline and frame, then the mesh handles. In drawMode 2 the insets step by a fifth of
         * the quarter size: a 1000 px wide area with scaleX 1 gives insetX 250 and rectangles 50,
         * 100, 150 and 200 px in from each edge.
         */
        @Override
        public void onDraw(Canvas canvas) {
            logTag();
            logTag();
            String message = "onDraw width " + canvasWidth + " height " + canvasHeight;
            insetX = canvasWidth * scaleX / 4.0f;
            insetY = canvasHeight * scaleY / 4.0f;
            canvas.save();
            if (drawMode == 2) {
                float stepX = insetX / 5.0f;
                float stepY = insetY / 5.0f;
                for (int i = 0; i < 4; i++) {
                    int k = i + 1;
                    insetRects[i].set(offsetX + k * stepX, offsetY + k * stepY,
                            offsetX + canvasWidth * scaleX - k * stepX, offsetY + canvasHeight * scaleY - k * stepY);
                }
            }
            clipBounds.set(offsetX, offsetY, offsetX + canvasWidth * scaleX, offsetY + canvasHeight * scaleY);
            canvas.clipRect(clipBounds);
            if (drawMode == 0) {
                canvas.drawRect(clipBounds, patternPaint);
            }
            if ((backgroundBitmap != null) && (!backgroundBitmap.isRecycled()) && ((drawMode == 1) || (drawMode == 2))) {
                destRect.set(clipBounds);
                canvas.drawBitmap(backgroundBitmap, srcRect, destRect, bitmapPaint);
                if (drawMode == 2) {
                    for (int m = 0; m < 4; m++) {
                        canvas.drawBitmap(backgroundBitmap, srcRect, insetRects[m], bitmapPaint);
                    }
                }
            }
            if (!scrapBookFlag) {
                canvas.concat(layoutMatrix);
            }
            int layerId;
            if (!scrapBookFlag) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The layer is widened by LayerConstants.LAYER_MARGIN on both sides, and its
                    // id is passed to each shape's drawShapeWithLayer.
                    layerId = canvas.saveLayer(-LayerConstants.LAYER_MARGIN, 0.0f, canvasWidth + LayerConstants.LAYER_MARGIN, canvasHeight, null);
                } else {
                    layerId = canvas.saveLayer(-LayerConstants.LAYER_MARGIN, 0.0f, canvasWidth + LayerConstants.LAYER_MARGIN, canvasHeight, null, Canvas.ALL_SAVE_FLAG);
                }
            } else {
                layerId = 0;
            }
            if (shapeLayouts.size() > currentIndex) {
                for (int j = 0; j < shapeLayouts.get(currentIndex).shapes.length; j++) {
                    boolean isSpecialIndex = j == shapeLayouts.get(currentIndex).getSpecialIndex();
                    if (scrapBookFlag) {
                        shapeLayouts.get(currentIndex).shapes[j].drawShape(canvas, canvasWidth, canvasHeight, j == selectedIndex, snapped);
                    } else {
                        String message1 = "Shape Array postion " + j + " svgindex " + shapeLayouts.get(currentIndex).shapes[j].svgIndex
                                + " bound " + shapeLayouts.get(currentIndex).shapes[j].bounds;
                        shapeLayouts.get(currentIndex).shapes[j].drawShapeWithLayer(canvas, canvasWidth, canvasHeight, layerId, isSpecialIndex, false,
                                shapeLayouts.get(currentIndex).shapes.length == 1, cropLeft, (int) panelWidth);
                    }
                }
            }
            // The blue outline is drawn only outside scrapbook mode and only when there is more
            // than one shape.
            if (!scrapBookFlag && (selectedIndex >= 0) && (shapeLayouts.get(0).shapes.length > 1)) {
                tempBounds = shapeLayouts.get(currentIndex).shapes[selectedIndex].bounds;
                String message1 = " rTemp shapeIndex " + selectedIndex + " rTemp coordinate " + tempBounds.left + " " + tempBounds.right + " "
                        + tempBounds.top + " " + tempBounds.bottom;
                canvas.drawLine(tempBounds.left, tempBounds.top, tempBounds.right, tempBounds.top, borderPaint);
                canvas.drawLine(tempBounds.left, tempBounds.top, tempBounds.left, tempBounds.bottom, borderPaint);
                canvas.drawLine(tempBounds.right, tempBounds.top, tempBounds.right, tempBounds.bottom, borderPaint);
                canvas.drawLine(tempBounds.left, tempBounds.bottom, tempBounds.right, tempBounds.bottom, borderPaint);
            }
            if ((frameBitmap != null) && (!frameBitmap.isRecycled())) {
                canvas.drawBitmap(frameBitmap, null, frameRect, bitmapPaint);
            }
            // restore() pops one level: the layer outside scrapbook mode, otherwise the save() at
            // the top. Outside scrapbook mode the top save() is popped too and the clip re-applied
            // without the layout zoom, so the handle drawing below applies the zoom once.
            canvas.restore();
            if (!scrapBookFlag) {
                canvas.restore();
                canvas.save();
                canvas.clipRect(clipBounds);
            }
            if (!scrapBookFlag) {
                // Handles are drawn under the layout zoom plus the offsets, the same mapping that
                // ACTION_DOWN inverts to hit-test them. Unselected handles are red and the grabbed
                // one is green; all of them are transparent while isBusy is set.
                if (meshes != null && meshes.get(currentIndex).closed) {
                    canvas.concat(layoutMatrix);
                    canvas.translate(offsetX, offsetY);
                    ArrayList<MeshShape> points = meshes.get(currentIndex).shapes;
                    if ((points != null) && (!points.isEmpty())) {
                        for (int i = 0; i < points.size(); i++) {
                            if (!points.get(i).hidden) {
                                if (isBusy) {
                                    handlePaint.setColor(Color.TRANSPARENT);
                                } else {
                                    handlePaint.setColor(Color.RED);
                                }
                                if (meshes.get(currentIndex).selectedIndex == i) {
                                    if (isBusy) {
                                        outlinePaint.setStyle(Paint.Style.STROKE);
                                        outlinePaint.setColor(Color.TRANSPARENT);
                                        outlinePaint.setStrokeWidth(viewWidth / 240.0f);
                                        handlePaint.setColor(Color.TRANSPARENT);
                                    } else {
                                        outlinePaint.setStyle(Paint.Style.STROKE);
                                        outlinePaint.setColor(Color.BLACK);
                                        outlinePaint.setStrokeWidth(viewWidth / 240.0f);
                                        handlePaint.setColor(Color.GREEN);
                                    }
                                }
                                canvas.drawCircle(points.get(i).center.x, points.get(i).center.y, handleRadius, handlePaint);
                                iconMatrix.reset();
                                iconMatrix.postTranslate(points.get(i).center.x - rotateIcon.getWidth() / 2, points.get(i).center.y - rotateIcon.getHeight() / 2);
                                // The arrow icon is turned by the negative arctangent of 1 /
                                // angle, converted to degrees (57.2957... is 180 / pi), so an
                                // angle of 1 gives -45 degrees.
                                iconMatrix.postRotate(-(float) (Math.atan(1.0f / points.get(i).angle) * 57.29577951308232),
                                        points.get(i).center.x, points.get(i).center.y);
                                canvas.drawBitmap(rotateIcon, iconMatrix, handlePaint);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Asks for the canvas size, adjusted to the parent's constraints through resolveSize.
         */
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(View.resolveSize(canvasWidth, widthMeasureSpec), View.resolveSize(canvasHeight, heightMeasureSpec));
        }

        /**
         * Centres the aspect-scaled area: a 1000 px canvas with scaleX 0.625 gets offsetX (1000 -
         * 625) / 2 = 187 after truncation.
         */
        public final void calculateOffset() {
            logTag();
            PointF ratios = getRatio();
            offsetX = (int) ((canvasWidth - ratios.x * canvasWidth) / 2.0f);
            offsetY = (int) ((canvasHeight - ratios.y * canvasHeight) / 2.0f);
            logTag();
            String message = "calculateOffset offsetX " + offsetX + " offsetY " + offsetY;
        }

        /**
         * false gives 1 - pRadius / 200, so 20 yields 0.9. true works from the layout's spacing: m
         * = pRadius * 2 * spacing / 500, and the result simplifies to width / (width + m). Width
         * 1000, spacing 250 and pRadius 10 give m = 10 and 1000 / 1010, about 0.990.
         */
        public float computeScale(int index, float pRadius, boolean z) {
            logTag();
            if (!z) {
                return 1.0f - pRadius / 200.0f;
            }
            float modSpacing = pRadius * 2.0f * (spacings.get(index).floatValue() / 500.0f);
            int i = canvasWidth;
            return (i - i * modSpacing / (i + modSpacing)) / i;
        }

        /**
         * Builds one PolygonMesh per layout from the point lists of its shapes, at the scaled
         * size, with a margin of half that layout's spacing. The list is cleared first, so meshes
         * stays parallel to shapeLayouts.
         */
        public void createLineList(int width, int height) {
            logTag();
            String message = "createLineList width " + width + " height " + height;
            if (meshes == null) {
                meshes = new ArrayList<>();
                logTag();
            }
            meshes.clear();
            logTag();
            String message1 = "shapeLayoutList.size() " + shapeLayouts.size();
            for (int i = 0; i < shapeLayouts.size(); i++) {
                logTag();
                String message2 = "position " + i;
                ShapeLayout shapeLayout = shapeLayouts.get(i);
                ArrayList paths = new ArrayList<>();
                for (int j = 0; j < shapeLayout.shapes.length; j++) {
                    logTag();
                    String message3 = " createLineList i " + j;
                    paths.add(new ArrayList());
                    for (PointF p : shapeLayout.shapes[j].points) {
                        logTag();
                        ((ArrayList) paths.get(j)).add(p);
                    }
                }
                PolygonMesh mesh = new PolygonMesh(paths, width, height, shapeLayouts.get(i).layoutType);
                mesh.rebuildShapes();
                mesh.margin = spacings.get(i).floatValue() / 2.0f;
                meshes.add(mesh);
            }
        }

        /**
         * Crops the selected shape's photo. When the shape holds a different bitmap from the one
         * in shapeBitmaps, both are cropped: the stored one replaces its shapeBitmaps entry only,
         * the shape's own one goes into every layout, and the Parameter gets a new serial. When
         * they are the same bitmap, a single crop does both.
         */
        public void setCropBitmap(int left, int top, int right, int bottom) {
            logTag();
            if (selectedIndex >= 0) {
                Bitmap bitmap = collageView.shapeBitmaps[selectedIndex];
                boolean resetParameters = bitmap != shapeLayouts.get(0).shapes[selectedIndex].getBitmap();
                if (resetParameters) {
                    cropBitmap(left, top, right, bottom, bitmap, false, false);
                    cropBitmap(left, top, right, bottom, shapeLayouts.get(0).shapes[selectedIndex].getBitmap(), true, true);
                } else {
                    cropBitmap(left, top, right, bottom, bitmap, false, true);
                }
                if (resetParameters && (parameters != null) && (parameters[selectedIndex] != null)) {
                    parameters[selectedIndex].setSerial(Parameter.serialCounter.getAndIncrement());
                }
                invalidate();
            }
        }

        /**
         * Out-of-range indices wrap: size or more goes to 0, and a negative index goes to the last
         * layout. Corner radius, spacing and zoom are then reapplied to the new variant. The zoom
         * uses the spacing-based formula only while lastSize equals the default size resource.
         */
        public void setCurrentCollageIndex(int index) {
            logTag();
            String message = "setCurrentCollageIndex " + index;
            currentIndex = index;
            currentCollageIndex = index;
            if (currentIndex >= shapeLayouts.size()) {
                currentIndex = 0;
                currentCollageIndex = 0;
            }
            if (currentIndex < 0) {
                currentIndex = shapeLayouts.size() - 1;
                currentCollageIndex = currentIndex;
            }
            setCornerRadius(cornerRadius);
            applySpacing(currentIndex, spacing, false);
            applyScaleMatrix(currentIndex, layoutMatrix, lastSize, lastSize == getResources().getInteger(R.integer.default_size_value));
        }

        /**
         * Sets a square frame rectangle, viewWidth on each side, and recycles any current frame
         * bitmap. A non-zero frame requests a redraw.
         */
        public void setFrame(int frame) {
            logTag();
            if (frameRect == null) {
                frameRect = new RectF(0.0f, 0.0f, viewWidth, viewWidth);
            }
            if ((frameBitmap != null) && (!frameBitmap.isRecycled())) {
                frameBitmap.recycle();
                frameBitmap = null;
            }
            if (frame != 0) {
                postInvalidate();
            }
        }

        /**
         * Switches patternPaint to a solid colour and records it in backgroundColor. The colour
         * shows while drawMode is 0.
         */
        public void setPatternPaintColor(int color) {
            logTag();
            String message = "setPatternPaintColor color " + color;
            if (patternPaint == null) {
                patternPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            }
            patternPaint.setShader(null);
            patternPaint.setColor(color);
            backgroundColor = color;
            postInvalidate();
        }

        /**
         * Builds every layout variant that GlyphBase offers for this number of photos. Each photo
         * j gets a shape from the layout's path j. When a CellFilter names that cell (the last
         * matching filter wins), its svgIndex is used; otherwise the cell's filter is used, with
         * shape mode 4 for the special index and 1 for the rest. Null bitmaps leave null slots.
         * Outside scrapbook mode, several photos get the default spacing on every layout and the
         * default size with the spacing formula, while a single photo with one recorded id gets
         * the default size with the linear one.
         */
        public final void createShapeList(int position, int width, int height) {
            logTag();
            String message = "createShapeList width " + width + " height " + height + " shapeCount " + position;
            shapeLayouts.clear();
            spacings.clear();
            GlyphBase collage = GlyphBase.create(position, width, height, scrapBookFlag);
            int shapeTotal = collage.collageLayoutList.get(0).paths.size();
            logTag();
            String message2 = "createShapeList collage.collageLayoutList.size() " + collage.collageLayoutList.size();
            for (int pointArray = 0; pointArray < collage.collageLayoutList.size(); pointArray++) {
                CollageShape[] shapes = new CollageShape[shapeTotal];
                for (int j = 0; j < position; j++) {
                    int svgIndex = -1;
                    boolean check = false;
                    if ((collage.collageLayoutList.get(pointArray).filters != null) && (!collage.collageLayoutList.get(pointArray).filters.isEmpty())) {
                        for (CellFilter filter : collage.collageLayoutList.get(pointArray).filters) {
                            if (j == filter.cellIndex) {
                                svgIndex = filter.svgIndex;
                                check = true;
                            }
                        }
                    }
                    logTag();
                    String message3 = "svgIndex " + svgIndex;
                    if (bitmaps[j] != null) {
                        if (check) {
                            shapes[j] = new CollageShape(collage.collageLayoutList.get(pointArray).paths.get(j), bitmaps[j], null, offsetX, offsetY,
                                    scrapBookFlag, j, false, defaultBitmap, fallbackBitmap, viewWidth,
                                    collage.collageLayoutList.get(pointArray).getFlag(), svgIndex, width, height, j, collageInfo);
                            if (scrapBookFlag) {
                                shapes[j].setBorderDrawable(frameDrawable);
                            }
                        } else {
                            int shapeMode = j == collage.collageLayoutList.get(pointArray).getSpecialIndex() ? 4 : 1;
                            shapes[j] = new CollageShape(collage.collageLayoutList.get(pointArray).paths.get(j), bitmaps[j],
                                    collage.collageLayoutList.get(pointArray).getFilter(j), offsetX, offsetY, scrapBookFlag, j, false,
                                    defaultBitmap, fallbackBitmap, viewWidth, shapeMode,
                                    collage.collageLayoutList.get(pointArray).getFlag(), width, height, j, collageInfo);
                            if (scrapBookFlag) {
                                shapes[j].setBorderDrawable(frameDrawable);
                            }
                            logTag();
                            String message4 = "createShapeList shapeMode " + shapeMode;
                        }
                    }
                }
                spacings.add(Float.valueOf(getMinDimension(shapes)));
                ShapeLayout layout = new ShapeLayout(shapes);
                layout.layoutType = collage.collageLayoutList.get(pointArray).layoutType;
                layout.setSpecialIndex(collage.collageLayoutList.get(pointArray).getSpecialIndex());
                shapeLayouts.add(layout);
            }
            if (!scrapBookFlag) {
                if (position != 1) {
                    for (int i = 0; i < shapeLayouts.size(); i++) {
                        logTag();
                        String message4 = "createShapeList index " + i + " shapeLayoutList " + shapeLayouts.size();
                        applySpacing(i, getResources().getInteger(R.integer.default_space_value), false);
                    }
                    applyScaleMatrix(0, layoutMatrix, getResources().getInteger(R.integer.default_size_value), true);
                } else if (imageIds.size() == 1) {
                    applyScaleMatrix(0, layoutMatrix, getResources().getInteger(R.integer.default_size_value), false);
                }
            }
            if (!scrapBookFlag) {
                createLineList((int) (width * scaleX), (int) (height * scaleY));
            }
        }

        /**
         * Deletes photo index and rebuilds the collage without it. The remaining ids are read in
         * key order, so {0: 5, 1: 7, 2: 9} with index 1 removed gives [5, 9]. The ids go to
         * collageInfo and selectedImageIds, and into the bundle when any remain, before
         * reloadCollage runs.
         */
        public final void resetShape(int index, int width, int height) {
            logTag();
            imagePaths.remove(index);
            imageIds.remove(index);
            int size = imageIds.size();
            long[] ids = new long[size];
            for (int i = 0; i < imageIds.size(); i++) {
                int key = imageIds.keyAt(i);
                ids[i] = imageIds.get(key);
            }
            collageInfo.setPhotoIds(ids);
            selectedImageIds = ids;
            if (currentBundle != null && size > 0) {
                currentBundle.putLongArray("photo_id_list", selectedImageIds);
            }
            reloadCollage(cropLeft, cropTop, cropRight, cropBottom, width, height);
        }

        /**
         * Right and bottom are clamped to the bitmap, and an empty width or height does nothing:
         * on an 800x600 bitmap, (100, 50, 900, 700) becomes a 700x550 crop at (100, 50).
         * createBitmap can return the source itself, so the source is recycled only when a new
         * bitmap comes back. keepShapeBitmap leaves shapeBitmaps alone, and applyToShapes puts the
         * crop into every layout.
         */
        public void cropBitmap(int left, int top, int right, int bottom, Bitmap source, boolean keepShapeBitmap, boolean applyToShapes) {
            logTag();
            int width = source.getWidth();
            int height = source.getHeight();
            if (right > width) {
                right = width;
            }
            if (bottom > height) {
                bottom = height;
            }
            int cropWidth = right - left;
            if (cropWidth > 0) {
                int cropHeight = bottom - top;
                if (cropHeight > 0) {
                    Bitmap localBitmap = Bitmap.createBitmap(source, left, top, cropWidth, cropHeight);
                    if (source != localBitmap) {
                        source.recycle();
                    }
                    if (!keepShapeBitmap) {
                        collageView.shapeBitmaps[selectedIndex] = localBitmap;
                    }
                    if (applyToShapes) {
                        for (int i = 0; i < shapeLayouts.size(); i++) {
                            shapeLayouts.get(i).shapes[selectedIndex].setBitmap(localBitmap, false);
                            if (scrapBookFlag) {
                                shapeLayouts.get(i).shapes[selectedIndex].updateMatrix();
                            }
                        }
                    }
                }
            }
        }

        /**
         * atan2 of matrix values 1 and 0, in degrees, rounded to a whole number so the snapping
         * tests can compare it with exact right angles. A matrix from setRotate(90) has value 1
         * equal to -1 and value 0 equal to 0, so it gives -90.
         */
        public float getRotationDegrees(Matrix mMatrix) {
            logTag();
            mMatrix.getValues(angleValues);
            return Math.round(Math.atan2(angleValues[1], angleValues[0]) * 57.29577951308232);
        }

        public void hideCropView() {
            logTag();
            cropView.setVisibility(View.INVISIBLE);
            shapeModeActive = false;
            if (selectedIndex >= 0) {
                showPanel();
                setPanelVisibility(View.INVISIBLE);
            }
        }

        /**
         * Scrapbook mode uses selectShape, which reorders the shapes; grid mode uses
         * selectCollageShape, which keeps their order.
         */
        public final void selectAt(float x, float y, boolean toggle) {
            logTag();
            if (scrapBookFlag) {
                selectShape(x, y, toggle);
            } else {
                selectCollageShape(x, y, toggle);
            }
        }

        /**
         * Grid selection by each shape's region, at the tap point truncated to whole pixels, so
         * (120.7, 30.2) tests (120, 30); the last matching shape wins, and a miss leaves
         * selectedIndex as it was. In swap mode, a second, different shape swaps with the first
         * and ends swap mode. Otherwise a toggling tap on the previous shape clears the selection,
         * and a hit opens the options panel on tab 3.
         */
        public final void selectCollageShape(float tapX, float tapY, boolean toggle) {
            logTag();
            String message = "1 selectCurrentShapeCollage this.previousIndex " + previousIndex;
            logTag();
            String message1 = "-1 selectCurrentShapeCollage " + shapeLayouts.get(currentIndex).shapes.length;
            int previousSelectedIndex = selectedIndex;
            for (int i = 0; i < shapeLayouts.get(currentIndex).shapes.length; i++) {
                if (shapeLayouts.get(currentIndex).shapes[i].region.contains((int) tapX, (int) tapY)) {
                    selectedIndex = i;
                    logTag();
                    String message2 = "-2 selectCurrentShapeCollage " + selectedIndex;
                }
            }
            if (shapeModeActive) {
                logTag();
                hideCropView();
            } else if (swapMode) {
                logTag();
                if (previousSelectedIndex != selectedIndex && previousSelectedIndex > -1 && selectedIndex > -1) {
                    swapShapes(selectedIndex, previousSelectedIndex);
                    swapMode = false;
                }
            } else if ((previousIndex == selectedIndex) && toggle) {
                logTag();
                clearSelection();
            } else if ((selectedIndex >= 0) && (shapeLayouts.get(0).shapes.length > 0)) {
                logTag();
                optionsPanel.setVisibility(View.VISIBLE);
                setSelectedTab(3);
                showActionHolder(-1);
            }
            if (selectedIndex >= 0) {
                logTag();
                shapeLayouts.get(currentIndex).shapes[selectedIndex].getRotationValues(matrixValues);
                scaleFactor = matrixValues[0];
            }
            postInvalidate();
        }

        /**
         * Pinch scaling of the selected shape. The detector's per-event factor is clamped to the
         * range 0.1 to 5. Scrapbook stickers scale as a whole, and grid images scale about the
         * centre of their cell bounds.
         */
        public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

            public ScaleListener() {
                logTag();
            }

            @Override
            public boolean onScale(ScaleGestureDetector sDetector) {
                logTag();
                String tag = viewTag;
                String message = ".ScaleListener.onScale..CollageView.this.shapeIndex....." + selectedIndex;
                if (selectedIndex >= 0) {
                    scaleFactor = sDetector.getScaleFactor();
                    if (sDetector.isInProgress()) {
                        scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 5.0f));
                        selectedShape = shapeLayouts.get(currentIndex).shapes[selectedIndex];
                    } else {
                        scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 5.0f));
                        selectedShape = shapeLayouts.get(currentIndex).shapes[selectedIndex];
                    }
                    if (scrapBookFlag) {
                        selectedShape.scaleBy(scaleFactor, scaleFactor);
                    } else {
                        logTag();
                        String message1 = "bitmapMatrixScale CollageView.this.mScaleFactor " + scaleFactor + " center x "
                                + selectedShape.bounds.centerX() + " center y " + selectedShape.bounds.centerY();
                        selectedShape.scaleAround(scaleFactor, scaleFactor, selectedShape.bounds.centerX(), selectedShape.bounds.centerY());
                    }
                    invalidate();
                    requestLayout();
                }
                return true;
            }
        }

        /**
         * A single tap selects with toggling, so tapping the shape that ACTION_DOWN found already
         * selected deselects it. A double tap selects without toggling and applies mode 1, as the
         * centre button does. Neither selects while the scrapbook scale handle is held.
         */
        public class GestureListener extends GestureDetector.SimpleOnGestureListener {

            public GestureListener() {
                logTag();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!scaleHandleHit) {
                    collageView.selectAt(e.getX(), e.getY(), false);
                }
                if (collageView.currentIndex < 0) {
                    return false;
                }
                collageView.applyShapeScaleMode(1);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (!scaleHandleHit) {
                    collageView.selectAt(e.getX(), e.getY(), true);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return true;
            }
        }
    }
}
