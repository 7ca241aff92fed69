/*
 * Parcelable creator that rebuilds an e_2 from ids 2 to 6 of a Parcel. It reads an int, a string,
 * two typed lists and a double, and passes them to the constructor in id order.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class p_2 implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new e_2[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.x(parcel);
        double field6 = 0.0d;
        String field3 = null;
        ArrayList field4 = null;
        ArrayList field5 = null;
        int field2 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == 2) {
                field2 = SafeParcelReader.r(parcel, readInt);
            } else if (c == 3) {
                field3 = SafeParcelReader.createString(parcel, readInt);
            } else if (c == 4) {
                // The two lists take element types from different packages, q4.g_2 here and y4.a_2
                // for id 5. Each stays null when its id is absent.
                field4 = SafeParcelReader.createTypedList(parcel, readInt, q4.g_2.CREATOR);
            } else if (c == 5) {
                field5 = SafeParcelReader.createTypedList(parcel, readInt, y4.a_2.CREATOR);
            } else if (c != 6) {
                SafeParcelReader.w(parcel, readInt);
            } else {
                field6 = SafeParcelReader.readDouble(parcel, readInt);
            }
        }
        SafeParcelReader.j(parcel, end);
        return new e_2(field2, field3, field4, field5, field6);
    }
}
