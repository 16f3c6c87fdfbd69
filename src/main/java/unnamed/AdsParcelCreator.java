/*
 * Parcelable.Creator for zzadn: the framework calls createFromParcel to rebuild an instance from a
 * Parcel and newArray to allocate a typed array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzadn;

public final class AdsParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new zzadn(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzadn[i];
    }
}
