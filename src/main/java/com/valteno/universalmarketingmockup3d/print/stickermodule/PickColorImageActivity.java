/*
 * Shows a bitmap full screen and lets the user touch or drag on it to sample pixel colors,
 * previewed in a swatch. The caller sets the bitmap, a result tag and a listener in static fields
 * before starting it. Confirming passes the last sampled color and the tag to the listener; back,
 * by button or system key, passes 0. Both exits clear the listener and bitmap, so each launch must
 * set them again.
 */
package com.valteno.universalmarketingmockup3d.print.stickermodule;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteno.universalmarketingmockup3d.R;

import unnamed.ColorPickListener;

public class PickColorImageActivity extends Activity{

    final String tag = PickColorImageActivity.class.getSimpleName();
    /**
     * -1 as an ARGB int is opaque white, so the swatch starts white.
     */
    private int pickedColor =-1; // value in decimal of color picked. it will maintain the last picked color
    // Static: the caller sets these before starting the activity, which it cannot construct.
    public static String resultTag;
    public static ColorPickListener callback;
    private float touchX,touchY; //x y  on touch on image
    public static Bitmap baseBitmap;



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(callback != null)
            callback.onColorPicked(0,resultTag,0);
        // Clearing the statics stops this class from holding the listener and bitmap after it
        // closes.
        callback = null;
        baseBitmap = null;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_color);
        ImageView imgBase = (ImageView) findViewById(R.id.img_base);
        imgBase.setImageBitmap(baseBitmap);
        TextView txtHead = (TextView) findViewById(R.id.txt_head);
        TextView tt = (TextView) findViewById(R.id.tt);
        final ImageView imgForClr = (ImageView) findViewById(R.id.img_putcolor);
        imgForClr.setBackgroundColor(pickedColor);
        final ImageView imgDone = (ImageView) findViewById(R.id.img_done);
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);


        imgBase.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Down and move both sample, so dragging updates the swatch.
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        touchX=event.getX();
                        touchY=event.getY();
                        try {
                            // Touch coordinates are mapped through the view's image matrix to bitmap
                            // pixel coordinates, so baseBitmap must be set before the first touch.
                            pickedColor= pixelAt((ImageView) v, touchX, touchY);
                            imgForClr.setBackgroundColor(pickedColor);
                        } catch (IllegalArgumentException e) {
                            // Bitmap.getPixel throws for coordinates outside the bitmap, such as a
                            // touch beside a fitted image; the color resets to 0 while the swatch
                            // keeps its last color.
                            e.printStackTrace();
                            pickedColor=0;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchX=event.getX();
                        touchY=event.getY();

                        try {
                            pickedColor= pixelAt((ImageView) v, touchX, touchY);
                            imgForClr.setBackgroundColor(pickedColor);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                            pickedColor=0;
                        }
                        break;
                }

                // Returning true keeps the gesture, needed to receive the move events that follow.
                return true;

            }
        });//touch end

        imgDone.setOnClickListener(new ConfirmClickListener());
        imgBack.setOnClickListener(new BackClickListener());
    }

    private int pixelAt(ImageView view, float x, float y) {
        // The image matrix maps drawable space to the padded content area, so padding is removed
        // and the inverse maps the touch back.
        Matrix inverse = new Matrix();
        view.getImageMatrix().invert(inverse);
        float[] pt = {x - view.getPaddingLeft(), y - view.getPaddingTop()};
        inverse.mapPoints(pt);
        Drawable d = view.getDrawable();
        // Drawable and bitmap sizes differ when the drawable is density-scaled; e.g. a
        // 1000-pixel-wide bitmap with intrinsic width 500 turns x 250 into 500.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            pt[0] = pt[0] * baseBitmap.getWidth() / d.getIntrinsicWidth();
            pt[1] = pt[1] * baseBitmap.getHeight() / d.getIntrinsicHeight();
        }
        // Math.floor, unlike a cast, turns -0.5 into -1, so a touch just outside the left or top
        // edge throws instead of sampling the edge pixel.
        return baseBitmap.getPixel((int) Math.floor(pt[0]), (int) Math.floor(pt[1]));
    }


    public class ConfirmClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // The last picked value is sent, which may be 0 after an out-of-bounds touch. A second
            // tap before the screen closes finds the callback already cleared.
            if(callback != null)
                callback.onColorPicked(pickedColor,resultTag,0);
            callback = null;
            baseBitmap = null;
            finish(); //closing dialog
        }
    }
    public class BackClickListener implements  View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Shares the system back path, including the 0 result.
            onBackPressed();
        }
    }
}
