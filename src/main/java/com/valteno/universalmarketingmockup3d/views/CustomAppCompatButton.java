/*
 * Behaves as a stock AppCompatButton: both constructors pass straight to the superclass, and the
 * one taking attributes is what XML inflation calls.
 */
package com.valteno.universalmarketingmockup3d.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** The app's tool button, as used in layouts. */
public class CustomAppCompatButton extends AppCompatButton {

    public CustomAppCompatButton(Context context) {
        super(context);
    }

    public CustomAppCompatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
