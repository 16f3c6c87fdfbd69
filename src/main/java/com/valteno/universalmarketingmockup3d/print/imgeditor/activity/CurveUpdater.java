/*
 * Renders the exposure preview on the UI thread, scaling red, green and blue by seekMin + 0.02p.
 * The tool sets seekMin to 1, so p 0 keeps the image and p 50 doubles each channel.
 */
package com.valteno.universalmarketingmockup3d.print.imgeditor.activity;

import android.graphics.Bitmap;

import unnamed.EditorState;

public class CurveUpdater implements Runnable {
    public final CurveTimerTask timerTask;

    public CurveUpdater(CurveTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    public void run() {
        Bitmap exposure = EditorState.currentImage;
        timerTask.activity.currentBitmap = timerTask.activity.createExposureBitmap(exposure, (float) (((double) timerTask.activity.seekMin) + (((double) this.timerTask.progress) * 0.02d)));
        timerTask.activity.placeholderImage.setImageBitmap(this.timerTask.activity.currentBitmap);
    }
}
