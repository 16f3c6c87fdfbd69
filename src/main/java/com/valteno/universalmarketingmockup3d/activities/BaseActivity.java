package com.valteno.universalmarketingmockup3d.activities;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.QuickContactFragment;

/**
 * The base of the app's plain screens: the state they share (the screen itself, whether the
 * network is up, an open wait dialog) and the header's cart and back buttons, which the layouts
 * wire with android:onClick.
 */
public class BaseActivity extends AppCompatActivity {
    protected Activity activity;
    protected boolean loggedIn;
    protected Dialog dialog;
    protected Activity currentActivity;

    public void onCartPressed(View view) {
        new QuickContactFragment().show(getSupportFragmentManager(), "QuickContactFragment");
    }

    public void onViewBackPressed(View view) {
        onBackPressed();
    }
}
