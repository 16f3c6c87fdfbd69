/*
 * Keeps an ImageView's image matrix in step with a chosen scale type and, on each matrix update,
 * repositions an array of tag views over the displayed image. The transform is split into
 * baseMatrix, which fits the drawable to the view, and suppMatrix, which is reset and then nudged
 * for bounds. drawMatrix is their product and is recomputed on each request. Layout changes,
 * scale-type changes and zoom toggles rebuild the base matrix, reset the supplementary one and
 * push the product to the view. They also place the tags and then run the bounds correction. Tag
 * positions come from static offsets measured against a static image size shared by all instances.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valteno.universalmarketingmockup3d.print.photoview.PhotoView;

public class PhotoViewAttacher implements View.OnLayoutChangeListener {
    /**
     * Per-tag offsets in image pixels, indexed by tag position; static, so every attacher reads
     * the same arrays.
     */
    public static int[] xOffsets;
    public static int[] yOffsets;
    /**
     * Image size the offsets are measured against; tagImg divides by these, so a zero size gives
     * infinite or NaN positions.
     */
    public static int image_width;
    public static int image_height;
    /**
     * Number of tag views in imvs that setImageViewMatrix repositions on each matrix update.
     */
    public int count;
    public View[] imvs;
    /**
     * Offset of the tag currently being placed, written by setImageViewMatrix just before tagImg
     * reads it.
     */
    public float relative_x;
    public float relative_y;
    /**
     * setImageViewMatrix skips tag placement entirely while this is null; tagImg calls it after
     * each tag move.
     */
    public OnMatrixChangedListener matrixChangeListener;
    public View.OnLongClickListener longClickListener;
    public boolean zoomEnabled;
    public ImageView imageView;
    /**
     * Fits the drawable into the view according to scaleType; rebuilt only by updateBaseMatrix.
     */
    public final Matrix baseMatrix;
    /**
     * Transform applied after baseMatrix; resetMatrix sets it to identity and checkMatrixBounds
     * adds translations to it.
     */
    public final Matrix suppMatrix;
    /**
     * Reused output of getDrawMatrix; every caller gets this same object, so its contents change
     * on the next call.
     */
    public final Matrix drawMatrix;
    /**
     * Reused by getDisplayRect, which returns this instance rather than a new rect.
     */
    public final RectF displayRect;
    /**
     * Buffer for Matrix.getValues; index 0 holds the horizontal scale.
     */
    public final float[] matrixValues;

    /**
     * Changed only through setters that require min < mid < max.
     */
    public float minZoom = 1.0f;
    public float midZoom = 1.75f;
    public float maxZoom = 3.0f;
    /**
     * The scale type that baseMatrix reproduces, while the view itself stays on MATRIX.
     */
    public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    static {
        Log.isLoggable("PhotoViewAttacher", 3);
    }

    /**
     * The matrices and buffers are created before init, because init can reach updateBaseMatrix
     * through setZoomEnabled, and that code uses them.
     */
    public PhotoViewAttacher(ImageView imageView) {
        this.baseMatrix = new Matrix();
        this.suppMatrix = new Matrix();
        this.drawMatrix = new Matrix();
        this.displayRect = new RectF();
        this.matrixValues = new float[9];
        init(imageView);
    }

    /**
     * The gesture listener reads longClickListener through this at press time, so a listener
     * assigned after init still takes effect.
     */
    public static View.OnLongClickListener getLongClickListener(PhotoViewAttacher photoViewAttacher) {
        return photoViewAttacher.longClickListener;
    }

    /**
     * Registers for layout changes and forces the MATRIX scale type. Outside edit mode it installs
     * a touch listener that feeds every event to a GestureDetector and returns true, so the view's
     * own touch and click handling never sees the events.
     */
    public final void init(ImageView imageView) {
        String str = "  init image_width " + image_width + " image_height " + image_height;
        String str2 = "  init imageView getDrawable() " + imageView.getDrawable();
        this.imageView = imageView;
        imageView.addOnLayoutChangeListener(this);
        setImageViewScaleTypeMatrix(this.imageView);
        if (!imageView.isInEditMode()) {
            final ImageView view = this.imageView;
            final GestureDetector gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    try {
                        // A swipe that moves more than 250 px vertically is not treated as
                        // horizontal.
                        if (Math.abs(e1.getY() - e2.getY()) > 250.0f) {
                            return false;
                        }
                        // Example: e1.x 400 and e2.x 250 differ by 150 > 120, so with |velocityX|
                        // 300 > 200 this logs LEFT; false is returned in every case, so flings are
                        // never consumed.
                        if (e1.getX() - e2.getX() > 120.0f && Math.abs(velocityX) > 200.0f) {
                            Log.e("PhotoViewAttacher", "-----LEFT----");
                        } else if (e2.getX() - e1.getX() > 120.0f && Math.abs(velocityX) > 200.0f) {
                            Log.e("PhotoViewAttacher", "-----RIGHT----");
                        }
                        return false;
                    } catch (Exception ignored) {
                        return false;
                    }
                }

                @Override
                public void onLongPress(MotionEvent motionEvent) {
                    if (PhotoViewAttacher.getLongClickListener(PhotoViewAttacher.this) != null) {
                        PhotoViewAttacher.getLongClickListener(PhotoViewAttacher.this).onLongClick(view);
                    }
                }
            });
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    return true;
                }
            });
            // Turning zoom on runs update, which builds the first base matrix from the current
            // drawable.
            setZoomEnabled(true);
        }
    }

    /**
     * A PhotoView is left as it is; any other ImageView is switched to MATRIX so that
     * setImageMatrix controls how it draws.
     */
    public static void setImageViewScaleTypeMatrix(ImageView imageView) {
        String str = "  setImageViewScaleTypeMatrix image_width " + image_width + " image_height " + image_height;
        if (imageView != null && !(imageView instanceof PhotoView)) {
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
        }
    }

    // Positions the tag view at the given index relative to the displayed image.
    public final void tagImg(int index, RectF rect) {
        Log.e("PhotoViewAttacher", "-----tagImg----");
        try {
            // The tag's layout params must be RelativeLayout params; a wrong type, a bad index or
            // any other exception is swallowed by the catch below.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.imvs[index].getLayoutParams();
            // Scales the image-pixel offset by displayed size over image size and adds it to the
            // rect's corner; example: left 100, right 700, image_width 1200, relative_x 300 gives
            // 100 + 300*600/1200 = 250.
            int left = (int) (rect.left + this.relative_x * (rect.right - rect.left) / image_width);
            int top = (int) (rect.top + this.relative_y * (rect.bottom - rect.top) / image_height);
            layoutParams.leftMargin = left;
            layoutParams.topMargin = top;
            this.imvs[index].setLayoutParams(layoutParams);
            if (rect != null) {
                this.matrixChangeListener.onMatrixChanged(rect);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * With zoom on, re-forces MATRIX and rebuilds the base matrix, which also resets suppMatrix;
     * with zoom off, only suppMatrix is reset and the current base matrix is kept.
     */
    public final void update() {
        ImageView imageView = getImageView(" update ");
        if (imageView != null) {
            if (this.zoomEnabled) {
                setImageViewScaleTypeMatrix(imageView);
                updateBaseMatrix(imageView.getDrawable());
                return;
            }
            resetMatrix();
        }
    }

    /**
     * Rebuilds baseMatrix the way the chosen scale type would place the drawable in the view, then
     * applies it through resetMatrix; a null drawable leaves everything unchanged.
     */
    public final void updateBaseMatrix(Drawable drawable) {
        ImageView imageView = getImageView("updateBaseMatrix ");
        Log.e("PhotoViewAttacher", "---1--updateBaseMatrix---d-" + drawable + " imageView " + imageView);
        if (imageView != null && drawable != null) {
            float width = imageView.getWidth();
            float height = imageView.getHeight();
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            this.baseMatrix.reset();
            float drawableWidth = intrinsicWidth;
            float widthScale = width / drawableWidth;
            float drawableHeight = intrinsicHeight;
            float heightScale = height / drawableHeight;
            ImageView.ScaleType scaleType = this.scaleType;
            if (scaleType == ImageView.ScaleType.CENTER) {
                // CENTER only translates; example: view 1000x800 and drawable 400x300 shift by
                // (300, 250).
                this.baseMatrix.postTranslate((width - drawableWidth) / 2.0f, (height - drawableHeight) / 2.0f);
            } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                // CENTER_CROP uses the larger scale to cover the view; example: view 1000x800 and
                // drawable 500x200 give scales 2 and 4, so 4 makes it 2000x800, shifted by (-500,
                // 0).
                float max = Math.max(widthScale, heightScale);
                this.baseMatrix.postScale(max, max);
                this.baseMatrix.postTranslate((width - drawableWidth * max) / 2.0f, (height - drawableHeight * max) / 2.0f);
            } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                // CENTER_INSIDE is capped at 1 so it never enlarges; the same 500x200 drawable in
                // 1000x800 keeps scale 1 and is shifted by (250, 300).
                float min = Math.min(1.0f, Math.min(widthScale, heightScale));
                this.baseMatrix.postScale(min, min);
                this.baseMatrix.postTranslate((width - drawableWidth * min) / 2.0f, (height - drawableHeight * min) / 2.0f);
            } else {
                // Fit types map the drawable's rect onto the view's rect with the matching
                // ScaleToFit; any other type leaves baseMatrix as identity.
                RectF rectF = new RectF(0.0f, 0.0f, drawableWidth, drawableHeight);
                RectF rectF2 = new RectF(0.0f, 0.0f, width, height);
                switch (this.scaleType) {
                    case FIT_START:
                        this.baseMatrix.setRectToRect(rectF, rectF2, Matrix.ScaleToFit.START);
                        break;
                    case FIT_END:
                        this.baseMatrix.setRectToRect(rectF, rectF2, Matrix.ScaleToFit.END);
                        break;
                    case FIT_CENTER:
                        this.baseMatrix.setRectToRect(rectF, rectF2, Matrix.ScaleToFit.CENTER);
                        break;
                    case FIT_XY:
                        this.baseMatrix.setRectToRect(rectF, rectF2, Matrix.ScaleToFit.FILL);
                        break;
                    default:
                        break;
                }
            }
            // A new base matrix invalidates any supplementary transform, so this clears it and
            // pushes the combined matrix to the view.
            resetMatrix();
        }
    }

    /**
     * Detects other code switching the view off MATRIX, which would make later setImageMatrix
     * calls have no effect on drawing.
     */
    public final void checkImageViewScaleType() {
        ImageView imageView = getImageView(" checkImageViewScaleType ");
        if (imageView != null && !(imageView instanceof PhotoView) && imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
            throw new IllegalStateException("The ImageView's ScaleType has been changed since attaching a PhotoViewAttacher");
        }
    }

    /**
     * Adds to suppMatrix the translation that keeps the displayed image in place on each axis. An
     * image no larger than the view is pinned to the start or end, or centred. A larger one is
     * moved only to close a gap at an edge. This method does not push the result to the view
     * itself.
     */
    public final void checkMatrixBounds() {
        ImageView imageView = getImageView(" checkMatrixBounds ");
        if (imageView == null) {
            return;
        }
        RectF displayRect = getDisplayRect(getDrawMatrix());
        if (displayRect == null) {
            return;
        }
        float height = displayRect.height();
        float width = displayRect.width();
        float viewHeight = imageView.getHeight();
        // deltaX starts at 0 because its chain below has no final else, while deltaY is assigned
        // on every branch.
        float deltaX = 0.0f;
        float deltaY;
        if (height <= viewHeight) {
            switch (this.scaleType) {
                case FIT_START:
                    deltaY = -displayRect.top;
                    break;
                case FIT_END:
                    deltaY = viewHeight - height - displayRect.top;
                    break;
                default:
                    // Example: view height 800, displayed height 600 and top 50 under FIT_CENTER
                    // give (800 - 600) / 2 - 50 = 50.
                    deltaY = (viewHeight - height) / 2.0f - displayRect.top;
                    break;
            }
        } else if (displayRect.top > 0.0f) {
            deltaY = -displayRect.top;
        } else if (displayRect.bottom < viewHeight) {
            deltaY = viewHeight - displayRect.bottom;
        } else {
            deltaY = 0.0f;
        }
        float viewWidth = imageView.getWidth();
        if (width <= viewWidth) {
            switch (this.scaleType) {
                case FIT_START:
                    deltaX = -displayRect.left;
                    break;
                case FIT_END:
                    deltaX = viewWidth - width - displayRect.left;
                    break;
                default:
                    deltaX = (viewWidth - width) / 2.0f - displayRect.left;
                    break;
            }
        } else if (displayRect.left > 0.0f) {
            deltaX = -displayRect.left;
        } else if (displayRect.right < viewWidth) {
            deltaX = viewWidth - displayRect.right;
        }
        this.suppMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Base is applied first and supp after it, in view coordinates; returns the shared drawMatrix
     * instance.
     */
    public final Matrix getDrawMatrix() {
        this.drawMatrix.set(this.baseMatrix);
        this.drawMatrix.postConcat(this.suppMatrix);
        return this.drawMatrix;
    }

    /**
     * Runs the bounds correction first so that the returned rect includes it.
     */
    public final RectF getCheckedDisplayRect() {
        checkMatrixBounds();
        return getDisplayRect(getDrawMatrix());
    }

    /**
     * Maps the drawable's intrinsic bounds through matrix into view coordinates; returns the
     * reused displayRect field, or null when the view has no drawable.
     */
    public final RectF getDisplayRect(Matrix matrix) {
        Log.e("PhotoViewAttacher", "-----getDisplayRect----");
        ImageView imageView = getImageView(" getDisplayRect ");
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                this.displayRect.set(0.0f, 0.0f, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                matrix.mapRect(this.displayRect);
                return this.displayRect;
            }
        }
        return null;
    }

    /**
     * Never returns null; a cleared imageView makes it throw IllegalStateException instead.
     */
    public final ImageView getImageView(String str) {
        ImageView imageView = this.imageView;
        if (imageView == null) {
            clearReferences();
            throw new IllegalStateException("ImageView no longer exists. You should not use this PhotoViewAttacher any more.");
        }
        return imageView;
    }

    /**
     * Returns the horizontal scale entry; without rotation or skew this is the matrix's scale
     * factor.
     */
    public final float getMatrixValue(Matrix matrix) {
        matrix.getValues(this.matrixValues);
        return this.matrixValues[0];
    }

    public final void clearReferences() {
    }

    public float getMaxZoom() {
        return this.maxZoom;
    }

    public float getMidZoom() {
        return this.midZoom;
    }

    public float getMinZoom() {
        return this.minZoom;
    }

    /**
     * Reads suppMatrix only, so 1 means no extra scaling beyond the fitted base.
     */
    public final float getScale() {
        return getMatrixValue(this.suppMatrix);
    }

    public final ImageView.ScaleType getScaleType() {
        return this.scaleType;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Rebuilds the base matrix only when the view's bounds actually moved or changed size.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            updateBaseMatrix(this.imageView.getDrawable());
        }
    }

    /**
     * suppMatrix is cleared before the product is composed and applied. checkMatrixBounds runs
     * afterwards, so its correction is stored in suppMatrix but is not pushed to the view in this
     * call.
     */
    public final void resetMatrix() {
        Log.e("PhotoViewAttacher", "-----resetMatrix----");
        this.suppMatrix.reset();
        setImageViewMatrix(getDrawMatrix());
        checkMatrixBounds();
    }

    /**
     * Applies matrix to the view. If a matrix listener is set, it then places each of the first
     * count tag views against the display rect that this matrix produces.
     */
    public final void setImageViewMatrix(Matrix matrix) {
        Log.e("PhotoViewAttacher", "-----setImageViewMatrix----");
        ImageView imageView = getImageView("setImageViewMatrix ");
        if (imageView != null) {
            // Throws before applying if the view is no longer on MATRIX.
            checkImageViewScaleType();
            imageView.setImageMatrix(matrix);
            if (this.matrixChangeListener != null) {
                RectF displayRect = getDisplayRect(matrix);
                for (int i = 0; i < this.count; i++) {
                    int[] xs = xOffsets;
                    // Checks the index against both static arrays; when either is too short, index
                    // i reuses the offsets of the previous tag.
                    if (xs.length > i && yOffsets.length > i) {
                        this.relative_x = xs[i];
                        this.relative_y = yOffsets[i];
                    }
                    tagImg(i, displayRect);
                }
            }
        }
    }

    public void setMaxZoom(float maxZoom) {
        // Each setter validates the would-be triple before storing, so a rejected value leaves all
        // three unchanged; from 1/1.75/3, setMidZoom(4) fails until max is above 4.
        checkZoomLevels(this.minZoom, this.midZoom, maxZoom);
        this.maxZoom = maxZoom;
    }

    public void setMidZoom(float midZoom) {
        checkZoomLevels(this.minZoom, midZoom, this.maxZoom);
        this.midZoom = midZoom;
    }

    public void setMinZoom(float minZoom) {
        checkZoomLevels(minZoom, this.midZoom, this.maxZoom);
        this.minZoom = minZoom;
    }

    /**
     * Requires strictly increasing values; equal neighbours are rejected too.
     */
    public static void checkZoomLevels(float minZoom, float midZoom, float maxZoom) {
        if (minZoom >= midZoom) {
            throw new IllegalArgumentException("MinZoom should be less than MidZoom");
        } else if (midZoom >= maxZoom) {
            throw new IllegalArgumentException("MidZoom should be less than MaxZoom");
        }
    }

    /**
     * Returns false for null, throws for MATRIX and returns true for every other type.
     */
    public static boolean isSupportedScaleType(ImageView.ScaleType scaleType) {
        if (scaleType != null) {
            switch (scaleType) {
                case MATRIX:
                    throw new IllegalArgumentException(scaleType.name() + " is not supported in PhotoView");
                default:
                    return true;
            }
        } else {
            return false;
        }
    }

    public final void setScaleType(ImageView.ScaleType scaleType) {
        // Only a supported type that differs from the current one triggers update; setting the
        // same type again does nothing.
        if (isSupportedScaleType(scaleType) && scaleType != this.scaleType) {
            this.scaleType = scaleType;
            update();
        }
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public final void setZoomEnabled(boolean enabled) {
        // update runs on every call, even when the flag does not change.
        this.zoomEnabled = enabled;
        update();
    }

    /**
     * Receives the display rect from tagImg after each tag view is moved.
     */
    public interface OnMatrixChangedListener {
        void onMatrixChanged(RectF rectF);
    }

    public interface OnScaleChangeListener {
    }

    public interface OnViewTapListener {
    }
}
