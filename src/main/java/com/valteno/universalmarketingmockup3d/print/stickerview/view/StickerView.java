/*
 * Shows one bitmap as a movable sticker: the view draws the bitmap through its own Matrix and lets
 * the user move, rotate and scale it, and asks its OperationListener to delete, edit or raise it.
 * setImageBitmap or setImageResource fits a new bitmap into the holder size given by
 * setWidthHeightOfHolderLay, while setBitmap(Bitmap, StickerPropertyModel) restores a saved matrix
 * instead. onDraw maps the bitmap corners through the matrix, draws the border and corner icons
 * and stores their hit rectangles, which onTouchEvent then tests to choose between translating,
 * dragging the resize handle and two-finger pinching. saveToModel writes the matrix, placement
 * ratios, alpha and text settings into a StickerPropertyModel and stores the bitmap through
 * BitmapStore under imageUri.
 */
package com.valteno.universalmarketingmockup3d.print.stickerview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.print.stickerview.model.StickerPropertyModel;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import unnamed.BitmapStore;

/**
 * Type 5 stickers act as fills: they are stretched to the holder size and drawn without border or
 * icons, and their touches go to the superclass handler.
 */
public class StickerView extends AppCompatImageView implements Serializable {

    /**
     * Extra margin in pixels around the resize icon rectangle; a touch inside resizeRect widened
     * by 20 on every side counts as grabbing the resize handle.
     */
    private static final int SELF_SIZE = 20;
    private static final String TAG = "StickerView";
    public boolean locked = false;
    public boolean hidden = false;
    /**
     * Maps bitmap pixel coordinates to view coordinates; values [0],[1],[2] and [3],[4],[5] are
     * the two affine rows used throughout, so mapped x = v0*x + v1*y + v2 and y = v3*x + v4*y +
     * v5.
     */
    public final Matrix matrix;
    /**
     * True while a one-finger drag that began inside the bitmap moves the sticker.
     */
    public boolean translating;

    /**
     * Distance between the two pointers at the previous pinch step; each move divides the new span
     * by it and then replaces it, so scaling is applied in small increments.
     */
    public float initialPointerSpan;
    /**
     * Display width in pixels from initialize; it sets the scale limits and is the divisor of
     * every ratio saveToModel writes.
     */
    public int screenWidth;
    public Paint borderPaint;
    /**
     * Current image drawn by onDraw; drawing and hit testing do nothing while it is null.
     */
    public Bitmap bitmap;
    /**
     * When true, onDraw draws the gray border with all four action icons; it takes precedence over
     * inHighlight.
     */
    public boolean inEdit;
    public boolean inHighlight;
    public Paint highlightPaint;
    /**
     * Holder size set by setWidthHeightOfHolderLay; setBitmap fits the bitmap into this box and
     * stretches type 5 to it, so it must be set before a bitmap is assigned.
     */
    public int viewWidth;
    public int viewHeight;
    public Paint bitmapPaint;
    public Bitmap deleteIcon;
    public Bitmap pencilIcon;
    public Bitmap resizeIcon;
    public Bitmap topIcon;
    /**
     * Drawn icon sizes, 70% of each decoded resource's pixel size; onDraw centers each icon
     * rectangle on a bitmap corner using half of these.
     */
    public int deleteIconWidth;
    public int deleteIconHeight;
    public int resizeIconWidth;
    public int resizeIconHeight;
    public int pencilIconWidth;
    public int pencilIconHeight;
    public int topIconWidth;
    public int topIconHeight;
    /**
     * Half the bitmap's diagonal in bitmap pixels; the resize drag compares the touch distance
     * from midPoint against it as a measure of scale.
     */
    public double boundingRadius;
    /**
     * Touch angle in degrees at the previous drag step, measured from the mapped top-left corner.
     */
    public float lastAngle;
    /**
     * Distance from the touch to midPoint at the last accepted drag step; the next step scales by
     * the ratio of the new distance to this one.
     */
    public float lastDistance;
    /**
     * 这个view true 是缩放状态
     */
    public boolean pinching;

    /**
     * true while the resize handle rotates and scales the view
     */
    public boolean dragging;

    /**
     * Hit areas of the four corner icons, rebuilt on each onDraw for stickers other than type 5;
     * onTouchEvent tests the values from the latest draw.
     */
    public Rect deleteRect;
    public Rect resizeRect;
    public Rect pencilRect;
    public Rect topRect;

    /**
     * Pivot for drag rotation and pinch scaling, set by updateMidPoint halfway between the mapped
     * top-left corner and the touch.
     */
    public final PointF midPoint;

    /**
     * Upper limit of the on-screen scale; loadIconsAndScale computes it from the bitmap, but both
     * setBitmap methods end by setting it to 5.
     */
    public float maxScale;

    /**
     * Divisor of setBitmap's preliminary scale (minScale + maxScale) / scaleTy; saveToModel stores
     * it with the sticker.
     */
    public float scaleTy;

    public OperationListener operationListener;
    public Context context;
    /**
     * Bitmap width in pixels as a float; the pinch limit divides the on-screen bottom-edge width
     * by it.
     */
    public float bitmapWidth;
    /**
     * Sticker kind reported to listeners and saved; only the value 5 changes behavior in this
     * class.
     */
    public int objectType;
    /**
     * Final and set to 0 by each of the three constructors, so saveToModel always writes 0.
     */
    public final long createdTime;
    /**
     * Key under which the bitmap is saved; saveToModel fills it with a generated name when it is
     * null or empty, so later saves reuse that name.
     */
    public String imageUri;
    /**
     * Opacity as a percentage from 0 to 100; setCustomAlpha applies it as view alpha and
     * saveToModel writes it as a decimal string.
     */
    public int customAlpha = 100;
    public String extraData;
    /**
     * Set the first time a resize drag is stopped at the upper limit, so onScaleThresholdReached
     * fires only while it is still false.
     */
    public boolean scaleThresholdReached = false;
    public Bitmap lockIcon;

    /**
     * Centered on the sticker and sized like the top icon; drawn only when the sticker is locked
     * and isDone is false.
     */
    public Rect lockRect;
    /**
     * False from every constructor, so saveToModel writes mirror value 2.
     */
    public final boolean mirrored;
    /**
     * When true, the lock icon is not drawn even if the sticker is locked.
     */
    public boolean isDone = false;
    public String sourceId;
    /**
     * Written to the model as its group id and read back from it on restore.
     */
    public int layerIndex = 0;

