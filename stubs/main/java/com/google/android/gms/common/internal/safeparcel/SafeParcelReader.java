// Stand-in for the Google Play services SafeParcelReader that the library fragments in unnamed name; not the app's code.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

public class SafeParcelReader {
    public static int validateObjectHeader(Parcel p) { return 0; }
    public static int readHeader(Parcel p) { return 0; }
    public static int getFieldId(int header) { return 0; }
    public static String createString(Parcel p, int header) { return null; }
    public static int readInt(Parcel p, int header) { return 0; }
    public static boolean readBoolean(Parcel p, int header) { return false; }
    public static void skipUnknownField(Parcel p, int header) {}
    public static void ensureAtEnd(Parcel p, int end) {}
}
