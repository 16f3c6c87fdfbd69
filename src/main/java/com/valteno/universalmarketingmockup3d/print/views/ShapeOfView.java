package com.valteno.universalmarketingmockup3d.print.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A poster layer of its own kind: the layer list gives a ShapeOfView an extra pass and relayout
 * after its stickers are reordered.
 */
public class ShapeOfView extends RelativeLayout {

    public ShapeOfView(Context context) {
        this(context, null);
    }

    public ShapeOfView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
