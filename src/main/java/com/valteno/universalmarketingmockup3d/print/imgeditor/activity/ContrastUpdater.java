/*
 * Renders the contrast preview on the UI thread with contrast seekMin + 0.02p. With seekMin 0, p
 * 50 gives 1.0, which createContrastBitmap turns into a gain of 2 about mid-grey.
 */
package com.valteno.universalmarketingmockup3d.print.imgeditor.activity;

import android.graphics.Bitmap;

import unnamed.EditorState;

public class ContrastUpdater implements Runnable {
    public final ContrastTimerTask timerTask;

    public ContrastUpdater(ContrastTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    public void run() {
        Bitmap bmp = EditorState.currentImage;
        timerTask.activity.currentBitmap = timerTask.activity.createContrastBitmap(bmp, (float) (((double) timerTask.activity.seekMin) + (((double) this.timerTask.progress) * 0.02d)));
        timerTask.activity.placeholderImage.setImageBitmap(this.timerTask.activity.currentBitmap);
    }
}
