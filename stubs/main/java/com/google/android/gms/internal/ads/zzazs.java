// Stand-in for a Google Mobile Ads internal type that the library fragments in unnamed name; not the app's code.
package com.google.android.gms.internal.ads;

import android.os.Parcelable;

public class zzazs {
    public static final Parcelable.Creator<zzazs> CREATOR = null;
}
