/*
 * Rebuilds a zzcct from a safe-parcel encoded Parcel. It reads the object header, then reads
 * fields by id until the object's end position, and passes the five collected values to the zzcct
 * constructor. newArray supplies typed arrays for the Parcelable contract.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzcct;

public final class SafeParcelCreator implements Parcelable.Creator {
    /**
     * Creates the object from a {@code Parcel}.
     *
     * @param parcel the source parcel
     * @return a new parcelable object instance
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the end offset of this object's data; the loop below reads only up
        // to it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults: null, 0 and false.
        String value = null;
        int number = 0;
        int otherNumber = 0;
        boolean flag = false;
        boolean otherFlag = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    value = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    number = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    otherNumber = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    otherFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                // Unknown field ids are skipped rather than rejected, so parcels carrying extra
                // fields still load.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end offset; otherwise SafeParcelReader throws
        // a parse exception.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzcct(value, number, otherNumber, flag, otherFlag);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzcct[i];
    }
}
