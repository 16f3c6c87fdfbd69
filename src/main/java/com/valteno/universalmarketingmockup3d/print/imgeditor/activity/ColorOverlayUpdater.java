/*
 * Renders the hue preview on the UI thread by turning progress p into an angle of seekMin + p ×
 * seekScale radians. With the tool's 0 and 1, p 0 gives the identity matrix and the unchanged
 * image. A null source renders nothing.
 */
package com.valteno.universalmarketingmockup3d.print.imgeditor.activity;

import android.graphics.Bitmap;

import unnamed.EditorState;

public class ColorOverlayUpdater implements Runnable {
    public final ColorOverlayTimerTask timerTask;

    public ColorOverlayUpdater(ColorOverlayTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    public void run() {
        Bitmap bmp = EditorState.currentImage;
        if (bmp != null) {
            timerTask.activity.currentBitmap = timerTask.activity.createHueBitmap(bmp, (float) (timerTask.activity.seekMin + ( this.timerTask.progress * timerTask.activity.seekScale)));
            if (timerTask.activity.currentBitmap != null) {
                timerTask.activity.placeholderImage.setImageBitmap(timerTask.activity.currentBitmap);
            }
        }
    }
}
