package com.valteno.universalmarketingmockup3d.print.stickermodule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;

/**
 * A text object on the poster: a box whose AutoResizeTextView fits the text to the box size.
 */
public class AutofitTextRel extends RelativeLayout {
    public final AutoResizeTextView textView;
    /** The asset or file path of the text's font; null for the default font. */
    public String fontPath;

    public AutofitTextRel(Context context) {
        this(context, null);
    }

    public AutofitTextRel(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new AutoResizeTextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
