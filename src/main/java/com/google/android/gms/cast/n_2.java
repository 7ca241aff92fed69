/*
 * Parcelable creator that rebuilds this package's b_2, not the e3.b_2 used as Glide's pool, from
 * ids 2 to 6 of a Parcel. It reads longs at 2, 3 and 6 and strings at 4 and 5, and passes them to
 * the constructor in id order.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class n_2 implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new b_2[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.x(parcel);
        long field2 = 0;
        long field3 = 0;
        String field4 = null;
        String field5 = null;
        long field6 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == 2) {
                field2 = SafeParcelReader.readLong(parcel, readInt);
            } else if (c == 3) {
                field3 = SafeParcelReader.readLong(parcel, readInt);
            } else if (c == 4) {
                field4 = SafeParcelReader.createString(parcel, readInt);
            } else if (c == 5) {
                field5 = SafeParcelReader.createString(parcel, readInt);
            } else if (c != 6) {
                SafeParcelReader.w(parcel, readInt);
            } else {
                field6 = SafeParcelReader.readLong(parcel, readInt);
            }
        }
        SafeParcelReader.j(parcel, end);
        return new b_2(field2, field3, field4, field5, field6);
    }
}
