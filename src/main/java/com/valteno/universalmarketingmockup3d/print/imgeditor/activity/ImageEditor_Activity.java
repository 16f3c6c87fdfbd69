/*
 * Runs an image editing screen. It loads an image from a URI extra, or else from the app-wide logo
 * bitmap. Flips and mirrors are done here, while crop, border and filter work goes to child
 * activities. Two bitmaps are kept apart: the committed image lives in the shared EditorState, and
 * currentBitmap holds a preview that only ApplyTask commits. Every commit adds an entry to the
 * static GalleryWriter history, and undo, redo and child results reload the entry at
 * GalleryWriter.currentIndex from its file. Save and back both leave through saveAndFinish, which
 * clears the history and returns RESULT_OK with the mode, the path and the index.
 */
package com.valteno.universalmarketingmockup3d.print.imgeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valteno.universalmarketingmockup3d.AppController;
import com.valteno.universalmarketingmockup3d.MainActivity;
import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.print.activity.ImagePickerActivity;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;

import unnamed.BackgroundTask;
import unnamed.EditorState;
import unnamed.GalleryWriter;
import unnamed.MediaFileUtils;
import unnamed.InitializationStatus;
import unnamed.InitializationListener;
import unnamed.MessageHelper;
import unnamed.ActionDialog;

public class ImageEditor_Activity extends AppCompatActivity implements View.OnClickListener {
    public AdView adView;

    /**
     * Set from the logo bitmap's size in onCreate when it exists, and left at 0 otherwise.
     * saveAndFinish only checks that both are non-zero before it refreshes the media store.
     */
    public int bitmapHeight;
    public int bitmapWidth;
    /**
     * Working bitmap for previews and reloads. Flip and mirror taps write here while
     * EditorState.currentImage stays committed, so Cancel can show the committed image again and
     * Done can commit this one.
     */
    public Bitmap currentBitmap;

    public Uri imageUri;
    public String mode;
    public ImageView mainImageView;
    /**
     * Instance used for stepping and clearing, while the entry list and currentIndex are static on
     * GalleryWriter and so are shared with every other user of that class.
     */
    public GalleryWriter editHistory;
    public ImageButton hideSubOptionsButton;
    public ImageView undoButton;
    public ImageView redoButton;
    public ImageView resetButton;
    public RelativeLayout progressLayout;
    public ImageView undoCountView;
    public ImageView redoCountView;
    /**
     * Badge drawables indexed by a count: entry 0 is the resource id 0, which clears the badge,
     * and entries 1 to 9 are numbered badges, giving ten slots in all.
     */
    public Integer[] countDrawables;
    public View tutorialView;
    /**
     * Reset to -1 when no history badge applies, and set to currentIndex by updateHistoryIcons
     * when there are at least two entries.
     */
    public int lastIndex;
    public LinearLayout subTabBar;
    public LinearLayout cancelApplyBar;
    public ApplyTask applyTask;
    public FlipTask flipTask;
    public int typeId;
    public int orientation;
    /**
     * Only the value "1" matters: it hides the gallery button in onCreate and is required by the
     * save branch of saveAndFinish.
     */
    public String saveToSd = "";
    public ImageView horizontalIcon;
    public ImageView verticalIcon;
    public TextView horizontalLabel;
    public TextView verticalLabel;
    /**
     * Chooses what the horizontal and vertical buttons do: true builds a mirrored composite, false
     * flips the image. ApplyTask also reads it to choose the history label.
     */
    public boolean mirrored = false;
    /**
     * Instance field that is not saved in a bundle here, so a new instance of the activity starts
     * with false and shows the tutorial again.
     */
    public boolean tutorialShown = false;
    /**
     * Path handed back to the caller. It is set by a save, or by the picker branch to the picked
     * URI's string form, and stays "" otherwise.
     */
    public String savedPath = "";

    public String uriText;

