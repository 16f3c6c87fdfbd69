// Stand-in for a Google Mobile Ads internal type that the library fragments in unnamed name; not the app's code.
package com.google.android.gms.internal.ads;

import android.os.Parcelable;

public class zzbhy {
    public static final Parcelable.Creator<zzbhy> CREATOR = null;
    public int b, m, o, r;
    public boolean l, n, q;
    public zzbey p;

    /** Returns the options in the caller's own type (unnamed.vi0). */
    public static <T> T b(zzbhy options) { return null; }
}
