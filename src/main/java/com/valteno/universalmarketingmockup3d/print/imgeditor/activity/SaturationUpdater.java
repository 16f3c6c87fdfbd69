/*
 * Renders the saturation preview on the UI thread with level seekMin + 0.2p. With seekMin 0, p 50
 * gives 10, which createSaturationBitmap triples to 30 and turns into factor 1.3. A null source
 * leaves the previous preview on screen.
 */
package com.valteno.universalmarketingmockup3d.print.imgeditor.activity;

import android.graphics.Bitmap;

import unnamed.EditorState;

public class SaturationUpdater implements Runnable {
    public final SaturationTimerTask timerTask;

    public SaturationUpdater(SaturationTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    public void run() {
        Bitmap bmp = EditorState.currentImage;
        float saturationLevel = (float) (((double) this.timerTask.activity.seekMin) + (((double) this.timerTask.progress) * 0.2d));
        if (bmp != null) {
            timerTask.activity.currentBitmap = timerTask.activity.createSaturationBitmap(bmp, saturationLevel);
        }
        timerTask.activity.placeholderImage.setImageBitmap(this.timerTask.activity.currentBitmap);
    }
}