    /**
     * Text settings set by setTextProperty and copied into the model by saveToModel.
     */
    public int textSize;
    public int textColor;
    public String textFontPath;
    public int textGravity;
    public Float textLineSpacing;
    public String textLabel;

    /**
     * Nudge distances for applyTransform types 5 to 8; each translating move overwrites them with
     * that move's delta, and applyTransform replaces any value at or below 0.5 with 1% of the
     * bitmap size.
     */
    public float moveStepX = 0;
    public float moveStepY = 0;


    /**
     * scaleTy and objectType first get the default 2 and then the arguments; a null scaleTy throws
     * when unboxed. Icons are decoded later by loadIconsAndScale, once a bitmap is set.
     */
    public StickerView(Context context, Float scaleTy, int objectType) {
        super(context);
        this.context = context;
        midPoint = new PointF();
        matrix = new Matrix();
        inEdit = true;
        inHighlight = false;
        minScale = 0;
        maxScale = 1.2f;
        this.scaleTy = 2f;
        this.objectType = 2;
        this.bitmapWidth = 0;
        this.mirrored = false;
        this.createdTime = 0;
        pinching = false;
        dragging = false;
        this.scaleTy = scaleTy;
        this.objectType = objectType;
        initialize(context);
    }

    /**
     * Layout constructor: object type 2 and scaleTy 2; maxScale starts at 1.2 until a bitmap
     * recomputes it.
     */
    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        midPoint = new PointF();
        matrix = new Matrix();
        inEdit = true;
        inHighlight = false;
        pinching = false;
        dragging = false;
        minScale = 0;

