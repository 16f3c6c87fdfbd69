/*
 * Previews brightness, contrast, hue, saturation, exposure and vignette adjustments of the editor
 * image. A tool button goes through onClick and a panel runnable, which configure the slider and
 * render the tool's neutral value through dispatchAction. Slider moves go through
 * onProgressChanged, which debounces them on a Timer; a timer task then hops back to the UI thread
 * to redraw the preview. The tools share currentBitmap, selectedActionId and the seekMin, seekMax
 * and seekScale mapping, which is set in onClick or in a panel runnable before the slider is used.
 * Done hands currentBitmap to saveAndFinish, which records history off the UI thread, replaces the
 * editor image and finishes with RESULT_OK.
 */
package com.valteno.universalmarketingmockup3d.print.imgeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valteno.universalmarketingmockup3d.AppController;
import com.valteno.universalmarketingmockup3d.R;
import com.google.android.gms.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.EditorState;
import unnamed.GalleryWriter;
import unnamed.InitializationListener;
import unnamed.InitializationStatus;
import unnamed.MessageHelper;
import unnamed.VignetteFilter;

/**
 * Previews one colour adjustment at a time on EditorState.currentImage. Every render starts again
 * from the source, so moving a slider or switching tools replaces the previous effect rather than
 * stacking on it. Only Done keeps the result.
 */
