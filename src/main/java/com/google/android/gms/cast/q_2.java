/*
 * Parcelable creator that rebuilds an f_2 from ids 2 to 11 of a Parcel, reading until the position
 * given by SafeParcelReader.x. It collects strings, ints read through r, a nested e_2, a typed
 * list, a long and a boolean. These are passed to the f_2 constructor in id order, whatever order
 * the locals are declared in.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class q_2 implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new f_2[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.x(parcel);
        ArrayList field8 = null;
        e_2 field6 = null;
        String field2 = null;
        String field3 = null;
        String field5 = null;
        long field10 = 0;
        int field9 = 0;
        int field7 = 0;
        int field4 = 0;
        boolean field11 = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the int as the field id, and the full int is
            // passed to each reader.
            switch ((char) readInt) {
                case 2:
                    field2 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 3:
                    field3 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 4:
                    field4 = SafeParcelReader.r(parcel, readInt);
                    break;
                case 5:
                    field5 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 6:
                    field6 = SafeParcelReader.createParcelable(parcel, readInt, e_2.CREATOR);
                    break;
                case 7:
                    field7 = SafeParcelReader.r(parcel, readInt);
                    break;
                case 8:
                    // Elements are this package's g_2, not q4.g_2. field8 stays null when id 8 is
                    // absent.
                    field8 = SafeParcelReader.createTypedList(parcel, readInt, g_2.CREATOR);
                    break;
                case 9:
                    field9 = SafeParcelReader.r(parcel, readInt);
                    break;
                case 10:
                    field10 = SafeParcelReader.readLong(parcel, readInt);
                    break;
                case 11:
                    field11 = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                default:
                    // Ids 0, 1 and above 11 go to w, and a repeated id overwrites the earlier
                    // value.
                    SafeParcelReader.w(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.j(parcel, end);
        return new f_2(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11);
    }
}
