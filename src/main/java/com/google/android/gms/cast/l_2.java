/*
 * Parcelable creator that rebuilds a MediaInfo from a Parcel, reading tagged fields until the
 * position given by SafeParcelReader.x. Each id from 2 to 18 fills one local of a matching type:
 * strings, an int, longs, nested parcelables read with their own CREATOR, and typed lists. The
 * seventeen locals are passed to the MediaInfo constructor in id order, so adding an id means
 * changing both the switch and that call.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class l_2 implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        // Returns a MediaInfo array of length i with every slot null.
        return new MediaInfo[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.x(parcel);
        String field2 = null;
        int field3 = 0;
        String field4 = null;
        q4.g_2 field5 = null;
        long field6 = 0;
        ArrayList field7 = null;
        q4.j_2 field8 = null;
        String field9 = null;
        ArrayList field10 = null;
        ArrayList field11 = null;
        String field12 = null;
        i_2 field13 = null;
        long field14 = 0;
        String field15 = null;
        String field16 = null;
        String field17 = null;
        String field18 = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the int as the id, e.g. 0x00040009 selects
            // case 9, and the whole int goes to the reader call.
            switch ((char) readInt) {
                case 2:
                    field2 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 3:
                    field3 = SafeParcelReader.r(parcel, readInt);
                    break;
                case 4:
                    field4 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 5:
                    field5 = SafeParcelReader.createParcelable(parcel, readInt, q4.g_2.CREATOR);
                    break;
                case 6:
                    field6 = SafeParcelReader.readLong(parcel, readInt);
                    break;
                case 7:
                    // field7 stays null when id 7 never appears, and the same holds for the lists
                    // at ids 10 and 11.
                    field7 = SafeParcelReader.createTypedList(parcel, readInt, MediaTrack.CREATOR);
                    break;
                case 8:
                    field8 = SafeParcelReader.createParcelable(parcel, readInt, q4.j_2.CREATOR);
                    break;
                case 9:
                    field9 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 10:
                    // Ids 10 and 11 use different element types: q4.a_2 here, and this package's
                    // own a_2 at id 11.
                    field10 = SafeParcelReader.createTypedList(parcel, readInt, q4.a_2.CREATOR);
                    break;
                case 11:
                    field11 = SafeParcelReader.createTypedList(parcel, readInt, a_2.CREATOR);
                    break;
                case 12:
                    field12 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 13:
                    field13 = SafeParcelReader.createParcelable(parcel, readInt, i_2.CREATOR);
                    break;
                case 14:
                    field14 = SafeParcelReader.readLong(parcel, readInt);
                    break;
                case 15:
                    field15 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 16:
                    field16 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 17:
                    field17 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 18:
                    field18 = SafeParcelReader.createString(parcel, readInt);
                    break;
                // Ids 0, 1 and above 18 go to w, and a repeated id simply overwrites the earlier
                // value.
                default:
                    SafeParcelReader.w(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.j(parcel, end);
        return new MediaInfo(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field17, field18);
    }
}
