/*
 * Renders a frame around the picture: onDraw redraws the whole frame into borderBitmap on each
 * pass and then stretches that bitmap over viewWidth x viewHeight. setBorderImage must be called
 * with the target bitmap and display size before anything shows. The setters only store a value
 * and invalidate, so each change is redrawn from scratch, and after recycle nothing is drawn until
 * a new bitmap is given.
 */
package com.valteno.universalmarketingmockup3d.print.imgeditor.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.valteno.universalmarketingmockup3d.R;

/**
 * Draws the chosen border over the picture beneath it. The border is drawn into the given bitmap
 * (the picture's own size) and shown scaled to the view's width x height. Borders 1..5 are plain
 * colours; 6..41 fill the frame with the drawable borderIds[border - 6]. The frame's thickness
 * follows the scale size and the rounding of its inner corners the round size (both 0..100).
 */
public class BorderView extends View {
    /**
     * Borders 1 to 5 index this array at border - 1.
     */
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.GRAY, 0xFF8D6E63, 0xFFFFC107};

    public boolean active;
    public int currentBorder;
    /**
     * Border 6 reads index 0, so these 36 entries serve borders 6 to 41.
     */
    public int[] borderIds = {
            R.drawable.border_frame_6, R.drawable.border_frame_7, R.drawable.border_frame_8, R.drawable.border_frame_9,
            R.drawable.border_frame_10, R.drawable.border_frame_11, R.drawable.border_frame_12, R.drawable.border_frame_13,
            R.drawable.border_frame_14, R.drawable.border_frame_15, R.drawable.border_frame_16, R.drawable.border_frame_17,
            R.drawable.border_frame_18, R.drawable.border_frame_19, R.drawable.border_frame_20, R.drawable.border_frame_21,
            R.drawable.border_frame_22, R.drawable.border_frame_23, R.drawable.border_frame_24, R.drawable.border_frame_25,
            R.drawable.border_frame_26, R.drawable.border_frame_27, R.drawable.border_frame_28, R.drawable.border_frame_29,
            R.drawable.border_frame_30, R.drawable.border_frame_31, R.drawable.border_frame_32, R.drawable.border_frame_33,
            R.drawable.border_frame_34, R.drawable.border_frame_35, R.drawable.border_frame_36, R.drawable.border_frame_37,
            R.drawable.border_frame_38, R.drawable.border_frame_39, R.drawable.border_frame_40, R.drawable.border_frame_41};
    private Bitmap borderBitmap;
    private int viewWidth;
    private int viewHeight;
    private int roundSize = 0;
    /**
     * With the thickness formula in onDraw, 20 gives a frame one twentieth of the shorter side.
     */
    private int scaleSize = 20;

    public BorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setBorderImage(Bitmap bitmap, int width, int height) {
        borderBitmap = bitmap;
        viewWidth = width;
        viewHeight = height;
        invalidate();
    }

    public void setCurrentBorder(int border) {
        currentBorder = border;
        invalidate();
    }

    public void setRoundSize(int size) {
        roundSize = size;
        invalidate();
    }

    public void setScaleSize(int size) {
        scaleSize = size;
        invalidate();
    }

    /** Takes the border off. */
    public void clear() {
        // With 0, onDraw returns early; the bitmap keeps its last frame but is no longer shown.
        currentBorder = 0;
        invalidate();
    }

    public void recycle() {
        if (borderBitmap != null) {
            borderBitmap.recycle();
            borderBitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn for no border, no bitmap or a recycled one, so a cleared or freed view
        // stays transparent.
        if (currentBorder <= 0 || borderBitmap == null || borderBitmap.isRecycled()) {
            return;
        }
        int w = borderBitmap.getWidth();
        int h = borderBitmap.getHeight();
        // The bitmap is reused on every draw, so the previous frame is erased before the new one
        // is drawn.
        borderBitmap.eraseColor(Color.TRANSPARENT);
        Canvas frame = new Canvas(borderBitmap);
        // Thickness is scaleSize/400 of the shorter side and the corner radius roundSize/200 of
        // it: on a 1000x800 image scale 20 gives 800*20/400 = 40 px and round 100 gives 400 px.
        float thickness = Math.min(w, h) * scaleSize / 400f;
        float radius = Math.min(w, h) * roundSize / 200f;
        Path ring = new Path();
        // With even-odd filling, the outer rectangle minus the inner rounded one leaves only the
        // ring, so the picture shows through the middle.
        ring.setFillType(Path.FillType.EVEN_ODD);
        ring.addRect(0, 0, w, h, Path.Direction.CW);
        ring.addRoundRect(new RectF(thickness, thickness, w - thickness, h - thickness), radius, radius, Path.Direction.CW);
        if (currentBorder <= COLORS.length) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(COLORS[currentBorder - 1]);
            frame.drawPath(ring, paint);
        } else {
            Drawable drawable = ContextCompat.getDrawable(getContext(), borderIds[currentBorder - 6]);
            // The drawable is stretched across the whole bitmap but clipped to the ring, so only
            // its edge band appears.
            frame.clipPath(ring);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(frame);
        }
        // A null source rectangle takes the whole bitmap, scaled with filtering to the size given
        // in setBorderImage rather than the view's measured size.
        canvas.drawBitmap(borderBitmap, null, new Rect(0, 0, viewWidth, viewHeight), new Paint(Paint.FILTER_BITMAP_FLAG));
    }
}
