/*
 * Scales and pans the first child other than its own zoom label, clamping the pan so the scaled
 * child's edges never move inside its unscaled bounds. A touch listener sends every event to
 * handleTouch, which tracks a drag or pinch mode, feeds the scale and double-tap detectors, then
 * applies scale and pan to the child through applyScale and applyTranslation. onScale keeps scale
 * between 1 and 4, and a double tap toggles between minScale and minScale plus 2. In 3D-model
 * mode, single-finger events go only to the zoom listener and only two-finger events pan or zoom.
 */
package com.valteno.universalmarketingmockup3d.print;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valteno.universalmarketingmockup3d.R;

import unnamed.AppUtils;
import unnamed.ZoomGestureListener;

public class ZoomView extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {

    public static final String TAG = ZoomView.class.getSimpleName();
    /**
     * Overlay showing the zoom percentage; init adds it as the first child and getZoomedChild
     * skips it.
     */
    public TextView                 zoomLabel;
    /**
     * The scale last shown in the label, so the label reappears only when the scale changes.
     */
    public float                    lastAppliedScale;
    public ScaleGestureDetector     scaleDetector;
    public GestureDetector          gestureDetector;
    public TouchMode                touchMode = TouchMode.NONE;
    /**
     * scale is the current factor, kept between 1 and 4 by onScale; lastScaleFactor holds the last
     * factor applied, or 0 after a reset.
     */
    public float                    scale = 1f, minScale = 1f, lastScaleFactor = 0f;
    /**
     * Touch position minus the pan at drag start, so a move sets the pan to lastTranslate plus the
     * finger's travel.
     */
    public float                    dragStartX = 0f, dragStartY = 0f;
    public float                    translateX = 0f, translateY = 0f;
    /**
     * The pan committed when the finger lifts; the next drag starts from it.
     */
    public float                    lastTranslateX = 0f, lastTranslateY = 0f;
    /**
     * Chooses the branch of handleTouch; set through setIsFrom3DModel.
     */
    public  boolean                 isFrom3DModel = false;
    public Handler                  uiHandler;
    public ZoomGestureListener      zoomListener;

    public ZoomView(Context context) {
        super(context);
        init(context);
    }

    public ZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setIsFrom3DModel(boolean isFrom3DModel) {
        this.isFrom3DModel = isFrom3DModel;
    }

    public void toggleZoom() {
        // With minScale 1, a double tap goes to 3 and the next one back to 1; the pan is reset to
        // the centre.
        scale = scale == minScale ? minScale + 2.0f : minScale;
        float maxDx = ((getZoomedChild().getWidth() - (getZoomedChild().getWidth() / scale)) / 2) * scale;
        float maxDy = ((getZoomedChild().getHeight() - (getZoomedChild().getHeight() / scale)) / 2) * scale;
        translateX = 0f;
        translateY = 0f;
        String zooms = "Width: " + getZoomedChild().getWidth() + ", scale " + scale + ", dx " + translateX + " ,dy " + translateY + ", maxDx " + maxDx + " ,maxDy " + maxDy;
        applyScale(false);
        applyTranslation();
    }

