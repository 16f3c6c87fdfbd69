package com.valteno.universalmarketingmockup3d.print.collagelib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/** The collage option pages: layouts, background, (unused), cell tools. */
public class MyViewFlipper extends ViewFlipper {

    public MyViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