public class Image_Filter_Activity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    /**
     * Slider panel, shown when a tool opens and hidden again by Done and Cancel.
     */
    public LinearLayout seekBarContainer;
    /**
     * Preview view; every render and Cancel replace its bitmap.
     */
    public ImageView placeholderImage;
    /**
     * View id of the tool whose panel is open; onProgressChanged and dispatchAction switch on it
     * to pick the effect. Done and Cancel also store their own ids here, so after either one,
     * slider changes match no render case.
     */
    public int selectedActionId;
    public SeekBar seekBar;
    public TextView titleText;

    /**
     * Replaced on every slider change because a cancelled java.util.Timer cannot schedule again.
     * onDestroy cancels the current one.
     */
    public Timer debounceTimer = new Timer();

    /**
     * Stays empty unless the launching intent has extras. In that case it holds the "magic" string
     * extra, possibly null, which picks the title and which layout is visible.
     */
    public String mode = "";
    /**
     * Progress overlay shown while saveAndFinish runs.
     */
    public RelativeLayout progressLayout;

    /**
     * Latest preview and the bitmap Done saves. It starts as the source image read when the
     * activity object is built, and Cancel resets it to that source.
     */
    public Bitmap currentBitmap = EditorState.currentImage;
    /**
     * Rebuilt on each vignette render; onCreate first creates it with strength 100.
     */
    public VignetteFilter vignetteFilter;

    /**
     * Slider mapping read by the updaters: a value is seekMin + progress × step. Only the hue
     * updater uses seekScale as its step; the others use fixed steps of 2, 0.02 or 0.2.
     */
    public int seekScale = 1;
    /**
     * seekMax is read only by the hue panel, which sizes the bar from it.
     */
    public int seekMax = 10,seekMin=0;

    /**
     * Opens the brightness panel centred at 50, which BrightnessUpdater maps to offset 0 (−100 +
     * 50 × 2). It then renders that neutral offset, so the preview drops any earlier tool's
     * effect.
     */
    class BrightnessPanelRunnable implements Runnable {
        private final View view;

        BrightnessPanelRunnable(View view) {
            this.view = view;
        }

        public void run() {
            Image_Filter_Activity.this.titleText.setText(Image_Filter_Activity.this.getString(R.string.brightness));
            Image_Filter_Activity.this.seekBarContainer.setVisibility(View.VISIBLE);
            // Max is set before progress because SeekBar clamps progress to the current max.
            Image_Filter_Activity.this.seekBar.setMax(100);
            Image_Filter_Activity.this.seekBar.setProgress(50);
            Image_Filter_Activity.this.selectedActionId = view.getId();
            Image_Filter_Activity.this.dispatchAction(Image_Filter_Activity.this.selectedActionId, 0.0f);
        }
    }

    /**
     * Opens the hue panel with the bar at 0 and renders angle 0, the identity matrix, so the
     * preview shows the source. It divides by seekScale, which onClick sets to 1 just before
     * posting this runnable.
     */
    class ColorOverlayPanelRunnable implements Runnable {
        private final View view;

        ColorOverlayPanelRunnable(View view) {
            this.view = view;
        }

        public void run() {
            Image_Filter_Activity.this.titleText.setText(Image_Filter_Activity.this.getString(R.string.coloroverlay));
            // (seekMax − seekMin) / seekScale with 255, 0 and 1 gives a bar of 255 steps, one
            // radian each.
            Image_Filter_Activity.this.seekBar.setMax((Image_Filter_Activity.this.seekMax - Image_Filter_Activity.this.seekMin) / Image_Filter_Activity.this.seekScale);
            Image_Filter_Activity.this.seekBar.setProgress(0);
            Image_Filter_Activity.this.seekBarContainer.setVisibility(View.VISIBLE);
            Image_Filter_Activity.this.selectedActionId = view.getId();
            Image_Filter_Activity.this.dispatchAction(Image_Filter_Activity.this.selectedActionId, 0.0f);
        }
    }

    /**
     * Opens the contrast panel. Unlike the other panels, it sets its own mapping (scale 1, max
     * 100, min 0), since onClick sets none for contrast. Rendering contrast 0 gives gain 1 and
     * offset 0, the unchanged image.
     */
    class ContrastPanelRunnable implements Runnable {
        private final View view;

        ContrastPanelRunnable(View view) {
            this.view = view;
        }

        public void run() {
            Image_Filter_Activity.this.seekScale = 1;
            Image_Filter_Activity.this.seekMax = 100;
            Image_Filter_Activity.this.seekMin = 0;
            Image_Filter_Activity.this.titleText.setText(Image_Filter_Activity.this.getString(R.string.contrast));
            Image_Filter_Activity.this.seekBarContainer.setVisibility(View.VISIBLE);
            Image_Filter_Activity.this.seekBar.setMax(100);
            Image_Filter_Activity.this.seekBar.setProgress(0);
            Image_Filter_Activity.this.selectedActionId = view.getId();
            Image_Filter_Activity.this.dispatchAction(Image_Filter_Activity.this.selectedActionId, 0.0f);
        }
    }

    /**
     * Opens the exposure panel at 0 and renders multiplier 1.0, which leaves every channel
     * unchanged. On the bar, progress 0 maps to the same 1.0 because seekMin is 1.
     */
    class ExposurePanelRunnable implements Runnable {
        private final View view;

        ExposurePanelRunnable(View view) {
            this.view = view;
        }

        public void run() {
            Image_Filter_Activity.this.titleText.setText(Image_Filter_Activity.this.getString(R.string.exposure));
            Image_Filter_Activity.this.seekBar.setMax(100);
            Image_Filter_Activity.this.seekBar.setProgress(0);
            Image_Filter_Activity.this.seekBarContainer.setVisibility(View.VISIBLE);
            Image_Filter_Activity.this.selectedActionId = view.getId();
            Image_Filter_Activity.this.dispatchAction(Image_Filter_Activity.this.selectedActionId, 1.0f);
        }
    }

    /**
     * Opens the saturation panel and renders level 0, which createSaturationBitmap turns into
     * factor 1 and an identity matrix.
     */
    class SaturationPanelRunnable implements Runnable {
        private final View view;

        SaturationPanelRunnable(View view) {
            this.view = view;
        }

        public void run() {
            Image_Filter_Activity.this.titleText.setText(Image_Filter_Activity.this.getString(R.string.saturation));
            Image_Filter_Activity.this.seekBar.setMax(100);
            Image_Filter_Activity.this.seekBar.setProgress(0);
            Image_Filter_Activity.this.seekBarContainer.setVisibility(View.VISIBLE);
            Image_Filter_Activity.this.selectedActionId = view.getId();
            Image_Filter_Activity.this.dispatchAction(Image_Filter_Activity.this.selectedActionId, 0.0f);
        }
    }

    /**
     * Opens the vignette panel with a 0–255 bar and renders strength 0 through dispatchAction. It
     * leaves seekMin, seekMax and seekScale at the previous tool's values, which the vignette path
     * does not read.
     */
    class VignettePanelRunnable implements Runnable {
        private final View view;

        VignettePanelRunnable(View view) {
            this.view = view;
        }

        public void run() {
            Image_Filter_Activity.this.titleText.setText(Image_Filter_Activity.this.getString(R.string.vignette));
            Image_Filter_Activity.this.seekBar.setMax(255);
            Image_Filter_Activity.this.seekBar.setProgress(0);
            Image_Filter_Activity.this.seekBarContainer.setVisibility(View.VISIBLE);
            Image_Filter_Activity.this.selectedActionId = view.getId();
            Image_Filter_Activity.this.dispatchAction(Image_Filter_Activity.this.selectedActionId, 0.0f);
        }
    }

    /**
     * Hides the slider, restores the tool-list title and goes through dispatchAction, whose Done
     * case saves currentBitmap; that case ignores the 2.0 value.
     */
    class DonePanelRunnable implements Runnable {
        private final View view;

        DonePanelRunnable(View view) {
            this.view = view;
        }

        public void run() {
            // The magic title shows only when mode is exactly "magic"; a null or empty mode gets
            // the filter title.
            if (Image_Filter_Activity.this.mode == null || !Image_Filter_Activity.this.mode.equals("magic")) {
                Image_Filter_Activity.this.titleText.setText(Image_Filter_Activity.this.getString(R.string.filter));
            } else {
                Image_Filter_Activity.this.titleText.setText(Image_Filter_Activity.this.getString(R.string.magic));
            }
            Image_Filter_Activity.this.seekBarContainer.setVisibility(View.GONE);
            Image_Filter_Activity.this.selectedActionId = view.getId();
            Image_Filter_Activity.this.dispatchAction(Image_Filter_Activity.this.selectedActionId, 2.0f);
        }
    }

    /**
     * Drops the preview by pointing currentBitmap back at the source, so a later Done saves the
     * image unchanged. It does this directly rather than through dispatchAction.
     */
    class CancelPanelRunnable implements Runnable {
        private final View view;

        CancelPanelRunnable(View view) {
            this.view = view;
        }

        public void run() {
            // Same title rule as Done, with the test written the other way round.
            if (Image_Filter_Activity.this.mode != null && Image_Filter_Activity.this.mode.equals("magic")) {
                Image_Filter_Activity.this.titleText.setText(Image_Filter_Activity.this.getString(R.string.magic));
            } else {
                Image_Filter_Activity.this.titleText.setText(Image_Filter_Activity.this.getString(R.string.filter));
            }
            Image_Filter_Activity.this.seekBarContainer.setVisibility(View.GONE);
            Image_Filter_Activity.this.selectedActionId = view.getId();
            Image_Filter_Activity.this.currentBitmap = EditorState.currentImage;
            Image_Filter_Activity.this.placeholderImage.setImageBitmap(Image_Filter_Activity.this.currentBitmap);
        }
    }

    /**
     * Banner created when the ad frame's posted runnable runs; it is null until then and after
     * onDestroy.
     */
    public AdView adView;

    /**
     * Returns a new bitmap of the same size and config with brightness added to red, green and
     * blue; alpha is untouched. For example, offset 40 turns a channel of 100 into 140, and
     * results clamp at 0 and 255. A null input gives null, and any exception returns the input as
     * is.
     */
    public final Bitmap createBrightnessBitmap(Bitmap bitmap, float brightness) {
        if (bitmap == null) {
            return null;
        }
        try {
            // ColorMatrix is row-major: each output channel is its row dotted with (R, G, B, A,
            // 1), so the fifth entry of a row is an additive offset in 0–255 units.
            ColorMatrix cm = new ColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, brightness, 0.0f, 1.0f, 0.0f, 0.0f, brightness, 0.0f, 0.0f, 1.0f, 0.0f, brightness, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f});
            Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas canvasResult = new Canvas(result);
            RectF rectF = new RectF();
            rectF.set(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            // Drawing the source through the filtered paint into a blank bitmap leaves the source
            // untouched; the null source rect means the whole bitmap.
            canvasResult.drawBitmap(bitmap, null, rectF, paint);
            return result;
        } catch (Exception e) {
            return bitmap;
        }
    }

    /**
     * Scales each colour channel by gain = contrast + 1 about mid-grey; the offset (1 − gain) / 2
     * × 255 keeps 127.5 fixed. For example, contrast 1 gives gain 2 and offset −127.5, so 100
     * becomes 72.5 and 200 becomes 272.5, clamped to 255. Contrast 0 is the identity. A null input
     * gives null, and an exception returns the input.
     */
    public final Bitmap createContrastBitmap(Bitmap bitmap, float contrast) {
        if (bitmap == null) {
            return null;
        }
        float scaledContrast = contrast + 1.0f;
        float translation = ((1.0f - scaledContrast) / 2.0f) * 255.0f;
        try {
            ColorMatrix cm = new ColorMatrix(new float[]{scaledContrast, 0.0f, 0.0f, 0.0f, translation, 0.0f, scaledContrast, 0.0f, 0.0f, translation, 0.0f, 0.0f, scaledContrast, 0.0f, translation, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
            Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas canvasResult = new Canvas(result);
            RectF rectF = new RectF();
            rectF.set(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            canvasResult.drawBitmap(bitmap, null, rectF, paint);
            return result;
        } catch (Exception e) {
            return bitmap;
        }
    }

    /**
     * Rotates hue by an angle in radians, with a matrix built from the angle's cosine and sine.
     * Because the angle is in radians, results repeat about every 6.28 units. Angle 0 gives cos 1
     * and sin 0, which reduces every row to the identity. The input is returned as is when it is
     * null or when building the result throws.
     */
    public final Bitmap createHueBitmap(Bitmap bitmap, float hue) {
        if (bitmap == null) {
            return bitmap;
        }
        try {
            float cosVal = (float) Math.cos((double) hue);
            float sinVal = (float) Math.sin((double) hue);
            // These shared base terms each equal a weight × (1 − cos), so all three are zero at
            // angle 0.
            float greenBase = cosVal * -0.715f + 0.715f;
            float blueBase = -0.072f * cosVal + 0.072f;
            float redBase = -0.213f * cosVal + 0.213f;
            ColorMatrix cm = new ColorMatrix(new float[]{0.787f * cosVal + 0.213f + sinVal * -0.213f, -0.715f * sinVal + greenBase, sinVal * 0.928f + blueBase, 0.0f, 0.0f, 0.143f * sinVal + redBase, 0.28500003f * cosVal + 0.715f + 0.14f * sinVal, blueBase + -0.283f * sinVal, 0.0f, 0.0f, redBase + -0.787f * sinVal, greenBase + 0.715f * sinVal, cosVal * 0.928f + 0.072f + sinVal * 0.072f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f});
            Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas canvasResult = new Canvas(result);
            RectF rectF = new RectF();
            rectF.set(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            canvasResult.drawBitmap(bitmap, null, rectF, paint);
            return result;
        } catch (Exception e) {
            return bitmap;
        }
    }

    /**
     * Blends each pixel between its weighted grey and its own colour with factor s = 1 + level /
     * 100; positive levels are tripled first. For example, level 10 becomes 30 and s 1.3, level
     * −50 gives s 0.5 (half-way to grey), and level 0 gives the identity. There is no null check:
     * a null bitmap throws inside the try, and the null is returned.
     */
    public final Bitmap createSaturationBitmap(Bitmap bitmap, float saturation) {
        if (saturation > 0.0f) {
            saturation *= 3.0f;
        }
        saturation = 1.0f + (saturation / 100.0f);
        // Each row sums to 1 (weights × (1 − s) + s), so neutral greys stay grey at any s.
        float invSat = 1.0f - saturation;
        float redWeight = 0.3086f * invSat;
        float greenWeight = 0.6094f * invSat;
        float blueWeight = invSat * 0.082f;
        try {
            ColorMatrix cm = new ColorMatrix(new float[]{redWeight + saturation, greenWeight, blueWeight, 0.0f, 0.0f, redWeight, saturation + greenWeight, blueWeight, 0.0f, 0.0f, redWeight, greenWeight, blueWeight + saturation, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f});
            Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas canvasResult = new Canvas(result);
            RectF rectF = new RectF();
            rectF.set(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            canvasResult.drawBitmap(bitmap, null, rectF, paint);
            return result;
        } catch (Exception e) {
            return bitmap;
        }
    }

    /**
     * Shows the unedited source in the preview. onCreate calls it last, after the views are bound.
     */
    public final void initPlaceholder() {
        RecyclerView thumbnails = (RecyclerView) findViewById(R.id.thumbnails);
        this.placeholderImage = (ImageView) findViewById(R.id.place_holder_imageview);
        this.placeholderImage.setImageBitmap(EditorState.currentImage);
    }

    /**
     * Commits bitmap as the editor's image. The work runs on a new thread while the progress
     * overlay is visible; the overlay is hidden by a runnable posted to its own view.
     */
    public final void saveAndFinish(final Bitmap bitmap) {
        progressLayout.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                GalleryWriter entry = new GalleryWriter();

                // With empty history, the current source is stored first so history holds the
                // image as it was before this filter. This must run before setImage below replaces
                // EditorState.currentImage.
                if (unnamed.GalleryWriter.history.size() == 0) {
                    entry.addState(getApplicationContext(), EditorState.currentImage, getString(R.string.main_filter_filter));
                }
                entry.trimHistory(getApplicationContext());
                entry.addState(getApplicationContext(), bitmap, getString(R.string.main_filter_filter));
                EditorState.imageLoaded = true;
                EditorState.setImage(true, bitmap);
                // Width and height are copied from the saved bitmap so EditorState's size matches
                // the new image.
                EditorState.imageWidth = bitmap.getWidth();
                EditorState.imageHeight = bitmap.getHeight();

                // Only RESULT_OK is reported; the image itself is handed over through EditorState.
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                progressLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        progressLayout.setVisibility(View.GONE);
                    }
                });
            }
        }).start();
    }

    /**
     * Renders the chosen tool's effect from EditorState.currentImage at the given value. It is
     * called from click handlers on the UI thread, where runOnUiThread runs the task at once
     * instead of queueing it.
     */
    public final void dispatchAction(final int id, final float value) {
        // Contrast and exposure always set the preview, even to a null result. Saturation and
        // vignette keep the previous currentBitmap when the source is null. Brightness and hue
        // leave the view alone on a null result.
        switch (id) {
            case R.id.lyActionContras:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        currentBitmap = createContrastBitmap(EditorState.currentImage, value);
                        placeholderImage.setImageBitmap(currentBitmap);
                    }
                });
                break;
            case R.id.lyActionBrightness:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        currentBitmap = createBrightnessBitmap(EditorState.currentImage, value);
                        if (currentBitmap != null) {
                            placeholderImage.setImageBitmap(currentBitmap);
                        }
                    }
                });
                break;
            case R.id.lyActionSaturation:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap sourceBitmap = EditorState.currentImage;
                        if (sourceBitmap != null) {
                            currentBitmap = createSaturationBitmap(sourceBitmap, value);
                        }
                        placeholderImage.setImageBitmap(currentBitmap);
                    }
                });
                break;
            case R.id.lyActionColorOver:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bmp = EditorState.currentImage;
                        if (bmp != null) {
                            currentBitmap = createHueBitmap(bmp, value);
                            if (currentBitmap != null) {
                                placeholderImage.setImageBitmap(currentBitmap);
                            }
                        }
                    }
                });
                break;
            case R.id.lyActionCurve:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        currentBitmap = createExposureBitmap(EditorState.currentImage, value);
                        placeholderImage.setImageBitmap(currentBitmap);
                    }
                });
                break;
            case R.id.lyActionVignette:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap sourceBitmap = EditorState.currentImage;
                        // value is rounded to an int strength and passed both to the constructor
                        // and to setStrength.
                        vignetteFilter = new VignetteFilter(Image_Filter_Activity.this, Math.round(value));
                        vignetteFilter.setStrength(Math.round(value));
                        if (sourceBitmap != null) {
                            currentBitmap = vignetteFilter.apply(sourceBitmap);
                        }
                        placeholderImage.setImageBitmap(currentBitmap);
                    }
                });
                break;
            // Saves only when a preview exists; with a null currentBitmap nothing happens and the
            // activity stays open.
            case R.id.btnActionDone:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (currentBitmap != null) {
                            saveAndFinish(currentBitmap);
                        }
                    }
                });
                break;
            case R.id.btnActionCancel:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        currentBitmap = EditorState.currentImage;
                        placeholderImage.setImageBitmap(currentBitmap);
                    }
                });
                break;
            default:
                break;
        }
    }


    /**
     * Multiplies red, green and blue by exposure and leaves alpha as is. For example, 1.5 turns
     * 100 into 150 and 200 into 300, clamped to 255; 1.0 is the identity. A null bitmap throws
     * inside the try and null is returned; any other failure returns the input.
     */
    public final Bitmap createExposureBitmap(Bitmap bitmap, float exposure) {
        try {
            ColorMatrix cm = new ColorMatrix(new float[]{exposure, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, exposure, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, exposure, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
            Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas canvasResult = new Canvas(result);
            RectF rectF = new RectF();
            rectF.set(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            canvasResult.drawBitmap(bitmap, null, rectF, paint);
            return result;
        } catch (Exception e) {
            return bitmap;
        }
    }


    /**
     * Closes with a fade without setting a result, so the caller gets the default RESULT_CANCELED
     * and nothing is saved.
     */
    public void hideOption(View view) {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The fade transition is applied after the default back handling.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void onButtonClose(View view) {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * For brightness, saturation, hue and exposure, sets the slider mapping before posting the
     * panel runnable, since that runnable and the later updaters read it. Contrast sets its
     * mapping inside its runnable, and vignette uses none.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnActionCancel:
                runOnUiThread(new CancelPanelRunnable(view));
                break;
            case R.id.btnActionDone:
                runOnUiThread(new DonePanelRunnable(view));
                break;
            case R.id.lyActionContras:
                runOnUiThread(new ContrastPanelRunnable(view));
                break;
            case R.id.lyActionBrightness:
                seekScale = 1;
                // Min −100 with BrightnessUpdater's step of 2 spans −100 to +100 over the 0–100
                // bar; seekMax is not read on this path.
                seekMax = 250;
                seekMin = -100;
                runOnUiThread(new BrightnessPanelRunnable(view));
                break;
            case R.id.lyActionSaturation:
                // seekScale 0 is never divided by here; only the hue panel and hue updater read
                // seekScale.
                seekScale = 0;
                seekMax = 255;
                seekMin = 0;
                runOnUiThread(new SaturationPanelRunnable(view));
                break;
            case R.id.lyActionColorOver:
                seekScale = 1;
                seekMax = 255;
                seekMin = 0;
                runOnUiThread(new ColorOverlayPanelRunnable(view));
                break;
            case R.id.lyActionCurve:
                seekScale = 0;
                // Min 1 with CurveUpdater's step of 0.02 gives multipliers 1 to 3 over the 0–100
                // bar.
                seekMax = 5;
                seekMin = 1;
                runOnUiThread(new ExposurePanelRunnable(view));
                break;
            case R.id.lyActionVignette:
                runOnUiThread(new VignettePanelRunnable(view));
                break;
            default:
                break;
        }
    }


    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so the inflated views
        // use it.
        setTheme(AppController.getInstance().theme.getThemeResId());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            extras.getInt("type");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.img_filter_activity_main);
        MessageHelper.initialize(this, new InitializationListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationResult) {

            }
        });

        final FrameLayout adViewLay = findViewById(R.id.adView);
        // View.post queues the banner request on the UI thread, so it runs after onCreate returns
        // and the frame is attached.
        adViewLay.post(new Runnable() {
            @Override
            public void run() {
                adView = AppController.getInstance().showBannerAd(Image_Filter_Activity.this, adViewLay);
            }
        });

        seekBarContainer = (LinearLayout) findViewById(R.id.linearLayout_seekbar);

        LinearLayout magicLayout = (LinearLayout) findViewById(R.id.lin_magic);
        LinearLayout filterLayout = (LinearLayout) findViewById(R.id.lin_filter);

        titleText = (TextView) findViewById(R.id.imageeditor_title);

        LinearLayout contrastAction = (LinearLayout) findViewById(R.id.lyActionContras);
        LinearLayout brightnessAction = (LinearLayout) findViewById(R.id.lyActionBrightness);
        LinearLayout saturationAction = (LinearLayout) findViewById(R.id.lyActionSaturation);
        LinearLayout colorOverlayAction = (LinearLayout) findViewById(R.id.lyActionColorOver);
        LinearLayout curveAction = (LinearLayout) findViewById(R.id.lyActionCurve);
        LinearLayout vignetteAction = (LinearLayout) findViewById(R.id.lyActionVignette);

        progressLayout = (RelativeLayout) findViewById(R.id.reletive_progress);

        ImageView cancelAction = (ImageView) findViewById(R.id.btnActionCancel);
        ImageView doneAction = (ImageView) findViewById(R.id.btnActionDone);

        seekBar = (SeekBar) findViewById(R.id.seekBar_value);

        seekBar.setOnSeekBarChangeListener(this);

        contrastAction.setOnClickListener(this);
        brightnessAction.setOnClickListener(this);
        saturationAction.setOnClickListener(this);
        colorOverlayAction.setOnClickListener(this);
        curveAction.setOnClickListener(this);
        vignetteAction.setOnClickListener(this);

        cancelAction.setOnClickListener(this);
        doneAction.setOnClickListener(this);

        // Default vignette filter with strength 100, before any tool is chosen.
        vignetteFilter = new VignetteFilter(this, 100);

        // Without extras, mode stays empty and the title and layout visibilities keep their
        // layout-file values.
        if (extras != null) {
            // getString can return null; the checks below treat null like any value other than
            // "magic".
            this.mode = extras.getString("magic");
            if (mode != null && mode.equals("magic")) {
                this.titleText.setText(getString(R.string.magic));
                magicLayout.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.GONE);
            } else {
                this.titleText.setText(getString(R.string.filter));
                magicLayout.setVisibility(View.GONE);
                filterLayout.setVisibility(View.VISIBLE);
            }
        }
        initPlaceholder();
    }

    @Override
    public void onDestroy() {
        // Cancelling drops any render still waiting out its 200 ms delay.
        debounceTimer.cancel();
        if (this.adView != null) {
            // The listener is detached before the banner is destroyed, and the field is cleared so
            // later lifecycle calls skip it.
            adView.setAdListener(null);
            this.adView.destroy();
            this.adView = null;
        }
        super.onDestroy();
        System.gc();
        Runtime.getRuntime().gc();
    }

    /**
     * Pauses the banner with the activity, as onResume resumes it; both do nothing until the
     * banner exists.
     */
    public void onPause() {
        super.onPause();
        if (adView != null) {
            this.adView.pause();
        }
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each change restarts a 200 ms timer so only the last value is rendered. Only the user's
        // moves render: a tool's panel resets the bar before it switches selectedActionId.
        if (!fromUser) return;
        switch (this.selectedActionId) {
            case R.id.lyActionContras:
                // Each case repeats cancel, new Timer, schedule. The task captures progress now,
                // and that value is rendered when the delay ends.
                debounceTimer.cancel();
                debounceTimer = new Timer();
                debounceTimer.schedule(new ContrastTimerTask(this, progress), 200);
                return;
            case R.id.lyActionVignette:
                debounceTimer.cancel();
                debounceTimer = new Timer();
                // Vignette renders inline instead of through a named task. It builds a filter with
                // strength 100, then sets the strength to the raw progress (0–255) before applying
                // it to the source.
                debounceTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bmp = EditorState.currentImage;
                                vignetteFilter = new VignetteFilter(Image_Filter_Activity.this, 100);
                                vignetteFilter.setStrength(progress);
                                currentBitmap = vignetteFilter.apply(bmp);
                                placeholderImage.setImageBitmap(currentBitmap);
                            }
                        });
                    }
                }, 200);
                return;
            case R.id.lyActionBrightness:
                debounceTimer.cancel();
                debounceTimer = new Timer();
                debounceTimer.schedule(new BrightnessTimerTask(this, progress), 200);
                return;
            case R.id.lyActionSaturation:
                debounceTimer.cancel();
                debounceTimer = new Timer();
                debounceTimer.schedule(new SaturationTimerTask(this, progress), 200);
                return;
            case R.id.lyActionColorOver:
                debounceTimer.cancel();
                debounceTimer = new Timer();
                debounceTimer.schedule(new ColorOverlayTimerTask(this, progress), 200);
                return;
            case R.id.lyActionCurve:
                debounceTimer.cancel();
                debounceTimer = new Timer();
                debounceTimer.schedule(new CurveTimerTask(this, progress), 200);
                return;
            default:
                return;
        }
    }

    public void onResume() {
        super.onResume();
        if (adView != null) {
            this.adView.resume();
        }
    }

    /**
     * Required by OnSeekBarChangeListener. Touch start and stop need no handling, because every
     * change arrives in onProgressChanged.
     */
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStart() {
        super.onStart();
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void onStop() {
        super.onStop();
    }
}
