/*
 * Parcelable creator that rebuilds a d_2 from a Parcel, reading ids 2 to 13 until the position
 * given by SafeParcelReader.x. The locals are declared out of id order, but the constructor
 * receives them in id order: MediaInfo, f_2, Boolean, long, double, long array, five strings,
 * long.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class o_2 implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new d_2[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.x(parcel);
        MediaInfo mediaInfo = null;
        f_2 field3 = null;
        // A Boolean object, not a primitive, so an absent id 4 reaches the constructor as null
        // rather than false.
        Boolean field4 = null;
        long[] field7 = null;
        String field8 = null;
        String field9 = null;
        String field10 = null;
        String field11 = null;
        String field12 = null;
        double field6 = 0.0d;
        long field13 = 0;
        long field5 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the int as the field id, e.g. 0x00080006
            // selects case 6, and the full int is handed to each reader.
            switch ((char) readInt) {
                case 2:
                    mediaInfo = SafeParcelReader.createParcelable(parcel, readInt, MediaInfo.CREATOR);
                    break;
                case 3:
                    field3 = SafeParcelReader.createParcelable(parcel, readInt, f_2.CREATOR);
                    break;
                case 4:
                    field4 = SafeParcelReader.readBooleanObject(parcel, readInt);
                    break;
                case 5:
                    field5 = SafeParcelReader.readLong(parcel, readInt);
                    break;
                case 6:
                    field6 = SafeParcelReader.readDouble(parcel, readInt);
                    break;
                case 7:
                    // field7 stays null, not an empty array, when id 7 is absent.
                    field7 = SafeParcelReader.createLongArray(parcel, readInt);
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
                    field11 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 12:
                    field12 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 13:
                    field13 = SafeParcelReader.readLong(parcel, readInt);
                    break;
                default:
                    // Ids 0, 1 and above 13 go to w, and a repeated id overwrites the earlier
                    // value.
                    SafeParcelReader.w(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.j(parcel, end);
        return new d_2(mediaInfo, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13);
    }
}
