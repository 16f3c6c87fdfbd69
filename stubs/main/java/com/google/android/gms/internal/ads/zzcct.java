// Stand-in for a Google Mobile Ads internal type that the library fragments in unnamed name; not the app's code.
package com.google.android.gms.internal.ads;

public class zzcct {
    public zzcct(String value, int number, int otherNumber, boolean flag, boolean otherFlag) {}
}
