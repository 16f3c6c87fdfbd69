/*
 * Crops and rotates the editor's current bitmap on a working copy. onCreate takes the bitmap from
 * EditorState, onTouch turns drags into cropRect in bitmap pixels, and showCropFrame draws its
 * outline over the image. onClick rotates workBitmap, commits the result to the GalleryWriter
 * history, or cancels. cropRect always refers to the current workBitmap, so each rotation clears
 * it.
 */
package com.valteno.universalmarketingmockup3d.print.imgeditor.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.valteno.universalmarketingmockup3d.AppController;
import com.valteno.universalmarketingmockup3d.R;

import unnamed.EditorState;
import unnamed.GalleryWriter;

/**
 * Crops and rotates EditorState.currentImage. Rotate turns the image a quarter turn (and drops the
 * selection); dragging over the image selects the region to keep. Apply stores the result as a new
 * step in GalleryWriter, the way the editor expects (the original first when the history is
 * empty), and returns RESULT_OK; the editor then reloads the current step. Cancel and back return
 * RESULT_CANCELED.
 */
public class Activity_LiveCrop_Rotate extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    public ImageView imageView;
    public View cropFrame;
    public Bitmap workBitmap;
    /** The region to keep, in workBitmap's pixels; null keeps the whole image. */
    public Rect cropRect;
    /**
     * Where the drag started, in bitmap pixels, set on ACTION_DOWN and kept for the move events
     * that follow.
     */
    private float startX, startY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(AppController.getInstance().theme.getThemeResId());
        super.onCreate(savedInstanceState);
        workBitmap = EditorState.currentImage;
        // With no current image there is nothing to edit, so the activity closes before any layout
        // is set or view touched.
        if (workBitmap == null) {
            finish();
            return;
        }
        setContentView(R.layout.imgeditor_activity_crop_rotate);
        imageView = findViewById(R.id.crop_image);
        cropFrame = findViewById(R.id.crop_frame);
        imageView.setImageBitmap(workBitmap);
        imageView.setOnTouchListener(this);
        findViewById(R.id.crop_rotate_left).setOnClickListener(this);
        findViewById(R.id.crop_rotate_right).setOnClickListener(this);
        findViewById(R.id.crop_apply).setOnClickListener(this);
        findViewById(R.id.crop_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.crop_rotate_left || id == R.id.crop_rotate_right) {
            Matrix matrix = new Matrix();
            matrix.postRotate(id == R.id.crop_rotate_left ? -90 : 90);
            // createBitmap with the rotation matrix yields a new bitmap with width and height
            // swapped; an 800x600 image becomes 600x800.
            workBitmap = Bitmap.createBitmap(workBitmap, 0, 0, workBitmap.getWidth(), workBitmap.getHeight(), matrix, true);
            imageView.setImageBitmap(workBitmap);
            // The old rectangle was in the unrotated pixel space, so it is dropped rather than
            // applied to the turned image.
            cropRect = null;
            cropFrame.setVisibility(View.GONE);
        } else if (id == R.id.crop_apply) {
            // Only the chosen rectangle is copied out; without one the whole working bitmap
            // becomes the result.
            Bitmap result = cropRect == null ? workBitmap
                    : Bitmap.createBitmap(workBitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
            GalleryWriter writer = new GalleryWriter();
            String label = getString(R.string.main_crop_crop);
            // On an empty history the untouched EditorState.currentImage is stored first, so the
            // crop becomes the second step and the image before it stays in the history.
            if (GalleryWriter.history.isEmpty()) {
                writer.addState(getApplicationContext(), EditorState.currentImage, label);
            }
            // trimHistory runs before the result is added, so the new step is appended after
            // whatever the trimmed history holds.
            writer.trimHistory(getApplicationContext());
            writer.addState(getApplicationContext(), result, label);
            setResult(RESULT_OK);
            finish();
            // Called after finish to replace the default exit animation with a fade.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (id == R.id.crop_cancel) {
            setResult(RESULT_CANCELED);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /** A drag selects the rectangle between where it started and where the finger is. */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        // The image matrix maps bitmap pixels to the view's content area, so its inverse maps a
        // touch back to pixels; padding is subtracted first because the matrix starts inside it. A
        // 1000x500 bitmap shown at scale 0.5 with no padding maps a touch at (100, 50) to (200,
        // 100).
        Matrix toBitmap = new Matrix();
        imageView.getImageMatrix().invert(toBitmap);
        float[] p = {event.getX() - imageView.getPaddingLeft(), event.getY() - imageView.getPaddingTop()};
        toBitmap.mapPoints(p);
        // Touches outside the drawn image are clamped to the bitmap edges, so the rectangle never
        // leaves the bitmap and the crop copy stays in range.
        p[0] = Math.max(0, Math.min(workBitmap.getWidth(), p[0]));
        p[1] = Math.max(0, Math.min(workBitmap.getHeight(), p[1]));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = p[0];
            startY = p[1];
        }
        // min and max order the corners, so dragging up or left gives the same rectangle as
        // dragging down or right.
        Rect r = new Rect(Math.round(Math.min(startX, p[0])), Math.round(Math.min(startY, p[1])),
                Math.round(Math.max(startX, p[0])), Math.round(Math.max(startY, p[1])));
        // A tap or a straight line has zero width or height and resets the selection to the whole
        // image.
        cropRect = r.width() > 0 && r.height() > 0 ? r : null;
        showCropFrame();
        // Returning true claims the gesture, so the view keeps getting the move events that follow
        // ACTION_DOWN.
        return true;
    }

    private void showCropFrame() {
        if (cropRect == null) {
            cropFrame.setVisibility(View.GONE);
            return;
        }
        RectF f = new RectF(cropRect);
        // Maps the pixel rectangle forward through the image matrix into view content coordinates,
        // the reverse of the mapping in onTouch.
        imageView.getImageMatrix().mapRect(f);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Math.round(f.width()), Math.round(f.height()));
        // The margins add the image view's own position and padding to the mapped rectangle,
        // placing the frame over the image inside the parent that these FrameLayout params are
        // laid out in.
        lp.leftMargin = imageView.getLeft() + imageView.getPaddingLeft() + Math.round(f.left);
        lp.topMargin = imageView.getTop() + imageView.getPaddingTop() + Math.round(f.top);
        cropFrame.setLayoutParams(lp);
        cropFrame.setVisibility(View.VISIBLE);
    }
}
