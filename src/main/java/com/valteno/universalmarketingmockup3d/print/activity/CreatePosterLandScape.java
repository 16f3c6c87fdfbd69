package com.valteno.universalmarketingmockup3d.print.activity;

import android.content.pm.ActivityInfo;

/** The poster editor for posters wider than tall. */
public class CreatePosterLandScape extends CreatePosterBase {

    @Override
    public int getScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }
}
