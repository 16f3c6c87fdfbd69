package com.valteno.universalmarketingmockup3d.print.activity;

import android.content.pm.ActivityInfo;

/** The poster editor for posters taller than wide. */
public class CreatePosterPortrait extends CreatePosterBase {

    @Override
    public int getScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
