package com.valteno.universalmarketingmockup3d.print.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.PhotoViewAttacher;

/** An image view whose picture is placed by a PhotoViewAttacher (fit per scale type, tag views). */
public class PhotoView extends AppCompatImageView {
    public final PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        attacher = new PhotoViewAttacher(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Called from the super constructor before the attacher exists.
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (attacher == null || scaleType == ScaleType.MATRIX) {
            super.setScaleType(scaleType);
        } else {
            attacher.setScaleType(scaleType);
        }
    }
}