        maxScale = 1.2f;
        mirrored = false;
        scaleTy = 2f;
        bitmapWidth = 0;
        objectType = 2;
        initialize(context);
        this.createdTime = 0;
    }

    /**
     * Same defaults as the two-argument layout constructor, except that maxScale starts at 2.
     */
    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        midPoint = new PointF();
        matrix = new Matrix();
        inEdit = true;
        inHighlight = false;
        minScale = 0;

        maxScale = 2f;
        mirrored = false;
        scaleTy = 2f;
        bitmapWidth = 0;
        objectType = 2;
        pinching = false;
        dragging = false;
        initialize(context);
        this.createdTime = 0;
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Fits a new bitmap into the holder box: the matrix is cleared, scale limits and icons are
     * reloaded, and setRectToRect with CENTER then replaces the whole matrix, so the earlier
     * postScale does not survive. Example: a 1000x500 bitmap in a 500x500 holder gets scale 0.5
     * and translation (0, 125), showing 500x250 centered vertically. A null bitmap throws at
     * getWidth.
     */
    private void setBitmap(Bitmap bitmap) {
        matrix.reset();
        this.bitmap = bitmap;
        // type 5 is stretched to fill the holder layout
        if (objectType == 5) {
            // viewWidth and viewHeight must be above zero here, since Bitmap.createBitmap rejects
            // empty sizes.
            this.bitmap = scaleCenterCrop(bitmap, viewWidth, viewHeight);
        }
        updateBoundingRadius();
        loadIconsAndScale();

        int bmpWidth = this.bitmap.getWidth();
        int bmpHeight = this.bitmap.getHeight();
        bitmapWidth = bmpWidth;
        float scale = (minScale + maxScale) / scaleTy;
        matrix.postScale(scale, scale, bmpWidth / 2, bmpHeight / 2);

        RectF bitmapRect = new RectF(0, 0, bmpWidth, bmpHeight); // bitmap size
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);

        matrix.setRectToRect(bitmapRect, viewRect, Matrix.ScaleToFit.CENTER);

        invalidate();

        // Set after fitting and overriding the limit loadIconsAndScale computed, so gestures may
        // enlarge the sticker up to a relative scale of 5.
        maxScale = 5f;
    }

    public void setImageuri(String imageUri) {
        this.imageUri = imageUri;
    }

    /**
     * Re-adds the view as the last child, which a ViewGroup draws last, so it ends up above its
     * siblings. Without a parent nothing happens.
     */
    public static void bringViewToFront(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
            parent.addView(view); // Re-insert the view as the last child
        }
    }

    /**
     * Applies one button step around the sticker's on-screen center: type 1 rotates by rotation
     * degrees, 3 and 4 scale by 1.05 and 0.95, 5 and 6 move right and left by moveStepX, and 7 and
     * 8 move up and down by moveStepY; any other type does nothing. With a null bitmap the pivot
     * stays at (0, 0).
     */
    public void applyTransform(int type, float rotation) {
        float[] values = new float[9];
        matrix.getValues(values);
        PointF midPoint = new PointF();
        // Calculate midpoint of the image
        float[] point = new float[2];
        // Maps the bitmap center through the matrix to get the pivot in view coordinates.
        if (bitmap != null) {
            point[0] = bitmap.getWidth() / 2f;
            point[1] = bitmap.getHeight() / 2f;
            matrix.mapPoints(point);
            midPoint.set(point[0], point[1]);

            // A step at or below 0.5 px, including the negative delta a leftward drag leaves,
            // falls back to 1% of the bitmap size; e.g. after a drag moved -8 px on a 600 px wide
            // bitmap, the next nudge moves 6 px.
            if (moveStepX <= 0.5f) {
                moveStepX = bitmap.getWidth() / 100f;
            }
            if (moveStepY <= 0.5f) {
                moveStepY = bitmap.getHeight() / 100f;
            }

        }

        switch (type) {
            case 1:
                matrix.postRotate(rotation, midPoint.x, midPoint.y);
                invalidate();
                break;
            case 3:
                matrix.postScale(1.05f, 1.05f, midPoint.x, midPoint.y);
                invalidate();
                break;
            case 4:
                matrix.postScale(0.95f, 0.95f, midPoint.x, midPoint.y);
                invalidate();
                break;
            case 5:
                matrix.postTranslate(moveStepX, 0);
                invalidate();
                break;
            case 6:
                matrix.postTranslate(-moveStepX, 0);
                invalidate();
                break;
            case 7:
                matrix.postTranslate(0, -moveStepY);
                invalidate();
                break;
            case 8:
                matrix.postTranslate(0, moveStepY);
                invalidate();
                break;
        }

    }

    /**
     * Writes the current placement into the given model and returns it. The bitmap is stored
     * through BitmapStore under imageUri before the URI is written. Placement is recorded twice:
     * as the raw matrix text and as ratios of width and center to screenWidth. A non-null bitmap
     * is required, because its width is read without a check.
     */
    public StickerPropertyModel saveToModel(StickerPropertyModel stickerPropertyModel) {
        float[] matrix_content = new float[9];
        matrix.getValues(matrix_content);

        // Arrays.toString gives "[v0, v1, ..., v8]", the form that setBitmap(Bitmap,
        // StickerPropertyModel) parses back.
        String str = Arrays.toString(matrix_content);
        Log.e(TAG, " str " + str);

        stickerPropertyModel.setStickerMatrix(str);
        stickerPropertyModel.setObjectType(getObjectType());
        stickerPropertyModel.setSourceId(sourceId);
        stickerPropertyModel.setScaleTy(scaleTy);
        if (imageUri != null && !imageUri.equals("")) {
            saveBitmap(imageUri, bitmap);
            stickerPropertyModel.setStickerUri(imageUri);
        } else {
            // A missing key gets a time-based name, kept in imageUri so the next save uses the
            // same key.
            imageUri = "Temp_Saved_Item_Folder_" + System.currentTimeMillis();
            saveBitmap(imageUri, bitmap);
            stickerPropertyModel.setStickerUri(imageUri);
        }

        stickerPropertyModel.setTextProperty(textSize, textColor, textFontPath, textGravity, textLineSpacing, textLabel);

        float transX = matrix_content[2]; // Get the translation x and y
        float transY = matrix_content[5];

        float rScale = 0;
        // Length of the matrix's first column, the scale along the bitmap x axis with rotation
        // removed; e.g. scale 2 rotated 30 degrees gives v0 = 1.732 and v3 = 1, length 2.
        rScale = (float) Math.sqrt(matrix_content[0] * matrix_content[0] + matrix_content[3] * matrix_content[3]);

        float rAngle = 0;
        // Angle from atan2(v1, v0), rounded to whole degrees and then stored in radians; e.g. v1 =
        // 0.5 and v0 = 0.5 give 45 degrees, stored as 0.785.
        rAngle = (float) Math.round(Math.atan2(matrix_content[1], matrix_content[0]) * (180 / Math.PI));
        float centerX = 0;
        float centerY = 0;
        PointF pointfcenter = new PointF();

        // computeCenter leaves the point at (0, 0) only when bitmap is null.
        computeCenter(pointfcenter);
        // On-screen width of the sticker, bitmap width times rScale; e.g. 800 px at scale 0.5 is
        // 400 px, stored as 400/1080 = 0.37 on a 1080 px wide display.
        float width = bitmap.getWidth() * rScale;

        centerX = pointfcenter.x;
        centerY = pointfcenter.y;

        stickerPropertyModel.setAngle((float) Math.toRadians(rAngle));
        stickerPropertyModel.setWidthRatio(width / (float) screenWidth);
        stickerPropertyModel.setCenterXRatio(centerX / (float) screenWidth);
        // Center y is also divided by the screen width, so both center ratios share one unit.
        stickerPropertyModel.setCenterYRatio(centerY / (float) screenWidth);

        stickerPropertyModel.setCreatedTime(createdTime);
        stickerPropertyModel.setExtraData(extraData);
        stickerPropertyModel.setGroupId(layerIndex);
        stickerPropertyModel.setAlfaValue(String.valueOf(customAlpha));

        stickerPropertyModel.setTranslationX(matrix_content[2]);
        stickerPropertyModel.setTranslationY(matrix_content[5]);

        if (mirrored) stickerPropertyModel.setMirror(1);
        else stickerPropertyModel.setMirror(2);

        return stickerPropertyModel;
    }


    public int getObjectType() {
        return objectType;
    }

    public void setScreenPadding(int bottom, int screenWidth) {
    }

    public float getScaleTy() {
        return scaleTy;
    }

    /**
     * Creates the hit rectangles and paints that onDraw needs and reads the display width; the
     * border is a 2 px gray stroke and the highlight a 2 px red stroke.
     */
    public final void initialize(Context context) {
        deleteRect = new Rect();
        resizeRect = new Rect();
        topRect = new Rect();
        pencilRect = new Rect();
        lockRect = new Rect();

        borderPaint = new Paint();
        borderPaint.setColor(ContextCompat.getColor(context, R.color.gray_separator));
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2.0F);

        bitmapPaint = new Paint();

        highlightPaint = new Paint();
        highlightPaint.setColor(ContextCompat.getColor(context, R.color.red));
        highlightPaint.setAntiAlias(true);
        highlightPaint.setDither(true);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(2.0F);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        AnimationUtils.loadAnimation(getContext(), R.anim.sticker_scale_zoom_in);
    }

    /**
     * Derives the scale limits from the bitmap's longer side (the width when both are equal) and
     * screenWidth, then decodes the five icons and records their 70% sizes. Example on a 1080 px
     * display: oneEighth = 135; an 800x600 bitmap gives minScale = 135*0.5/800 = 0.084 and
     * maxScale = 1080/800 = 1.35; a 100x60 bitmap, shorter than 135, gets minScale 0.5. A longer
     * side wider than the screen caps maxScale at 1.
     */
    public final void loadIconsAndScale() {
        if (bitmap != null) {
            if (bitmap.getWidth() >= bitmap.getHeight()) {
                // screenWidth / 8 is integer division before the conversion to float, so 1085
                // gives 135.
                float oneEighth = screenWidth / 8;
                if (bitmap.getWidth() < oneEighth) {
                    minScale = (float) 2 / (float) 4;
                } else {
                    minScale = oneEighth * 0.5f / (float) bitmap.getWidth();
                }

                if (bitmap.getWidth() > screenWidth) {
                    maxScale = (float) 1;
                } else {
                    maxScale = (float) screenWidth * (float) 1 / (float) bitmap.getWidth();
                }
            } else {
                if (bitmap != null) {
                    float oneEighth = screenWidth / 8;
                    if (bitmap.getHeight() < oneEighth) {
                        minScale = (float) (0.5);
                    } else {
                        minScale = (oneEighth * (float) 0.5) / (float) bitmap.getHeight();
                    }
                    if (bitmap.getHeight() > screenWidth) {
                        maxScale = (float) 1;
                    } else {
                        maxScale = (float) screenWidth * (float) 1 / (float) bitmap.getHeight();
                    }
                }
            }
        }

        // Icons are decoded again on every call, that is, on every bitmap assignment.
        pencilIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pencil);
        lockIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_lock_png);

        topIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_top_enable);
        deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_delete);
        resizeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_resize);

        deleteIconWidth = (int) (deleteIcon.getWidth() * 0.7f);
        deleteIconHeight = (int) (deleteIcon.getHeight() * 0.7f);

        resizeIconWidth = (int) (resizeIcon.getWidth() * 0.7f);
        resizeIconHeight = (int) (resizeIcon.getHeight() * 0.7f);

        pencilIconWidth = (int) (pencilIcon.getWidth() * 0.7f);
        pencilIconHeight = (int) (pencilIcon.getHeight() * 0.7f);

        topIconWidth = (int) (topIcon.getWidth() * 0.7f);
        topIconHeight = (int) (topIcon.getHeight() * 0.7f);
    }

    public void setRotation(int deg) {
    }

    /**
     * Straight-line distance from the first pointer to midPoint, in view pixels.
     */
    public final float distanceToMidPoint(MotionEvent event) {
        float x = event.getX(0) - midPoint.x;
        float y = event.getY(0) - midPoint.y;
        return (float) Math.hypot(x, y);
    }

    /**
     * Angle in degrees, from atan2 and so between -180 and 180, from the mapped top-left corner of
     * the bitmap (the matrix translation v2, v5) to the first pointer.
     */
    public final float getTouchAngle(MotionEvent event) {
        float[] point = new float[9];
        matrix.getValues(point);
        return (float) Math.toDegrees(
                Math.atan2(
                        event.getY(0) - (point[3] * 0 + point[4] * 0 + point[5]),
                        event.getX(0) - (point[0] * 0 + point[1] * 0 + point[2])));
    }

    public void setInEdit(boolean isInEdit) {
        inEdit = isInEdit;
        invalidate();
    }

    public void setInHighLight(boolean bl) {
        inHighlight = bl;
        invalidate();
    }

    /**
     * Position of the first pointer at the previous translating step.
     */
    public float lastX, lastY;

    /**
     * Draws the bitmap through the matrix. For types other than 5 it also computes the four mapped
     * corners, centers the icon hit rectangles on them, and draws the border and icons according
     * to inEdit, inHighlight and the lock state. Nothing is drawn while bitmap is null.
     */
    @Override
    public void onDraw(@NonNull Canvas canvas) {
        if (bitmap != null) {
            float[] point = new float[9];
            matrix.getValues(point);

            // Rebuild the matrix when none of the first six values is finite and non-negative
            if ((Double.isNaN(point[0]) || Double.isInfinite(point[0]) || point[0] < 0) &&
                    (Double.isNaN(point[1]) || Double.isInfinite(point[1]) || point[1] < 0) &&
                    (Double.isNaN(point[2]) || Double.isInfinite(point[2]) || point[2] < 0) &&
                    (Double.isNaN(point[3]) || Double.isInfinite(point[3]) || point[3] < 0) &&
                    (Double.isNaN(point[4]) || Double.isInfinite(point[4]) || point[4] < 0) &&
                    (Double.isNaN(point[5]) || Double.isInfinite(point[5]) || point[5] < 0)) {
                // refreshBitmap runs setBitmap on the current bitmap, discarding the matrix and
                // fitting the bitmap into the holder again; for type 5 this also stretches the
                // bitmap again.
                refreshBitmap();
            } else {
                // Corners of the bitmap rectangle mapped through the affine part of the matrix,
                // the top-left corner being just the translation. Example: scale 0.5 and
                // translation (100, 50) for a 400x200 bitmap put the bottom-right corner at (300,
                // 150).
                float rectLeftTopX = 0 * point[1] + 0 * point[0] + point[2];
                float rectLeftTopY = 0 * point[4] + 0 * point[3] + point[5];
                float rectRightTopX = bitmap.getWidth() * point[0] + 0 * point[1] + point[2];
                float rectRightTopY = bitmap.getWidth() * point[3] + 0 * point[4] + point[5];

                float rectLeftBottomX = 0 * point[0] + bitmap.getHeight() * point[1] + point[2];
                float rectLeftBottomY = 0 * point[3] + bitmap.getHeight() * point[4] + point[5];
                float rectRightBottomX = bitmap.getWidth() * point[0] + bitmap.getHeight() * point[1] + point[2];
                float rectRightBottomY = bitmap.getWidth() * point[3] + bitmap.getHeight() * point[4] + point[5];

                bitmapPaint.setAntiAlias(true);
                bitmapPaint.setFilterBitmap(true);
                canvas.save();
                canvas.drawBitmap(bitmap, matrix, bitmapPaint);

                if (objectType != 5) {

                    // Each icon rectangle is centered on its corner: delete at top-right, resize
                    // at bottom-right, pencil at top-left and top at bottom-left; the half sizes
                    // use integer division.
                    deleteRect.left = (int) (rectRightTopX - deleteIconWidth / 2);
                    deleteRect.right = (int) (rectRightTopX + deleteIconWidth / 2);
                    deleteRect.top = (int) (rectRightTopY - deleteIconHeight / 2);
                    deleteRect.bottom = (int) (rectRightTopY + deleteIconHeight / 2);

                    resizeRect.left = (int) (rectRightBottomX - resizeIconWidth / 2);
                    resizeRect.right = (int) (rectRightBottomX + resizeIconWidth / 2);
                    resizeRect.top = (int) (rectRightBottomY - resizeIconHeight / 2);
                    resizeRect.bottom = (int) (rectRightBottomY + resizeIconHeight / 2);

                    pencilRect.left = (int) (rectLeftTopX - pencilIconWidth / 2);
                    pencilRect.right = (int) (rectLeftTopX + pencilIconWidth / 2);
                    pencilRect.top = (int) (rectLeftTopY - pencilIconHeight / 2);
                    pencilRect.bottom = (int) (rectLeftTopY + pencilIconHeight / 2);

                    topRect.left = (int) (rectLeftBottomX - topIconWidth / 2);
                    topRect.right = (int) (rectLeftBottomX + topIconWidth / 2);
                    topRect.top = (int) (rectLeftBottomY - topIconHeight / 2);
                    topRect.bottom = (int) (rectLeftBottomY + topIconHeight / 2);

                    if (inEdit) {
                        // Border lines join the mapped corners, so they follow rotation and skew
                        // instead of an axis-aligned box.
                        canvas.drawLine(rectLeftTopX, rectLeftTopY, rectRightTopX, rectRightTopY, borderPaint);
                        canvas.drawLine(rectRightTopX, rectRightTopY, rectRightBottomX, rectRightBottomY, borderPaint);
                        canvas.drawLine(rectLeftBottomX, rectLeftBottomY, rectRightBottomX, rectRightBottomY, borderPaint);
                        canvas.drawLine(rectLeftBottomX, rectLeftBottomY, rectLeftTopX, rectLeftTopY, borderPaint);

                        /* resize 아이콘 표시 */
                        canvas.drawBitmap(deleteIcon, null, deleteRect, null);
                        canvas.drawBitmap(resizeIcon, null, resizeRect, null);
                        /* 연필아이콘 표시*/
                        canvas.drawBitmap(pencilIcon, null, pencilRect, null);
                        /* 맨앞에 배치 */
                        canvas.drawBitmap(topIcon, null, topRect, null);
                    } else if (inHighlight) {
                        canvas.drawLine(rectLeftTopX, rectLeftTopY, rectRightTopX, rectRightTopY, highlightPaint);
                        canvas.drawLine(rectRightTopX, rectRightTopY, rectRightBottomX, rectRightBottomY, highlightPaint);
                        canvas.drawLine(rectLeftBottomX, rectLeftBottomY, rectRightBottomX, rectRightBottomY, highlightPaint);
                        canvas.drawLine(rectLeftBottomX, rectLeftBottomY, rectLeftTopX, rectLeftTopY, highlightPaint);
                    }

                    // The lock icon sits at the middle of the top edge's x span and the left
                    // edge's y span, sized like the top icon; for an unrotated sticker that is its
                    // center.
                    if (isLocked() && !isDone) {
                        float midX = rectLeftTopX + (rectRightTopX - rectLeftTopX) / 2;
                        float midY = rectLeftTopY + (rectLeftBottomY - rectLeftTopY) / 2;

                        lockRect.left = (int) (midX - topIconWidth / 2);
                        lockRect.right = (int) (midX + topIconWidth / 2);
                        lockRect.top = (int) (midY - topIconHeight / 2);
                        lockRect.bottom = (int) (midY + topIconHeight / 2);

                        canvas.drawBitmap(lockIcon, null, lockRect, null);
                    }

                }

                canvas.restore();
            }
        }
    }

    /**
     * Hit test of the first pointer against the bitmap's mapped quadrilateral, with corners listed
     * in order around the edge (top-left, top-right, bottom-right, bottom-left) as isPointInQuad
     * expects; returns false while bitmap is null.
     */
    public final boolean isTouchInsideBitmap(MotionEvent event) {
        if (bitmap != null) {
            float x = event.getX(0);
            float y = event.getY(0);

            float[] point = new float[9];
            matrix.getValues(point);

            float rectLeftTopX = 0 * point[1] + 0 * point[0] + point[2];
            float rectLeftTopY = 0 * point[4] + 0 * point[3] + point[5];
            float rectRightTopX = bitmap.getWidth() * point[0] + 0 * point[1] + point[2];
            float rectRightTopY = bitmap.getWidth() * point[3] + 0 * point[4] + point[5];

            float rectLeftBottomX = 0 * point[0] + bitmap.getHeight() * point[1] + point[2];
            float rectLeftBottomY = 0 * point[3] + bitmap.getHeight() * point[4] + point[5];
            float rectRightBottomX = bitmap.getWidth() * point[0] + bitmap.getHeight() * point[1] + point[2];
            float rectRightBottomY = bitmap.getWidth() * point[3] + bitmap.getHeight() * point[4] + point[5];

            float[] xVert = new float[4];
            xVert[0] = rectLeftTopX;
            xVert[1] = rectRightTopX;
            xVert[2] = rectRightBottomX;
            xVert[3] = rectLeftBottomX;

            float[] yVert = new float[4];
            yVert[0] = rectLeftTopY;
            yVert[1] = rectRightTopY;
            yVert[2] = rectRightBottomY;
            yVert[3] = rectLeftBottomY;

            // Check if the event coordinates (x, y) are inside the bounding quadrilateral
            return isPointInQuad(xVert, yVert, x, y);
        }

        return false;
    }

    /**
     * Area test: joins the point to each side, sums the four triangle areas by Heron's formula and
     * compares the sum with a1*b1, which equals the quad's area when the mapped shape is a
     * rectangle. Inside, the triangles tile the quad; outside, they overshoot. The tolerance is an
     * absolute 10 square pixels. Example: square (0,0)-(100,100) and point (50,50) give four
     * triangles of 2500, summing to 10000, difference 0, inside; point (150,50) gives 15000,
     * difference 5000, outside.
     */
    public final boolean isPointInQuad(float[] xVert, float[] yVert, float x, float y) {
        // Checks if point (x, y) is inside the quadrilateral formed by (xVert[0], yVert[0]), (xVert[1], yVert[1]), ...

        // Side lengths of the quadrilateral
        double a1 = Math.hypot(xVert[0] - xVert[1], yVert[0] - yVert[1]);
        double b1 = Math.hypot(xVert[1] - xVert[2], yVert[1] - yVert[2]);
        double c1 = Math.hypot(xVert[3] - xVert[2], yVert[3] - yVert[2]);
        double d1 = Math.hypot(xVert[0] - xVert[3], yVert[0] - yVert[3]);

        double a2 = Math.hypot(x - xVert[0], y - yVert[0]);
        double b2 = Math.hypot(x - xVert[1], y - yVert[1]);
        double c2 = Math.hypot(x - xVert[2], y - yVert[2]);
        double d2 = Math.hypot(x - xVert[3], y - yVert[3]);

        // Semi-perimeters of the four triangles, each made of one side and the point's distances
        // to that side's two ends.
        double s1 = (a1 + a2 + b2) / 2;
        double s2 = (b1 + b2 + c2) / 2;
        double s3 = (c1 + c2 + d2) / 2;
        double s4 = (d1 + d2 + a2) / 2;

        // Total area of the four triangles formed by the quadrilateral and the point
        double sumOfAreas = Math.sqrt((s1 - a1) * s1 * (s1 - a2) * (s1 - b2))
                + Math.sqrt((s2 - b1) * s2 * (s2 - b2) * (s2 - c2))
                + Math.sqrt((s3 - c1) * s3 * (s3 - c2) * (s3 - d2))
                + Math.sqrt((s4 - d1) * s4 * (s4 - d2) * (s4 - a2));
        // Rectangle area minus the triangles' sum
        double areaOfQuad = a1 * b1 - sumOfAreas;

        // Use a small epsilon for floating-point comparison to handle precision issues
        double epsilon = 10.0;

        // Check if the areas are approximately equal with the epsilon consideration
        return Math.abs(areaOfQuad) < epsilon;
    }

    /**
     * Inclusive on all four edges, tested with the first pointer.
     */
    public final boolean isTouchInRect(MotionEvent event, Rect rect) {
        int leftX = rect.left;
        int rightX = rect.right;
        int topY = rect.top;
        int bottomY = rect.bottom;
        return event.getX(0) >= leftX && event.getX(0) <= rightX && event.getY(0) >= topY && event.getY(0) <= bottomY;
    }

    /**
     * True when the first pointer is outside resizeRect widened by SELF_SIZE; false means the
     * touch grabs the resize handle.
     */
    public final boolean isTouchOutsideBounds(MotionEvent event) {
        int topY = this.resizeRect.top - SELF_SIZE;
        int rightX = this.resizeRect.right + SELF_SIZE;
        int bottomY = this.resizeRect.bottom + SELF_SIZE;
        return event.getX(0) < (this.resizeRect.left - SELF_SIZE) || event.getX(0) > rightX || event.getY(0) < topY
                || event.getY(0) > bottomY;
    }

    /**
     * Every event goes to gestureDetector first, so double taps are reported even for locked or
     * type 5 stickers, which then fall back to the superclass. ACTION_DOWN picks the mode from the
     * delete icon, top icon, pencil icon, translation inside the bitmap, or the resize handle,
     * which starts dragging. A second finger switches to pinching, MOVE applies the active mode to
     * the matrix, and UP or CANCEL clear all three modes.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        if (locked || objectType == 5) {
            return super.onTouchEvent(event);
        }
        boolean handled = true;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Delete is checked first, so it wins where icon rectangles overlap; the listener
                // alone decides what deletion does.
                if (isTouchInRect(event, deleteRect)) {
                    if (operationListener != null) {
                        operationListener.onDeleteRequested(this);
                    }
                } else {
                    // Only a touch away from the padded resize handle tries the other icons and
                    // the bitmap body.
                    if (isTouchOutsideBounds(event)) {
                        if (isTouchInRect(event, topRect)) {
                            if (operationListener != null) {
                                operationListener.onBringToFrontRequested(this);
                            }
                        } else if (isTouchInRect(event, pencilRect)) {
                            if (operationListener != null) {
                                int objectTypeValue = getObjectType();
                                operationListener.onEditRequested(this, objectTypeValue);
                                break;
                            }
                        } else {
                            // A touch that hits nothing returns false, so this view gets no
                            // further events of that gesture and the touch can reach views below.
                            if (bitmap != null && isTouchInsideBitmap(event)) {
                                translating = true;
                                lastX = event.getX(0);
                                lastY = event.getY(0);
                            } else {
                                handled = false;
                            }
                            break;
                        }
                    }
                    // Resize handle grabbed: angle, pivot and distance are captured so that MOVE
                    // can compute relative rotation and scale.
                    dragging = true;
                    lastAngle = getTouchAngle(event);
                    updateMidPoint(event);
                    lastDistance = distanceToMidPoint(event);
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A second pointer more than 20 px from the first starts a pinch, and closer
                // pointers are ignored; either way translating and dragging are turned off and
                // stay off until the next ACTION_DOWN.
                float distance = getPointerSpan(event);
                if (distance > 20) {
                    initialPointerSpan = getPointerSpan(event);
                    pinching = true;
                    updateMidPoint(event);
                } else {
                    pinching = false;
                }
                translating = false;
                dragging = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (pinching) {
                    float pointerSpan = getPointerSpan(event);


                    // Bottom-left and bottom-right icon rectangles from the last draw; the
                    // horizontal distance between their left edges approximates the on-screen
                    // width of the bottom edge.
                    float resizeIconleft = topRect.left;
                    float circleScaleLimit = resizeRect.left;

                    float scaleFactor = 1.0f;

                    // Spans under 20 px, including the 0 that getPointerSpan returns without
                    // exactly two pointers, leave the factor at 1 and the stored span unchanged.
                    if (pointerSpan != 0 && pointerSpan >= 20) {
                        float actualScale = pointerSpan / initialPointerSpan;
                        float scaleAmount = actualScale - 1;
                        // Damped: only 9% of the span change is applied. The change is relative to
                        // initialPointerSpan, the span at the previous move event; e.g. spreading
                        // from 200 px to 300 px in one event gives 1.045.
                        scaleFactor = 1 + scaleAmount * 0.09f;
                        initialPointerSpan = pointerSpan;
                    }

                    float distSquared = Math.abs(resizeIconleft - circleScaleLimit);

                    // Predicted on-screen scale after this step, edge width times factor divided
                    // by bitmap width; e.g. a 540 px edge, factor 1.045 and a 1000 px bitmap give
                    // 0.564.
                    float hrelative = scaleFactor * distSquared;
                    float relativeScale = hrelative / bitmapWidth;

                    boolean aboveMinScale = relativeScale > minScale;
                    boolean growing = scaleFactor >= 1.0f;
                    boolean belowMaxOrShrinking = (relativeScale < maxScale || scaleFactor <= 1.0f);

                    // A step is accepted when it keeps the scale above minScale or grows it, and
                    // keeps it below maxScale or shrinks it; otherwise the factor becomes 1. So at
                    // either limit the user can still move back into the allowed range.
                    if ((aboveMinScale || growing) && belowMaxOrShrinking) {
                        lastDistance = distanceToMidPoint(event);
                    } else {
                        scaleFactor = 1.0f;
                    }

                    // Apply the scale transformation
                    matrix.postScale(scaleFactor, scaleFactor, midPoint.x, midPoint.y);
                    invalidate();
                } else if (dragging) {

                    // Rotation is twice the change of the touch angle around the mapped top-left
                    // corner, applied about midPoint.
                    float angle = getTouchAngle(event) - lastAngle;

                    matrix.postRotate(angle * 2, midPoint.x, midPoint.y);
                    lastAngle = getTouchAngle(event);

                    // Scale is the ratio of the new to the previous distance from midPoint; e.g.
                    // moving from 200 px to 220 px away scales by 1.1. The limits compare that
                    // distance with boundingRadius, the half diagonal in bitmap pixels.
                    float scaleFactor = distanceToMidPoint(event) / lastDistance;
                    boolean aboveMinScale = (distanceToMidPoint(event) / boundingRadius) > minScale;
                    boolean growing = scaleFactor >= 1.0f;
                    boolean belowMaxOrShrinking = ((distanceToMidPoint(event) / boundingRadius) < maxScale) || scaleFactor <= 1.0f;

                    if ((aboveMinScale || growing) && belowMaxOrShrinking) {
                        lastDistance = distanceToMidPoint(event);
                    } else {
                        // A rejected step ends the drag once the finger has left the padded resize
                        // handle; otherwise, when still above minScale, the rejection came from
                        // the upper limit and the listener is told once.
                        if (isTouchOutsideBounds(event)) {
                            dragging = false;
                        } else if ((distanceToMidPoint(event) / boundingRadius) > minScale) {
                            if (!scaleThresholdReached) {
                                scaleThresholdReached = true;
                                if (operationListener != null) {
                                    operationListener.onScaleThresholdReached(this);
                                }
                            }
                        }
                        scaleFactor = 1.0f;
                    }

                    matrix.postScale(scaleFactor, scaleFactor, midPoint.x, midPoint.y);

                    invalidate();

                } else if (translating) {
                    // Moves by the finger's delta since the last step and records that delta in
                    // moveStepX and moveStepY for later button nudges.
                    float translateX = event.getX(0);
                    float translateY = event.getY(0);

                    double maximum = Math.max(Math.abs(translateX - lastX), Math.abs(translateY - lastY));

                    moveStepX = translateX - lastX;
                    moveStepY = translateY - lastY;

                    matrix.postTranslate(translateX - lastX, translateY - lastY);
                    lastX = translateX;
                    lastY = translateY;
                    invalidate();
                }

                break;
            // Either way of ending clears all modes; pivot and angle keep their values until the
            // next gesture sets them.
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                translating = false;
                pinching = false;
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                translating = false;
                pinching = false;
                break;
        }

        // The release callback runs after every handled event, DOWN and MOVE included, not only on
        // UP, unless the first pointer lies in the delete rectangle.
        if (handled && operationListener != null && !isTouchInRect(event, deleteRect)) {
            operationListener.onTouchReleased(this);
        }

        return handled;
    }

    /**
     * Decodes the resource at its density-scaled size and fits it like setImageBitmap.
     */
    @Override
    public void setImageResource(int drawableRes) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableRes);
        setBitmap(bitmap);
    }

    /**
     * Routes to setBitmap, so the sticker draws its own bitmap and the ImageView drawable is not
     * set.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setBitmap(bitmap);
    }

    /**
     * Two sticker views are equal when both have no bitmap or their bitmaps are equal by
     * Bitmap.equals; the matrix and all other state are ignored. hashCode uses the same bitmap,
     * keeping the two consistent.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || StickerView.class != obj.getClass())
            return false;
        if (this.bitmap != null) {
            if (this.bitmap.equals(((StickerView) obj).bitmap)) {
                return true;
            }
        } else if (((StickerView) obj).bitmap == null) {
            return true;
        }
        return false;
    }

    /**
     * Overrides View.getMatrix to return the sticker's own transform instead of the view's
     * transform; updateMidPoint reads the matrix through this method.
     */
    @NonNull
    @Override
    public Matrix getMatrix() {
        return this.matrix;
    }

    @Override
    public int hashCode() {
        if (this.bitmap != null) {
            return this.bitmap.hashCode();
        }
        return 0;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Center of the mapped bitmap as the midpoint of the top-left and bottom-right corners, a
     * diagonal of the parallelogram; e.g. a 400x200 bitmap at scale 0.5 and translation (100, 50)
     * gives (200, 100). The point is left unchanged when bitmap is null.
     */
    public final void computeCenter(PointF point) {
        if (bitmap != null) {
            float[] matrixValues = new float[9];
            float x, y;
            matrix.getValues(matrixValues);
            // rectLeftTopX
            float rectLeftTopX = 0 * matrixValues[1] + 0 * matrixValues[0] + matrixValues[2];
            // rectRightBottomX
            float rectRightBottomX = bitmap.getWidth() * matrixValues[0] + bitmap.getHeight() * matrixValues[1] + matrixValues[2];
            x = (rectLeftTopX + rectRightBottomX) / 2;
            // rectLeftTopY
            float rectLeftTopY = 0 * matrixValues[4] + 0 * matrixValues[3] + matrixValues[5];
            // rectRightBottomY
            float rectRightBottomY = bitmap.getWidth() * matrixValues[3] + bitmap.getHeight() * matrixValues[4] + matrixValues[5];
            y = (rectLeftTopY + rectRightBottomY) / 2;
            point.set(x, y);
        }
    }

    /**
     * Draws the whole source into a new newWidth x newHeight bitmap with the source's config,
     * stretching each axis on its own; e.g. 1000x500 into 500x500 halves the width and keeps the
     * height, and nothing is cropped.
     */
    public Bitmap scaleCenterCrop(Bitmap source, int newWidth, int newHeight) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        RectF dst;

        dst = new RectF(0, 0, newWidth, newHeight);

        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(source, null, dst, null);
        return dest;
    }

    /**
     * Fits the current bitmap into the holder box again, discarding any user transform; onDraw
     * calls it when the matrix values become unusable.
     */
    public void refreshBitmap() {
        setBitmap(bitmap);
        invalidate();
    }

    /**
     * Must run before a bitmap is assigned, so that the fit in setBitmap uses the holder size.
     */
    public void setWidthHeightOfHolderLay(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    /**
     * Pivot halfway between the mapped top-left corner and the first pointer; e.g. corner (100,
     * 50) and touch (300, 250) give (200, 150).
     */
    public final void updateMidPoint(MotionEvent event) {
        float[] values = new float[9];
        getMatrix().getValues(values);
        float tx = values[0] * 0 + values[1] * 0 + values[2];
        float ty = values[3] * 0 + values[4] * 0 + values[5];
        midPoint.set((tx + event.getX(0)) / 2, (ty + event.getY(0)) / 2);
    }

    /**
     * alphaValue is a percentage: 40 becomes view alpha 0.4, which fades the border and icons as
     * well.
     */
    public void setCustomAlpha(int alphaValue) {
        float normalizedAlpha = alphaValue / 100f; // Convert to 0-1 range

        setAlpha(normalizedAlpha);
        this.customAlpha = alphaValue;
        invalidate();
    }


    public void setHide(boolean visibility) {
        this.hidden = visibility;
        invalidate();
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * A locked sticker skips its own touch handling except double taps, and onDraw shows the lock
     * icon unless isDone is set.
     */
    public void setLocked(boolean lockVisibility) {
        this.locked = lockVisibility;
        invalidate();
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean getLocked() {
        return locked;
    }

    public void setIsDone(boolean isDone) {
        this.isDone = isDone;
    }


    /**
     * Hands the bitmap to BitmapStore under folderName and returns that name.
     */
    public final String saveBitmap(String folderName, Bitmap bitmap) {
        BitmapStore.getInstance(context).save(folderName, bitmap);

        return folderName;
    }

    public void setTextProperty(int textSize, int textColor, String textFontPath, int textGravity, Float textLineSpacing, String textLabel) {
        this.textSize = textSize;
        this.textColor = textColor;
        this.textFontPath = textFontPath;
        this.textGravity = textGravity;
        this.textLineSpacing = textLineSpacing;
        this.textLabel = textLabel;
    }

    /**
     * Applies the overlay from createBrightnessFilter as the ImageView color filter.
     */
    public void setBrigthnessContras(int progress) {
        setColorFilter(createBrightnessFilter(progress));
    }

    /**
     * Maps progress around a neutral 100. Above it, a white overlay with alpha (progress - 100) *
     * 255 / 100 is drawn over the image with SRC_OVER; below it, a black overlay with alpha (100 -
     * progress) * 255 / 100 is confined to the image's pixels by SRC_ATOP. Example: 150 gives
     * white at alpha 127, 40 gives black at alpha 153, and 100 gives alpha 0, no change.
     */
    public final PorterDuffColorFilter createBrightnessFilter(int progress) {
        int brightness;
        if (progress >= 100) {
            brightness = ((progress - 100) * 255) / 100;
            return new PorterDuffColorFilter(Color.argb(brightness, 255, 255, 255), PorterDuff.Mode.SRC_OVER);
        } else {
            brightness = ((100 - progress) * 255) / 100;
            return new PorterDuffColorFilter(Color.argb(brightness, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        }
    }


    /**
     * Half the bitmap diagonal; e.g. 600x800 gives 500.
     */
    public final void updateBoundingRadius() {
        if (bitmap != null) {
            this.boundingRadius = Math.hypot(bitmap.getWidth(), bitmap.getHeight()) / 2;
        }
    }


    /**
     * Distance between the first two pointers, or 0 unless exactly two are down, which the pinch
     * code treats as no change.
     */
    public final float getPointerSpan(MotionEvent event) {
        if (event.getPointerCount() != 2) {
            return 0f;
        }
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Restores saved state, and a null bitmap changes nothing. getStickerMatrix() is read in Arrays.toString form
     * "[v0, v1, ...]": brackets are stripped and values split on commas, and Float.parseFloat
     * ignores the space after each comma. Matrix.setValues needs at least nine values. Type 5 is
     * not stretched here.
     */
    public void setBitmap(Bitmap bitmap, StickerPropertyModel stickerPropertyModel) {
        if (bitmap != null) {
            Log.e(TAG, " setBitmap StickerPropertyModel ");
            this.bitmap = bitmap;
            matrix.reset();
            // Limits and icons are reloaded as for a new bitmap, and maxScale is set to 5 at the
            // end, as in the other setBitmap.
            updateBoundingRadius();
            loadIconsAndScale();

            int bmpWidth = this.bitmap.getWidth();
            int bmpHeight = this.bitmap.getHeight();
            bitmapWidth = bmpWidth;

            String matrixValues = stickerPropertyModel.getStickerMatrix().substring(1, stickerPropertyModel.getStickerMatrix().length() - 1);
            List<String> itemList = Arrays.asList(matrixValues.split(","));

            float[] matrixFloatValues = new float[itemList.size()];

            for (int i = 0; i < itemList.size(); i++) {
                matrixFloatValues[i] = Float.parseFloat(itemList.get(i));
            }
            // The restored matrix is used as saved, so the sticker returns to its exact saved
            // screen position; viewWidth and viewHeight play no part here.
            matrix.setValues(matrixFloatValues);

            // groupId is read into layerIndex, the reverse of saveToModel's setGroupId.
            layerIndex = stickerPropertyModel.groupId;
            // alfaValue holds the alpha percentage as the decimal string saveToModel wrote.
            setCustomAlpha(Integer.parseInt(stickerPropertyModel.alfaValue));

            extraData = stickerPropertyModel.extraData;
            imageUri = stickerPropertyModel.getStickerUri();

            invalidate();

            maxScale = 5f;
        }
    }

    /**
     * Callbacks through which the sticker asks its host to act; the view does not delete, edit or
     * reorder itself. onTouchReleased runs after each handled touch event, and
     * onScaleThresholdReached when a resize drag first meets its upper limit.
     */
    public interface OperationListener {

        void onDeleteRequested(StickerView stickerView);

        void onEditRequested(StickerView stickerView, int type);

        void onBringToFrontRequested(StickerView stickerView);

        void onTouchReleased(StickerView stickerView);

        void onScaleThresholdReached(StickerView stickerView);

        void onStickerDoubleTapped();
    }

    /**
     * Lower limit of the on-screen scale from loadIconsAndScale; pinch and drag steps at or below
     * it are rejected unless they grow the sticker.
     */
    public float minScale;

    /**
     * Receives every touch event first from onTouchEvent; a double tap notifies the listener, and
     * each callback here reports the event as consumed.
     */
    public final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(@NonNull MotionEvent e) {
            if (operationListener != null) {
                operationListener.onStickerDoubleTapped();
            }
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(@NonNull MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDown(@NonNull MotionEvent e) {
            return true;
        }

        @Override
        public void onLongPress(@NonNull MotionEvent e) {
            super.onLongPress(e);
        }
    });


}
