// Stand-in for a Google Mobile Ads internal type that the library fragments in unnamed name; not the app's code.
package com.google.android.gms.internal.ads;

import android.media.MediaPlayer;

public class zzcdz {
    public static void H(zzcdz view, MediaPlayer player) {}
    public static Listener I(zzcdz view) { return null; }

    public static class Listener {
        public void a() {}
    }
}
