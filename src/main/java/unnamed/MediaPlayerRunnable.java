/*
 * Runnable that passes its stored view and player to zzcdz.H, then calls a() on the value zzcdz.I
 * returns for that view when it is not null.
 */
package unnamed;

import android.media.MediaPlayer;

import com.google.android.gms.internal.ads.zzcdz;

public final class MediaPlayerRunnable implements Runnable {

    public final zzcdz videoView;

    public final MediaPlayer mediaPlayer;

    public MediaPlayerRunnable(zzcdz videoView, MediaPlayer mediaPlayer) {
        this.videoView = videoView;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public final void run() {
        zzcdz.H(this.videoView, this.mediaPlayer);
        if (zzcdz.I(this.videoView) != null) {
            zzcdz.I(this.videoView).a();
        }
    }
}
