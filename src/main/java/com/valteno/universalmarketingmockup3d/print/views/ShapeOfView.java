package com.valteno.universalmarketingmockup3d.print.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A poster layer whose children are drawn clipped to a shape; without a shape it draws like a
 * plain RelativeLayout.
 */
public class ShapeOfView extends RelativeLayout {
    private Path shape;

    public ShapeOfView(Context context) {
        this(context, null);
    }

    public ShapeOfView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShape(Path shape) {
        this.shape = shape;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (shape == null) {
            super.dispatchDraw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.clipPath(shape);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