    /**
     * Puts the extras that onCreate reads under the keys "uri", "Mode", "orientation", "type" and
     * "savetosd", then starts the editor for a result under the caller's request code.
     */
    public static void startEditor(Activity activity, String imageUri, String editMode, int orientation, int typeId, String saveToSdFlag, int requestCode) {
        Intent intent = new Intent(activity, ImageEditor_Activity.class);
        intent.putExtra("uri", imageUri);
        intent.putExtra("Mode", editMode);
        intent.putExtra("orientation", orientation);
        intent.putExtra("type", typeId);
        intent.putExtra("savetosd", saveToSdFlag);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Used by the image loader callback and by ApplyTask to commit a bitmap through
     * setCurrentImage.
     */
    private void applyBitmap(Bitmap bitmap) {
        setCurrentImage(bitmap);
    }

    /**
     * Redraws the main view and the undo and redo badges from the shared state. Undo shows
     * currentIndex and redo shows the number of entries after it. For example, with 4 entries and
     * currentIndex 1, undo shows countDrawables[1] and redo shows countDrawables[2].
     */
    public final void updateHistoryIcons() {
        if (EditorState.imageLoaded) {
            // Replaces the preview with a blank ARGB_8888 bitmap of the committed size. A
            // horizontal or vertical flip made before the flip button is tapped acts on this
            // bitmap.
            currentBitmap = Bitmap.createBitmap(EditorState.imageWidth, EditorState.imageHeight, Bitmap.Config.ARGB_8888);
            mainImageView.setImageBitmap(EditorState.currentImage);

            lastIndex = -1;
            // With one entry or none, no badges are drawn. When currentIndex is 0,
            // countDrawables[0] is 0, so the undo button keeps its image and its badge is cleared.
            if (GalleryWriter.history.size() > 1) {
                lastIndex = GalleryWriter.currentIndex;
                if (countDrawables[lastIndex] != 0) {
                    undoButton.setImageResource(R.drawable.undo_switch);
                }
                undoCountView.setImageResource(countDrawables[lastIndex]);
                if (GalleryWriter.history.size() - 1 > lastIndex) {
                    redoButton.setImageResource(R.drawable.redo_switch);
                    redoCountView.setImageResource(countDrawables[(GalleryWriter.history.size() - 1) - lastIndex]);
                }
            }
            resetButton.setImageResource(R.drawable.main_reset_switch);
        }
    }

    /**
     * Makes src the committed image and sets EditorState's size to it. It also sets imageLoaded,
     * which updateHistoryIcons checks.
     */
    public final void setCurrentImage(Bitmap src) {
        EditorState.imageLoaded = true;
        EditorState.setImage(true, src);
        EditorState.imageWidth = src.getWidth();
        EditorState.imageHeight = src.getHeight();
    }

    /**
     * Restores the first history entry, which is the base image, into both EditorState and the
     * view, then empties the history and turns off the undo and redo buttons and badges. With an
     * empty history or a failed decode, the current image stays as it is.
     */
    public final void resetEditor() {
        if (GalleryWriter.history.size() > 0 && GalleryWriter.history.get(0).path != null) {
            currentBitmap = BitmapFactory.decodeFile(GalleryWriter.history.get(0).path, EditorState.decodeOptions);
            if (currentBitmap != null) {
                setCurrentImage(currentBitmap);
                mainImageView.setImageBitmap(currentBitmap);
            }
        }
        // The decode must run before this step, because the path comes from entry 0 of the list
        // that is being cleared. GalleryWriter.currentIndex is not reset in this method.
        editHistory.clearHistory(getApplicationContext(), null);
        GalleryWriter.history.removeAll(GalleryWriter.history);
        GalleryWriter.history.clear();
        undoButton.setImageResource(R.drawable.main_undo_off);
        redoButton.setImageResource(R.drawable.main_redo_off);
        undoCountView.setImageResource(0);
        redoCountView.setImageResource(0);
    }

    /**
     * Acts only when the sub tab bar is visible, and hides it together with its hide button.
     */
    public void hideSubOption(View view) {
        if (subTabBar.getVisibility() == View.VISIBLE) {
            hideSubOptionsButton.setVisibility(View.GONE);
            subTabBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes are 11 crop, 12 border, 13 filter and magic, and REQUEST_PICK_IMAGE gallery
        // picker. For 11 to 13, the entry at currentIndex is reloaded from its file with the decode
        // options stored for that index.
        switch (requestCode) {
            case 11:
                if (requestCode == 11 && resultCode == RESULT_OK) {
                    // At the newest entry there is nothing left to redo, so the redo button is
                    // shown as off.
                    if (GalleryWriter.currentIndex == GalleryWriter.history.size() - 1) {
                        redoButton.setImageResource(R.drawable.main_redo_off);
                    }
                    // Only this request code checks currentIndex for a negative value. With 12
                    // entries and index 0, the redo count of 11 is not below the array length of
                    // 10, so the reload is skipped.
                    if (GalleryWriter.currentIndex >= 0 && countDrawables.length > (GalleryWriter.history.size() - 1) - GalleryWriter.currentIndex) {
                        undoButton.setImageResource(R.drawable.undo_switch);
                        undoCountView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.count_fade));
                        redoCountView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.count_fade));
                        redoCountView.setImageResource(countDrawables[(GalleryWriter.history.size() - 1) - GalleryWriter.currentIndex]);
                        undoCountView.setImageResource(countDrawables[GalleryWriter.currentIndex]);
                        // Each index has its own decode options from GalleryWriter, so an entry is
                        // decoded the way it was recorded. A null decode leaves the committed
                        // image unchanged.
                        BitmapFactory.Options options = editHistory.getDecodeOptions(GalleryWriter.currentIndex);
                        currentBitmap = BitmapFactory.decodeFile(GalleryWriter.history.get(GalleryWriter.currentIndex).path, options);
                        if (currentBitmap != null) {
                            setCurrentImage(currentBitmap);
                            mainImageView.setImageBitmap(currentBitmap);
                        }
                    }
                    return;
                }
                return;
            case 12:
                if (requestCode == 12 && resultCode == RESULT_OK) {
                    if (GalleryWriter.currentIndex == GalleryWriter.history.size() - 1) {
                        redoButton.setImageResource(R.drawable.main_redo_off);
                    }
                    undoButton.setImageResource(R.drawable.undo_switch);
                    undoCountView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.count_fade));
                    redoCountView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.count_fade));
                    redoCountView.setImageResource(countDrawables[(GalleryWriter.history.size() - 1) - GalleryWriter.currentIndex]);
                    undoCountView.setImageResource(countDrawables[GalleryWriter.currentIndex]);
                    BitmapFactory.Options options = editHistory.getDecodeOptions(GalleryWriter.currentIndex);
                    currentBitmap = BitmapFactory.decodeFile(GalleryWriter.history.get(GalleryWriter.currentIndex).path, options);
                    if (currentBitmap != null) {
                        setCurrentImage(currentBitmap);
                        mainImageView.setImageBitmap(currentBitmap);
                    }
                    return;
                }
                return;
            case 13:
                if (requestCode == 13 && resultCode == RESULT_OK) {
                    if (GalleryWriter.currentIndex == GalleryWriter.history.size() - 1) {
                        redoButton.setImageResource(R.drawable.main_redo_off);
                    }
                    undoButton.setImageResource(R.drawable.undo_switch);
                    undoCountView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.count_fade));
                    redoCountView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.count_fade));
                    // The length checks keep each badge index inside the ten-entry array. A count
                    // of 10 or more leaves that badge as it was, while the image reload still
                    // runs.
                    if (countDrawables.length > (GalleryWriter.history.size() - 1) - GalleryWriter.currentIndex) {
                        redoCountView.setImageResource(countDrawables[(GalleryWriter.history.size() - 1) - GalleryWriter.currentIndex]);
                    }
                    if (countDrawables.length > GalleryWriter.currentIndex) {
                        undoCountView.setImageResource(countDrawables[GalleryWriter.currentIndex]);
                    }
                    BitmapFactory.Options options = editHistory.getDecodeOptions(GalleryWriter.currentIndex);
                    currentBitmap = BitmapFactory.decodeFile(GalleryWriter.history.get(GalleryWriter.currentIndex).path, options);
                    if (currentBitmap != null) {
                        setCurrentImage(currentBitmap);
                        mainImageView.setImageBitmap(currentBitmap);
                    }
                    return;
                }
                return;
            // Any result from the gallery picker first resets the editor, which drops the previous
            // image's history. The picked image becomes the committed image but is not added to
            // the history, so the next Done records it as the base entry.
            case MainActivity.REQUEST_PICK_IMAGE:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    // The picked URI arrives as a string under this key. A cancelled result or a
                    // missing key leaves the editor as it was.
                    if (resultCode == RESULT_OK && extras != null && extras.containsKey("nl.changer.changer.nl.polypicker.extra.selected_image_uris")) {

                        resetEditor();

                        try {
                            resetEditor();

                            this.uriText = extras.getString("nl.changer.changer.nl.polypicker.extra.selected_image_uris");
                            String uriTextMessage = "onActivityResult: uri_str " + this.uriText;

                            this.imageUri = Uri.parse(uriText);
                            String uriMessage = "onActivityResult: uri " + this.imageUri;

                            // Keeps the picked URI's string form as the path that saveAndFinish
                            // would return if nothing is saved.
                            this.savedPath = this.imageUri.toString();
                            String pathMessage = "onActivityResult: path " + this.savedPath;

                            // From API 28 the image is decoded from a read-only file descriptor
                            // opened through the content resolver. Older versions use MediaStore's
                            // getBitmap. Failures are printed, and the editor keeps whatever
                            // resetEditor restored.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                try {
                                    ParcelFileDescriptor pfd = this.getContentResolver().openFileDescriptor(imageUri, "r");
                                    this.currentBitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
                                    pfd.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                this.currentBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                            }


                            if (currentBitmap != null) {
                                setCurrentImage(currentBitmap);
                                mainImageView.setImageBitmap(currentBitmap);
                            }

                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }

                    }
                    break;

                }
        }
    }

    @Override
    public void onBackPressed() {
        // Passes an empty path, so saveAndFinish always takes its non-saving branch here, yet it
        // still reports RESULT_OK to the caller.
        saveAndFinish("");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.btnActionCancel: {
                // Drops the flip or mirror preview by showing the committed image again.
                // currentBitmap still holds the preview until a later step replaces it.
                runOnUiThread(() -> {
                    ImageEditor_Activity.this.cancelApplyBar.setVisibility(View.GONE);
                    ImageEditor_Activity.this.hideSubOptionsButton.setVisibility(View.GONE);
                    ImageEditor_Activity.this.subTabBar.setVisibility(View.GONE);
                    ImageEditor_Activity.this.mainImageView.setImageBitmap(EditorState.currentImage);
                });
                break;
            }
            case R.id.btnActionDone: {
                // Commits the preview in currentBitmap through ApplyTask. The cancel and apply bar
                // only becomes visible after a horizontal or vertical tap, so what is applied is a
                // flip or a mirror.
                applyTask = new ApplyTask();
                applyTask.executeOnExecutor(BackgroundTask.EXECUTOR, new Bitmap[0]);
                break;
            }
            case R.id.button_gallery: {
                // Opens the picker with the current type and orientation. Its result is handled by
                // the REQUEST_PICK_IMAGE case of onActivityResult.
                startActivityForResult(new Intent(ImageEditor_Activity.this, ImagePickerActivity.class)
                                .putExtra("order_id", "")
                                .putExtra("type_id", typeId)
                                .putExtra("orientation", orientation)
                        , MainActivity.REQUEST_PICK_IMAGE
                );
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            }
            case R.id.lyAction_Save: {
                // A file is written only when currentIndex is past the first history entry, which
                // means at least one applied edit. Otherwise savedPath keeps its earlier value,
                // either "" or the picked URI string.
                if (GalleryWriter.currentIndex > 0) {


                    String typeMessage = "onClick: if type_id " + typeId + " Utils.SUBCAT_SUBLIMATION_PRINT 375";

                    // Type 375 passes 2 as saveBitmap's sixth argument, and every other type
                    // passes 1. The committed image is what gets saved, not the preview.
                    if (typeId == 375) {
                        savedPath = MediaFileUtils.saveBitmap(ImageEditor_Activity.this, EditorState.currentImage, "EDITED_IMAGE", null, null, 2, null);
                    } else {
                        savedPath = MediaFileUtils.saveBitmap(ImageEditor_Activity.this, EditorState.currentImage, "EDITED_IMAGE", null, null, 1, null);
                    }
                }

                String pathMessage = "onClick: path " + savedPath;
                hideSubOptionsButton.setVisibility(View.GONE);
                subTabBar.setVisibility(View.GONE);
                cancelApplyBar.setVisibility(View.GONE);

                // The sub bars are hidden before leaving, and saveAndFinish clears the history and
                // finishes the activity.
                saveAndFinish(savedPath);
                break;
            }
            case R.id.lyTuto: {
                tutorialView.setVisibility(View.GONE);
                break;
            }
            case R.id.main_redo:
                hideSubOptionsButton.setVisibility(View.GONE);
                subTabBar.setVisibility(View.GONE);
                cancelApplyBar.setVisibility(View.GONE);
                // Equivalent to a non-empty history and step(false) returning true. The
                // short-circuit means step is never called on an empty history, and a failed step
                // changes neither the icons nor the image.
                if (!(GalleryWriter.history.isEmpty() || !editHistory.step(false))) {
                    if (GalleryWriter.currentIndex == GalleryWriter.history.size() - 1) {
                        redoButton.setImageResource(R.drawable.main_redo_off);
                    }
                    undoButton.setImageResource(R.drawable.undo_switch);
                    undoCountView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.count_fade));
                    redoCountView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.count_fade));
                    redoCountView.setImageResource(countDrawables[(GalleryWriter.history.size() - 1) - GalleryWriter.currentIndex]);
                    undoCountView.setImageResource(countDrawables[GalleryWriter.currentIndex]);
                    BitmapFactory.Options options = editHistory.getDecodeOptions(GalleryWriter.currentIndex);
                    currentBitmap = BitmapFactory.decodeFile(GalleryWriter.history.get(GalleryWriter.currentIndex).path, options);
                    if(currentBitmap != null) {

                        setCurrentImage(currentBitmap);
                        mainImageView.setImageBitmap(currentBitmap);
                    }
                    // Counted only after a step that succeeded. The same applies to undoCount in
                    // the undo branch.
                    EditorState.redoCount++;
                    return;
                }
                return;
            case R.id.main_reset:
                showResetDialog();
                break;
            case R.id.main_undo: {
                hideSubOptionsButton.setVisibility(View.GONE);
                subTabBar.setVisibility(View.GONE);
                cancelApplyBar.setVisibility(View.GONE);
                // Undo mirrors redo: step(true) moves currentIndex back, and the entry there is
                // decoded and committed. Reaching index 0 turns the undo button off, and redo is
                // always turned back on.
                if (!(GalleryWriter.history.isEmpty() || !editHistory.step(true))) {
                    if (GalleryWriter.currentIndex == 0) {
                        undoButton.setImageResource(R.drawable.main_undo_off);
                    }
                    redoButton.setImageResource(R.drawable.redo_switch);
                    undoCountView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.count_fade));
                    redoCountView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.count_fade));
                    undoCountView.setImageResource(countDrawables[GalleryWriter.currentIndex]);
                    redoCountView.setImageResource(countDrawables[(GalleryWriter.history.size() - 1) - GalleryWriter.currentIndex]);
                    BitmapFactory.Options options = editHistory.getDecodeOptions(GalleryWriter.currentIndex);
                    currentBitmap = BitmapFactory.decodeFile(GalleryWriter.history.get(GalleryWriter.currentIndex).path, options);
                    if(currentBitmap != null) {

                        setCurrentImage(currentBitmap);
                        mainImageView.setImageBitmap(currentBitmap);
                    }
                    EditorState.undoCount++;
                }
                int reachIndex = GalleryWriter.history.size() - 1 - GalleryWriter.currentIndex;
                return;
            }
            default:
                switch (id) {
                    case R.id.lyAction_border:
                        hideSubOptionsButton.setVisibility(View.GONE);
                        subTabBar.setVisibility(View.GONE);
                        cancelApplyBar.setVisibility(View.GONE);
                        Intent borderIntent = new Intent(ImageEditor_Activity.this, Activity_Border_LiveBorder.class);
                        borderIntent.putExtra("type", typeId);
                        // Request code 12 is routed back to the border case of onActivityResult.
                        // This launch sends only the type and no URI.
                        startActivityForResult(borderIntent, 12);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        break;
                    case R.id.lyAction_crop:
                        hideSubOptionsButton.setVisibility(View.GONE);
                        subTabBar.setVisibility(View.GONE);
                        cancelApplyBar.setVisibility(View.GONE);
                        Intent intent = new Intent(ImageEditor_Activity.this, Activity_LiveCrop_Rotate.class);
                        intent.putExtra("uri", String.valueOf(imageUri));
                        intent.putExtra("type", typeId);
                        // Request code 11 is the crop case. The URI goes as a string, and the
                        // child is expected to add its result to the shared history that
                        // onActivityResult then reloads.
                        startActivityForResult(intent, 11);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        break;
                    case R.id.lyAction_filter:
                        hideSubOptionsButton.setVisibility(View.GONE);
                        subTabBar.setVisibility(View.GONE);
                        cancelApplyBar.setVisibility(View.GONE);
                        Intent intent2 = new Intent(ImageEditor_Activity.this, Image_Filter_Activity.class);
                        intent2.putExtra("uri", String.valueOf(imageUri));
                        intent2.putExtra("type", typeId);
                        // The filter and magic screens share request code 13. Magic differs only
                        // in its extra "magic" flag, so both results reload the same way.
                        startActivityForResult(intent2, 13);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        break;
                    case R.id.lyAction_flip:
                        hideSubOptionsButton.setVisibility(View.VISIBLE);
                        subTabBar.setVisibility(View.VISIBLE);
                        cancelApplyBar.setVisibility(View.GONE);
                        horizontalLabel.setText(getString(R.string.horizontal_flip));
                        verticalLabel.setText(getString(R.string.vertical_flip));
                        horizontalIcon.setImageResource(R.drawable.ic_action_flip_horizontal);
                        verticalIcon.setImageResource(R.drawable.ic_action_flip_vertical);
                        mirrored = false;
                        // Entering flip mode resets the preview to the committed image, so the
                        // first flip starts from what is committed.
                        currentBitmap = EditorState.currentImage;
                        break;
                    case R.id.lyAction_horizontal:
                        hideSubOptionsButton.setVisibility(View.VISIBLE);
                        subTabBar.setVisibility(View.VISIBLE);
                        cancelApplyBar.setVisibility(View.VISIBLE);
                        // Mirroring always starts from the committed image, so repeated taps
                        // replace the preview instead of stacking. Flipping acts on currentBitmap,
                        // so a second horizontal tap flips the preview back.
                        if (mirrored) {
                            currentBitmap = mirrorBitmap(EditorState.currentImage, false);
                            mainImageView.setImageBitmap(currentBitmap);
                        } else {
                            // Mode 2 scales the x axis by -1. The result reaches currentBitmap in
                            // FlipTask's post step, not at once.
                            flipTask = new FlipTask(currentBitmap, 2);
                            flipTask.executeOnExecutor(BackgroundTask.EXECUTOR, new Bitmap[0]);
                        }
                        break;
                    case R.id.lyAction_magic:
                        hideSubOptionsButton.setVisibility(View.GONE);
                        subTabBar.setVisibility(View.GONE);
                        cancelApplyBar.setVisibility(View.GONE);
                        Intent magicIntent = new Intent(ImageEditor_Activity.this, Image_Filter_Activity.class);
                        magicIntent.putExtra("uri", String.valueOf(imageUri));
                        magicIntent.putExtra("magic", "magic");
                        magicIntent.putExtra("type", typeId);
                        startActivityForResult(magicIntent, 13);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        break;
                    case R.id.lyAction_mirror:
                        hideSubOptionsButton.setVisibility(View.VISIBLE);
                        subTabBar.setVisibility(View.VISIBLE);
                        cancelApplyBar.setVisibility(View.GONE);
                        horizontalLabel.setText(getString(R.string.horizontal_mirror));
                        verticalLabel.setText(getString(R.string.vertical_mirror));
                        horizontalIcon.setImageResource(R.drawable.ic_action_mirror_horizontal);
                        verticalIcon.setImageResource(R.drawable.ic_action_mirror_vertical);
                        // Unlike flip, this does not reset currentBitmap, because mirrorBitmap
                        // reads EditorState.currentImage directly.
                        mirrored = true;
                        break;
                    case R.id.lyAction_vertical:
                        hideSubOptionsButton.setVisibility(View.VISIBLE);
                        subTabBar.setVisibility(View.VISIBLE);
                        cancelApplyBar.setVisibility(View.VISIBLE);
                        if (mirrored) {
                            currentBitmap = mirrorBitmap(EditorState.currentImage, true);
                            mainImageView.setImageBitmap(currentBitmap);
                        } else {
                            flipTask = new FlipTask(currentBitmap, 1);
                            flipTask.executeOnExecutor(BackgroundTask.EXECUTOR, new Bitmap[0]);
                        }
                        break;
                }
        }
    }

    @Override
    public void onCreate(Bundle ob) {
        // The theme is applied before super.onCreate and setContentView, so the inflated views
        // pick it up.
        setTheme(AppController.getInstance().theme.getThemeResId());

        Bundle bundle = getIntent().getExtras();
        this.typeId = bundle.getInt("type");
        this.orientation = bundle.getInt("orientation");
        // May be null when the caller leaves out the extra, and every later use checks for null
        // before comparing.
        this.saveToSd = bundle.getString("savetosd");
        // Orientation 2 requests sensor landscape and 3 requests sensor portrait. Any other value
        // keeps the default.
        switch (this.orientation) {
            case 2:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            case 3:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
        }
        // Recorded before any editing. saveAndFinish later replaces logoBitmap but still checks
        // these original sizes.
        if (AppController.getInstance().logoBitmap != null) {
            this.bitmapWidth = AppController.getInstance().logoBitmap.getWidth();
            this.bitmapHeight = AppController.getInstance().logoBitmap.getHeight();
        }
        super.onCreate(ob);

        setContentView(R.layout.imgeditor_activity_main);
        View tb = findViewById(R.id.toolbar);
        String viewMessage = "onCreate: view " + tb;
        if (tb != null) {
            tb.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        mainImageView = findViewById(R.id.main_image_view);
        Button btnGallery = findViewById(R.id.button_gallery);
        progressLayout = findViewById(R.id.reletive_progress);
        MessageHelper.initialize(this, new InitializationListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        final FrameLayout adContainer = findViewById(R.id.adView);
        // Runs after the container is attached and laid out, so the banner call gets a container
        // that has its size. The returned AdView is then paused, resumed and destroyed by the
        // lifecycle methods.
        adContainer.post(() -> {
            this.adView = AppController.getInstance().showBannerAd(ImageEditor_Activity.this, adContainer);
        });

        hideSubOptionsButton = findViewById(R.id.hide_sub_options);
        LinearLayout cropLayout = findViewById(R.id.lyAction_crop);
        LinearLayout borderLayout = findViewById(R.id.lyAction_border);
        LinearLayout filterLayout = findViewById(R.id.lyAction_filter);
        LinearLayout magicLayout = findViewById(R.id.lyAction_magic);
        LinearLayout saveLayout = findViewById(R.id.lyAction_Save);
        LinearLayout mirrorLayout = findViewById(R.id.lyAction_mirror);
        LinearLayout flipLayout = findViewById(R.id.lyAction_flip);
        LinearLayout verticalLayout = findViewById(R.id.lyAction_vertical);
        LinearLayout horizontalLayout = findViewById(R.id.lyAction_horizontal);
        cancelApplyBar = findViewById(R.id.lay_cancel_apply);
        ImageView cancelApplyButton = findViewById(R.id.btnActionCancel);
        ImageView applyButton = findViewById(R.id.btnActionDone);
        tutorialView = findViewById(R.id.lyTuto);
        tutorialView.setOnClickListener(this);
        subTabBar = findViewById(R.id.sub_tab_bar);
        verticalLabel = findViewById(R.id.textView_vertical);
        horizontalLabel = findViewById(R.id.textView_horizontal);
        horizontalIcon = findViewById(R.id.btnAction_horizontal);
        verticalIcon = findViewById(R.id.btnAction_vertical);

        editHistory = new GalleryWriter();
        // The index is static, so it is reset here so that a new editor does not inherit another
        // instance's position.
        GalleryWriter.currentIndex = 0;
        lastIndex = -1;
        countDrawables = new Integer[]{0, Integer.valueOf(R.drawable.main_count_1), Integer.valueOf(R.drawable.main_count_2), Integer.valueOf(R.drawable.main_count_3), Integer.valueOf(R.drawable.main_count_4), Integer.valueOf(R.drawable.main_count_5), Integer.valueOf(R.drawable.main_count_6), Integer.valueOf(R.drawable.main_count_7), Integer.valueOf(R.drawable.main_count_8), Integer.valueOf(R.drawable.main_count_9)};
        undoButton = findViewById(R.id.main_undo);
        redoButton = findViewById(R.id.main_redo);
        resetButton = findViewById(R.id.main_reset);
        ImageView resetCountView = findViewById(R.id.main_reset_count);
        undoCountView = findViewById(R.id.main_undo_count);
        redoCountView = findViewById(R.id.main_redo_count);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        btnGallery.setOnClickListener(this);
        cancelApplyButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        cropLayout.setOnClickListener(this);
        borderLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        magicLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        mirrorLayout.setOnClickListener(this);
        flipLayout.setOnClickListener(this);
        verticalLayout.setOnClickListener(this);
        horizontalLayout.setOnClickListener(this);
        mainImageView.setImageURI(null);

        //get the Uri image from the Activity who call this method

        this.uriText = bundle.getString("uri");
        String uriTextMessage = "onCreate: uri_str " + this.uriText;

        this.imageUri = uriText != null ? Uri.parse(uriText) : null;

        this.mode = bundle.getString("Mode");


        // In save-to-SD mode, picking a different image from the gallery is not offered.
        if (saveToSd != null && saveToSd.equals("1")) {
            btnGallery.setVisibility(View.GONE);
        }


        try {
            // A non-empty URI is loaded asynchronously by the image loader, which shows the
            // progress layout while it runs. Without a URI, the logo bitmap is committed at once
            // if it exists. Otherwise the view stays empty.
            if (uriText != null && !uriText.equals("")) {
                String loadMessage = "1onCreate: uri_str " + this.uriText;
                ImageLoader.getInstance().loadImage(this.imageUri.toString(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        ImageEditor_Activity.this.progressLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        ImageEditor_Activity.this.progressLayout.setVisibility(View.GONE);
                        if (bitmap != null) {
                            ImageEditor_Activity.this.applyBitmap(bitmap);
                            updateHistoryIcons();
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        ImageEditor_Activity.this.progressLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        ImageEditor_Activity.this.progressLayout.setVisibility(View.GONE);
                    }
                });
            } else if (AppController.getInstance().logoBitmap != null) {
                setCurrentImage(AppController.getInstance().logoBitmap);
                updateHistoryIcons();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any flip or apply work still pending, so its callbacks do not touch this
        // finished activity, and then releases the banner.
        if (applyTask != null) {
            applyTask.cancel(true);
        }
        if (flipTask != null) {
            flipTask.cancel(true);
        }
        if (adView != null) {
            adView.setAdListener(null);
            adView.destroy();
            adView = null;
        }

        // Explicit collection requests, issued after the bitmaps and tasks above have been
        // released.
        System.gc();
        Runtime.getRuntime().gc();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // onPostResume runs on every resume, so the flag limits the tutorial to the first one for
        // this instance. Both tutorial blocks start hidden and fade in one after the other.
        if (!tutorialShown) {
            tutorialView.setVisibility(View.VISIBLE);
            findViewById(R.id.lyTutoCreation1).setVisibility(View.GONE);
            findViewById(R.id.lyTutoCreation2).setVisibility(View.GONE);
            Animation firstFadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in_tuto);
            // Chains the two fades: block 1 appears when its fade starts, and when that fade ends,
            // block 2's fade starts, and its own listener makes block 2 visible.
            firstFadeIn.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    Animation secondFadeIn = AnimationUtils.loadAnimation(ImageEditor_Activity.this, R.anim.fade_in_tuto);
                    secondFadeIn.setAnimationListener(new TutorialFadeListener());
                    ImageEditor_Activity.this.findViewById(R.id.lyTutoCreation2).startAnimation(secondFadeIn);
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                    ImageEditor_Activity.this.findViewById(R.id.lyTutoCreation1).setVisibility(View.VISIBLE);
                }

                public class TutorialFadeListener implements Animation.AnimationListener {
                    public void onAnimationEnd(Animation animation) {
                        AnimationUtils.loadAnimation(ImageEditor_Activity.this, R.anim.fade_in_tuto);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                        ImageEditor_Activity.this.findViewById(R.id.lyTutoCreation2).setVisibility(View.VISIBLE);
                    }
                }
            });
            findViewById(R.id.lyTutoCreation1).startAnimation(firstFadeIn);
            this.tutorialShown = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Static accessors and setters used by the inner task classes and the dialog listener to reach
     * this instance's views and fields.
     */
    public static Integer[] getCountDrawables(ImageEditor_Activity imageEditor_Activity) {
        return imageEditor_Activity.countDrawables;
    }

    public static ImageView getRedoButton(ImageEditor_Activity imageEditor_Activity) {
        return imageEditor_Activity.redoButton;
    }

    public static ImageView getRedoCountView(ImageEditor_Activity imageEditor_Activity) {
        return imageEditor_Activity.redoCountView;
    }

    public static ImageView getUndoCountView(ImageEditor_Activity imageEditor_Activity) {
        return imageEditor_Activity.undoCountView;
    }

    public static ImageView getUndoButton(ImageEditor_Activity imageEditor_Activity) {
        return imageEditor_Activity.undoButton;
    }

    public static LinearLayout getCancelApplyBar(ImageEditor_Activity imageEditor_Activity) {
        return imageEditor_Activity.cancelApplyBar;
    }

    public static LinearLayout getSubTabBar(ImageEditor_Activity imageEditor_Activity) {
        return imageEditor_Activity.subTabBar;

    }

    public static ImageView getMainImageView(ImageEditor_Activity imageEditor_Activity) {
        return imageEditor_Activity.mainImageView;
    }

    public static Bitmap getCurrentBitmap(ImageEditor_Activity imageEditor_Activity) {
        return imageEditor_Activity.currentBitmap;
    }

    public static RelativeLayout getProgressLayout(ImageEditor_Activity imageEditor_Activity) {
        return imageEditor_Activity.progressLayout;
    }

    public static boolean isMirrored(ImageEditor_Activity imageEditor_Activity) {
        return imageEditor_Activity.mirrored;
    }

    /**
     * Called by the reset dialog's positive action, and simply delegates to resetEditor.
     */
    private void resetImage() {
        resetEditor();
    }

    /**
     * Commits the preview and records it in the history. The pre step shows progress and hides the
     * bars, the background step adds to the history and commits, and the post step redraws the
     * image and the badges from the updated index.
     */
    public class ApplyTask extends BackgroundTask<Bitmap, Bitmap, Bitmap> {
        public ApplyTask() {
        }

        @Override
        public void onPreExecute() {
            ImageEditor_Activity.getProgressLayout(ImageEditor_Activity.this).setVisibility(View.VISIBLE);
            ImageEditor_Activity.getCancelApplyBar(ImageEditor_Activity.this).setVisibility(View.GONE);
            ImageEditor_Activity.getSubTabBar(ImageEditor_Activity.this).setVisibility(View.GONE);
        }

        @Override
        public Bitmap doInBackground(Bitmap... bitmapArr) {
            GalleryWriter gallery = new GalleryWriter();
            String flipType;
            // The label stored with the history entry follows the mirrored flag, because only a
            // flip or a mirror can reach this task.
            if (ImageEditor_Activity.isMirrored(ImageEditor_Activity.this)) {
                flipType = ImageEditor_Activity.this.getString(R.string.main_mirror_filter);
            } else {
                flipType = ImageEditor_Activity.this.getString(R.string.main_flip_filter);
            }
            // On the first commit the history is empty, so the committed image is stored first as
            // the base entry that undo and reset return to. It is labelled the same as the edit.
            if (GalleryWriter.history.size() == 0) {
                gallery.addState(ImageEditor_Activity.this.getApplicationContext(), EditorState.currentImage, flipType);
            }
            // The history is trimmed before the new state is appended, and only then is the
            // preview committed.
            gallery.trimHistory(ImageEditor_Activity.this.getApplicationContext());
            gallery.addState(ImageEditor_Activity.this.getApplicationContext(), ImageEditor_Activity.getCurrentBitmap(ImageEditor_Activity.this), flipType);
            // A null preview is still passed to addState, but it is not committed.
            if (ImageEditor_Activity.getCurrentBitmap(ImageEditor_Activity.this) != null) {
                applyBitmap(ImageEditor_Activity.getCurrentBitmap(ImageEditor_Activity.this));
            }
            return null;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            ImageEditor_Activity.getProgressLayout(ImageEditor_Activity.this).setVisibility(View.GONE);
            ImageEditor_Activity.getMainImageView(ImageEditor_Activity.this).setImageBitmap(EditorState.currentImage);
            // Uses the size and index after addState. The length checks keep badge indexes within
            // the ten entries, and a larger count leaves that badge unchanged.
            if (GalleryWriter.currentIndex == GalleryWriter.history.size() - 1) {
                ImageEditor_Activity.getRedoButton(ImageEditor_Activity.this).setImageResource(R.drawable.main_redo_off);
            }
            ImageEditor_Activity.getUndoButton(ImageEditor_Activity.this).setImageResource(R.drawable.undo_switch);
            ImageEditor_Activity.getUndoCountView(ImageEditor_Activity.this).setAnimation(AnimationUtils.loadAnimation(ImageEditor_Activity.this.getApplicationContext(), R.anim.count_fade));
            ImageEditor_Activity.getRedoCountView(ImageEditor_Activity.this).setAnimation(AnimationUtils.loadAnimation(ImageEditor_Activity.this.getApplicationContext(), R.anim.count_fade));
            if (ImageEditor_Activity.getCountDrawables(ImageEditor_Activity.this).length > (GalleryWriter.history.size() - 1) - GalleryWriter.currentIndex) {
                ImageEditor_Activity.getRedoCountView(ImageEditor_Activity.this).setImageResource(ImageEditor_Activity.getCountDrawables(ImageEditor_Activity.this)[(GalleryWriter.history.size() - 1) - GalleryWriter.currentIndex]);
            }
            if (ImageEditor_Activity.getCountDrawables(ImageEditor_Activity.this).length > GalleryWriter.currentIndex) {
                ImageEditor_Activity.getUndoCountView(ImageEditor_Activity.this).setImageResource(ImageEditor_Activity.getCountDrawables(ImageEditor_Activity.this)[GalleryWriter.currentIndex]);
            }
        }
    }


    /**
     * Flips source on a background step and hands the result to currentBitmap as a preview only.
     * Nothing is committed or recorded until Done.
     */
    public class FlipTask extends BackgroundTask<Bitmap, Bitmap, Bitmap> {
        public final Bitmap source;
        public final int mode;

        public FlipTask(Bitmap bitmap, int mode) {
            super();
            this.source = bitmap;
            this.mode = mode;
        }

        @Override
        public void onPreExecute() {
            ImageEditor_Activity.getProgressLayout(ImageEditor_Activity.this).setVisibility(View.VISIBLE);
        }

        @Override
        public Bitmap doInBackground(Bitmap... bitmapArr) {
            Matrix matrix = new Matrix();
            // Mode 1 negates y, which is a vertical flip, and mode 2 negates x, which is a
            // horizontal flip. Any other mode leaves the matrix as the identity.
            if (this.mode == 1) {
                matrix.postScale(1.0f, -1.0f);
            } else if (this.mode == 2) {
                matrix.postScale(-1.0f, 1.0f);
            }
            // Covers the whole source with filtering turned on. Only the signs of the scale
            // change, so the size stays the same.
            return Bitmap.createBitmap(this.source, 0, 0, this.source.getWidth(), this.source.getHeight(), matrix, true);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // Updates the preview and the view only. EditorState keeps the committed image, so
            // Cancel still restores it.
            ImageEditor_Activity.setCurrentBitmap(ImageEditor_Activity.this, bitmap);
            ImageEditor_Activity.getMainImageView(ImageEditor_Activity.this).setImageBitmap(ImageEditor_Activity.getCurrentBitmap(ImageEditor_Activity.this));
            ImageEditor_Activity.getProgressLayout(ImageEditor_Activity.this).setVisibility(View.GONE);
        }
    }

    /**
     * Lets FlipTask store its result in the preview field.
     */
    public static void setCurrentBitmap(ImageEditor_Activity imageEditor_Activity, Bitmap bitmap) {
        imageEditor_Activity.currentBitmap = bitmap;
    }

    // Places a reversed copy of the source below it (vertical) or to its right (horizontal).
    public static Bitmap mirrorBitmap(Bitmap source, boolean vertical) {
        int w = source.getWidth();
        int h = source.getHeight();
        Matrix m = new Matrix();
        if (vertical) {
            m.preScale(1.0f, -1.0f);
        } else {
            m.preScale(-1.0f, 1.0f);
        }

        // Builds the reversed copy at the same size with filtering turned off, because only the
        // scale signs change.
        Bitmap reversedSourceBitmap = Bitmap.createBitmap(source, 0, 0, w, h, m, false);
        // Doubles the mirrored axis. For a 100 by 50 source, horizontal gives 200 by 50 with the
        // copy at x 100, and vertical gives 100 by 100 with the copy at y 50.
        Bitmap combinedBitmap = vertical ? Bitmap.createBitmap(w, h + h, Bitmap.Config.ARGB_8888) : Bitmap.createBitmap(w + w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combinedBitmap);
        canvas.drawBitmap(source, 0.0f, 0.0f, null);
        Paint whiteFilter = new Paint();
        whiteFilter.setColor(Color.WHITE);
        if (vertical) {
            canvas.drawRect(0.0f, (float) h, (float) w, (float) h, whiteFilter);
        } else {
            canvas.drawRect((float) w, 0.0f, (float) w, (float) h, whiteFilter);
        }
        if (vertical) {
            canvas.drawBitmap(reversedSourceBitmap, 0.0f, (float) h, null);
        } else {
            canvas.drawBitmap(reversedSourceBitmap, (float) w, 0.0f, null);
        }
        Paint alphaPaint = new Paint();
        // Both gradient ends are opaque white, so the reflected half keeps its full alpha.
        // Changing either colour would fade that half along the axis.
        LinearGradient shader = vertical ? new LinearGradient(0.0f, (float) source.getHeight(), 0.0f, (float) combinedBitmap.getHeight(), Color.WHITE, Color.WHITE, Shader.TileMode.CLAMP) : new LinearGradient((float) source.getWidth(), 0.0f, (float) combinedBitmap.getWidth(), 0.0f, Color.WHITE, Color.WHITE, Shader.TileMode.CLAMP);
        alphaPaint.setShader(shader);
        // DST_IN keeps the pixels already drawn and scales their alpha by the gradient's alpha.
        // The rectangle covers only the reflected half, so the source half is never touched.
        alphaPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        if (vertical) {
            canvas.drawRect(0.0f, (float) h, (float) w, (float) combinedBitmap.getHeight(), alphaPaint);
        } else {
            canvas.drawRect((float) w, 0.0f, (float) combinedBitmap.getWidth(), (float) h, alphaPaint);
        }
        return combinedBitmap;
    }

    /**
     * Hands the committed image back through logoBitmap, clears the history and finishes with
     * RESULT_OK. The extras hold the mode, the path and currentIndex.
     */
    public final void saveAndFinish(String path) {
        // Happens before resetEditor, so the caller gets the edited image even though the reset
        // commits entry 0 again.
        AppController.getInstance().logoBitmap = EditorState.currentImage;

        String saveToSdMessage = "setIntent: savetosd " + saveToSd;
        String widthMessage = "setIntent: bitmap_width " + bitmapWidth;
        String heightMessage = "setIntent: bitmap_height " + bitmapHeight;
        String pathMessage = "setIntent: path " + path;

        // Only save-to-SD mode with recorded logo sizes and a non-empty path refreshes the media
        // store and shows the toast. Back passes "", so it always takes the other branch.
        if (saveToSd != null && saveToSd.equals("1") && bitmapWidth != 0 && bitmapHeight != 0 && path != null && !path.equals("")) {
            MediaFileUtils.refreshMediaStore(this,path);
            Toast.makeText(ImageEditor_Activity.this, "Image Saved", Toast.LENGTH_SHORT).show();

            resetEditor();

            System.gc();

            Intent myIntent = new Intent();
            myIntent.putExtra("Mode", mode);
            myIntent.putExtra("path",path);
            // Read after resetEditor, which does not reset the static index itself.
            myIntent.putExtra("currentIndex", GalleryWriter.currentIndex);
            ImageEditor_Activity.this.setResult(RESULT_OK, myIntent);
            ImageEditor_Activity.this.finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            resetEditor();

            System.gc();

            Intent myIntent = new Intent();
            myIntent.putExtra("Mode", mode);
            myIntent.putExtra("path",path);
            myIntent.putExtra("currentIndex", GalleryWriter.currentIndex);
            ImageEditor_Activity.this.setResult(RESULT_OK, myIntent);
            ImageEditor_Activity.this.finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Asks before resetting. Only the positive choice has an action, which hides the sub bars and
     * resets the editor to the first history entry.
     */
    public final void showResetDialog() {
        ActionDialog.ActionDialogBuilder builder = new ActionDialog.ActionDialogBuilder(this);
        builder.setMessage(getResources().getString(R.string.reset_to_original_img));
        builder.setPositiveText(getResources().getString(R.string.dlg_yes));
        builder.setNegativeText(getResources().getString(R.string.dlg_no));
        builder.setListener(new ActionDialog.ActionDialogListener() {
            @Override
            public void onPositive(ActionDialog dialog) {
                ImageEditor_Activity.getSubTabBar(ImageEditor_Activity.this).setVisibility(View.GONE);
                ImageEditor_Activity.getCancelApplyBar(ImageEditor_Activity.this).setVisibility(View.GONE);
                // resetEditor leaves the image unchanged when the history is empty, so a reset
                // before any commit only refreshes the buttons.
                resetImage();
            }
        });
        builder.build().show();
    }


}
