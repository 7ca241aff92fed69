/*
 * Parcelable creator that rebuilds an a_2 from a Parcel. It reads tagged fields until the position
 * given by SafeParcelReader.x, stores each one by its id, then passes the twelve values for ids 2
 * through 13 to the a_2 constructor in id order. Ids that never appear keep their defaults: null
 * for the strings and the i_2, and 0 for the longs.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class k_2 implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        // Returns an a_2 array of length i with every slot null.
        return new a_2[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.x(parcel);
        long field4 = 0;
        String field2 = null;
        String field3 = null;
        String field5 = null;
        String field6 = null;
        String field7 = null;
        String field8 = null;
        String field9 = null;
        String field10 = null;
        String field12 = null;
        i_2 field13 = null;
        long field11 = 0;
        // An id that appears twice is simply overwritten, so the last occurrence wins.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting to char keeps the low 16 bits as the field id, e.g. 0x00080003 gives id 3,
            // and the full int is still passed to each reader call.
            char c = (char) readInt;
            if (c == 2) {
                field2 = SafeParcelReader.createString(parcel, readInt);
            } else if (c == 3) {
                field3 = SafeParcelReader.createString(parcel, readInt);
            } else if (c != 4) {
                switch (c) {
                    case 5:
                        field5 = SafeParcelReader.createString(parcel, readInt);
                        break;
                    case 6:
                        field6 = SafeParcelReader.createString(parcel, readInt);
                        break;
                    case 7:
                        field7 = SafeParcelReader.createString(parcel, readInt);
                        break;
                    case 8:
                        field8 = SafeParcelReader.createString(parcel, readInt);
                        break;
                    case 9:
                        field9 = SafeParcelReader.createString(parcel, readInt);
                        break;
                    case 10:
                        field10 = SafeParcelReader.createString(parcel, readInt);
                        break;
                    case 11:
                        field11 = SafeParcelReader.readLong(parcel, readInt);
                        break;
                    case 12:
                        field12 = SafeParcelReader.createString(parcel, readInt);
                        break;
                    case 13:
                        field13 = SafeParcelReader.createParcelable(parcel, readInt, i_2.CREATOR);
                        break;
                    default:
                        SafeParcelReader.w(parcel, readInt);
                        break;
                }
            } else {
                field4 = SafeParcelReader.readLong(parcel, readInt);
            }
        }
        SafeParcelReader.j(parcel, end);
        return new a_2(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13);
    }
}
