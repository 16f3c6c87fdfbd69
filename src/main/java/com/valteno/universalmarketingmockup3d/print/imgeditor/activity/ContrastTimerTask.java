/*
 * Holds one slider position for the contrast tool. When the debounce timer fires, it moves that
 * value from the timer's background thread to the UI thread, where ContrastUpdater renders it.
 */
package com.valteno.universalmarketingmockup3d.print.imgeditor.activity;

import java.util.TimerTask;

public class ContrastTimerTask extends TimerTask {
    public final Image_Filter_Activity activity;
    public final int progress;

    public ContrastTimerTask(Image_Filter_Activity activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    public void run() {
        activity.runOnUiThread(new ContrastUpdater(this));
    }
}
