package com.valteno.universalmarketingmockup3d.print.stickermodule;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteno.universalmarketingmockup3d.R;

import unnamed.z30;

public class PickColorImageActivity extends Activity{

    final String tag = PickColorImageActivity.class.getSimpleName();
    /**
     * -1 is opaque white as an ARGB int, so the preview starts white.
     */
    private int pickedColor =-1; // value in decimal of color picked. it will maintain the last picked color
    // Static: the caller sets these before starting the activity, which it cannot construct.
    public static String resultTag;
    public static z30 callback;
    private float touchX,touchY; //x y  on touch on image
    public static Bitmap baseBitmap;



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // On cancel, 0 is reported as the color.
        if(callback != null)
            callback.a(0,resultTag,0);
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

                // Returning true after DOWN keeps MOVE events coming while the finger drags.
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        touchX=event.getX();
                        touchY=event.getY();
                        try {
                            // Touch coordinates are used directly as bitmap pixel coordinates,
                            // with no scaling, so baseBitmap must be set before the first touch.
                            pickedColor= baseBitmap.getPixel((int) touchX,(int) touchY);
                            imgForClr.setBackgroundColor(pickedColor);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                            // getPixel throws for points outside the bitmap. The result becomes
                            // transparent 0, while the preview keeps the last color.
                            pickedColor=0;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchX=event.getX();
                        touchY=event.getY();

                        try {
                            pickedColor= baseBitmap.getPixel((int) touchX,(int) touchY);
                            imgForClr.setBackgroundColor(pickedColor);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                            pickedColor=0;
                        }
                        break;
                }

                return true;

            }
        });//touch end

        imgDone.setOnClickListener(new ConfirmClickListener());
        imgBack.setOnClickListener(new BackClickListener());
    }


    public class ConfirmClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Requires callback to be set. The last picked value is sent, which may be 0 after an
            // out-of-bounds touch.
            callback.a(pickedColor,resultTag,0);
            finish(); //closing dialog
        }
    }
    public class BackClickListener implements  View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Routes through onBackPressed so cancel reports the same result as the system back
            // key.
            onBackPressed();
        }
    }
}
