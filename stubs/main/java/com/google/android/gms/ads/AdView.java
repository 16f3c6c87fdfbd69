// Stand-in for Google Mobile Ads' AdView: a plain empty view; no ad ever fills, so a load reports
// "failed to load" to the listener on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import unnamed.cb0;
import unnamed.fb0;
import unnamed.gb0;
import unnamed.kb0;

public class AdView extends FrameLayout {
    private cb0 listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(gb0 size) {
    }

    public void setAdListener(cb0 listener) {
        this.listener = listener;
    }

    public void loadAd(fb0 request) {
        post(() -> {
            if (listener != null) listener.l(new kb0());
        });
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        listener = null;
    }
}
