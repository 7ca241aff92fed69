/*
 * Parcelable creator that rebuilds a c_2 from two longs and two booleans read under ids 2 to 5 of
 * a Parcel, passing them to the constructor in id order. Missing fields stay 0 or false.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class m_2 implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new c_2[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.x(parcel);
        long field2 = 0;
        long field3 = 0;
        boolean field4 = false;
        boolean field5 = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == 2) {
                field2 = SafeParcelReader.readLong(parcel, readInt);
            } else if (c == 3) {
                field3 = SafeParcelReader.readLong(parcel, readInt);
            } else if (c == 4) {
                field4 = SafeParcelReader.readBoolean(parcel, readInt);
            } else if (c != 5) {
                SafeParcelReader.w(parcel, readInt);
            } else {
                field5 = SafeParcelReader.readBoolean(parcel, readInt);
            }
        }
        SafeParcelReader.j(parcel, end);
        return new c_2(field2, field3, field4, field5);
    }
}
