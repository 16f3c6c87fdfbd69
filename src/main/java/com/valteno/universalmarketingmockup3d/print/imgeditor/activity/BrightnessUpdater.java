/*
 * Renders the brightness preview on the UI thread from EditorState.currentImage. It maps progress
 * p to an offset of seekMin + 2p, so with seekMin −100, p 0, 50 and 100 give −100, 0 and +100.
 */
package com.valteno.universalmarketingmockup3d.print.imgeditor.activity;

import android.graphics.Bitmap;

import unnamed.EditorState;

public class BrightnessUpdater implements Runnable {
    public final BrightnessTimerTask timerTask;

    public BrightnessUpdater(BrightnessTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    public void run() {
        Bitmap bmp = EditorState.currentImage;
        timerTask.activity.currentBitmap = timerTask.activity.createBrightnessBitmap(bmp, (float) (timerTask.activity.seekMin + ( this.timerTask.progress * 2)));
        if (timerTask.activity.currentBitmap != null) {
            timerTask.activity.placeholderImage.setImageBitmap(timerTask.activity.currentBitmap);
        }
    }
}