    public final void applyScale(boolean shouldShowOverlay) {
        // The label is built and shown only for gesture calls with a changed scale; toggleZoom
        // passes false and shows none.
        if (shouldShowOverlay && lastAppliedScale != scale) {
            lastAppliedScale = scale;
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            zoomLabel.setGravity(Gravity.CENTER);
            zoomLabel.setLayoutParams(params);
            zoomLabel.setTextColor(Color.WHITE);
            zoomLabel.setBackgroundResource(R.color.black_semi_transparent);
            zoomLabel.setTextSize(AppUtils.scaleSize(14));
            // The percentage is scale times 100 divided by 4, rounded up: scale 2 shows "Zoom 50%"
            // and the maximum, 4, shows "Zoom 100%".
            zoomLabel.setText("Zoom " + (int) Math.ceil((scale*100)/4) + "%");
            zoomLabel.bringToFront();
            zoomLabel.setVisibility(VISIBLE);
            // Each showing posts its own hide on the main thread 500 ms later.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    zoomLabel.setVisibility(GONE);
                }
            }, 500);
        }
        // The child scales about its pivot, by default its centre, which the pan limits in
        // handleTouch assume.
        getZoomedChild().setScaleX(scale);
        getZoomedChild().setScaleY(scale);
    }

    public final void applyTranslation() {
        getZoomedChild().setTranslationX(translateX);
        getZoomedChild().setTranslationY(translateY);
    }

    public final View getZoomedChild() {
        for (int i = 0; i < getChildCount(); i++) {
            // Children from the layout are added after init's label, so this finds the first of
            // them; with only the label present it falls back to child 0, the label itself.
            if (getChildAt(i) != zoomLabel) {
                return getChildAt(i);
            }
        }
        return getChildAt(0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void init(Context context) {
        zoomLabel = new TextView(context);
        uiHandler = new Handler(Looper.getMainLooper());
        addView(zoomLabel);
        zoomLabel.setVisibility(GONE);
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                toggleZoom();
                return super.onDoubleTap(event);
            }
        });
        // The listener returns true, so this view consumes every touch it receives.
        setOnTouchListener(new OnTouchListener() {

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View view, MotionEvent event) {
                handleTouch(view, event);
                return true;
            }
        });
    }

    public void setZoomListener(ZoomGestureListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    public final void handleTouch(View view, MotionEvent event) {
        if(!isFrom3DModel) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // CALCULATING RELATIVELY
                    zoomListener.onTouchEvent(event);
                    // A drag starts only when zoomed in; at scale 1 a single finger does not pan.
                    if (scale > 1f) {
                        touchMode = TouchMode.DRAG;
                        // Subtracting the committed pan makes the move below continue from it:
                        // with a pan of 100 and a touch at 300 the start is 200, and a move to 350
                        // gives a pan of 150.
                        dragStartX = event.getX() - lastTranslateX;
                        dragStartY = event.getY() - lastTranslateY;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger switches to zoom; the scale itself changes in onScale, which
                    // the detector below feeds.
                    touchMode = TouchMode.ZOOM;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == TouchMode.DRAG) {
                        translateX = event.getX() - dragStartX;
                        translateY = event.getY() - dragStartY;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    touchMode = TouchMode.NONE;
                    // Only a full lift commits the pan; a second finger lifting clears the mode
                    // but leaves the committed pan unchanged.
                    lastTranslateX = translateX;
                    lastTranslateY = translateY;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    touchMode = TouchMode.NONE;
                    break;
            }

            // Both detectors see every event, so pinches and double taps work in any mode.
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);

            // Scale and pan are applied only during a drag or pinch; moves with no mode change
            // nothing.
            if ((touchMode == TouchMode.DRAG && scale >= 1) || touchMode == TouchMode.ZOOM) {
                // Stops ancestors, such as a scrolling parent, from taking over the gesture
                // mid-drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The limit is (width times scale minus width) / 2: at width 1000 and scale 2 the
                // child overhangs 500 px on each side, so the pan stays within plus or minus 500;
                // at scale 1 it is 0 and the child stays centred.
                float maxDx = ((getZoomedChild().getWidth() - (getZoomedChild().getWidth() / scale)) / 2) * scale;
                float maxDy = ((getZoomedChild().getHeight() - (getZoomedChild().getHeight() / scale)) / 2) * scale;
                translateX = Math.min(Math.max(translateX, -maxDx), maxDx);
                translateY = Math.min(Math.max(translateY, -maxDy), maxDy);
                String zooms = "Width: " + getZoomedChild().getWidth() + ", scale " + scale + ", dx " + translateX + ", maxDx " + maxDx;
                String zoomsh = "Height: " + getZoomedChild().getHeight() + ", scale " + scale + ", dy " + translateY + ", maxDy "+ maxDy;
                applyScale(true);
                applyTranslation();
            }
        }

        else  {
            String metaTxt = "onCustomTouch:  getPointerCount() " + event.getPointerCount();

            // Events with one pointer go to the listener alone; three or more pointers are
            // ignored.
            switch (event.getPointerCount()) {
                case 1:
                    zoomListener.onTouchEvent(event);
                    break;
                case 2:
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            if (scale > 1f) {
                                touchMode = TouchMode.DRAG;
                                dragStartX = event.getX() - lastTranslateX;
                                dragStartY = event.getY() - lastTranslateY;
                            }
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            // In this mode two fingers pan once zoomed in and pinch-zoom from
                            // scale 1.
                            if (scale > 1f) {
                                touchMode = TouchMode.DRAG;
                                dragStartX = event.getX() - lastTranslateX;
                                dragStartY = event.getY() - lastTranslateY;
                            } else {
                                touchMode = TouchMode.ZOOM;
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (touchMode == TouchMode.DRAG) {
                                translateX = event.getX() - dragStartX;
                                translateY = event.getY() - dragStartY;
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            touchMode = TouchMode.NONE;
                            lastTranslateX = translateX;
                            lastTranslateY = translateY;
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            touchMode = TouchMode.NONE;
                            // Unlike the other branch, a pointer lifting commits the pan here too.
                            lastTranslateX = translateX;
                            lastTranslateY = translateY;
                            break;
                    }

                    scaleDetector.onTouchEvent(event);
                    gestureDetector.onTouchEvent(event);

                    if ((touchMode == TouchMode.DRAG && scale >= 1) || touchMode == TouchMode.ZOOM) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        float maxDx = ((getZoomedChild().getWidth() - (getZoomedChild().getWidth() / scale)) / 2) * scale;
                        float maxDy = ((getZoomedChild().getHeight() - (getZoomedChild().getHeight() / scale)) / 2) * scale;

                        translateX = Math.min(Math.max(translateX, -maxDx), maxDx);
                        translateY = Math.min(Math.max(translateY, -maxDy), maxDy);
                        String zooms = "Width: " + getZoomedChild().getWidth() + ", scale " + scale + ", dx " + translateX + ", maxDx " + maxDx;
                        String zoomsh = "Height: " + getZoomedChild().getHeight() + ", scale " + scale + ", dy " + translateY + ", maxDy "+ maxDy;
                        applyScale(true);
                        applyTranslation();
                    }
                    break;
            }
        }

    }

    /**
     * NONE ignores moves, DRAG pans the child and ZOOM lets the pinch rescale it.
     */
    public enum TouchMode {
        NONE,
        DRAG,
        ZOOM;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        String metaTxt = "onScale" + scaleFactor;
        // The factor applies when no previous factor is held or it has the same sign as the last
        // one; otherwise lastScaleFactor is reset to 0 and this event leaves the scale alone.
        if (lastScaleFactor == 0f || (Math.signum(scaleFactor) == Math.signum(lastScaleFactor))) {
            // scale is multiplied, then clamped: 3.5 times 1.25 gives 4.375, held at 4.0; at scale
            // 1 a factor below 1 stays at 1.
            scale = Math.max(1f, Math.min(scale *= scaleFactor, 4.0f));
            lastScaleFactor = scaleFactor;
        } else {
            lastScaleFactor = 0f;
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Accepting every pinch start lets onScale receive the gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }
}
