package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class r implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new g_2[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.x(parcel);
        MediaInfo mediaInfo = null;
        long[] field8 = null;
        String field9 = null;
        double field5 = 0.0d;
        double field6 = 0.0d;
        double field7 = 0.0d;
        int field3 = 0;
        boolean field4 = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    mediaInfo = SafeParcelReader.createParcelable(parcel, readInt, MediaInfo.CREATOR);
                    break;
                case 3:
                    field3 = SafeParcelReader.r(parcel, readInt);
                    break;
                case 4:
                    field4 = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 5:
                    field5 = SafeParcelReader.readDouble(parcel, readInt);
                    break;
                case 6:
                    field6 = SafeParcelReader.readDouble(parcel, readInt);
                    break;
                case 7:
                    field7 = SafeParcelReader.readDouble(parcel, readInt);
                    break;
                case 8:
                    field8 = SafeParcelReader.createLongArray(parcel, readInt);
                    break;
                case 9:
                    field9 = SafeParcelReader.createString(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.w(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.j(parcel, end);
        return new g_2(mediaInfo, field3, field4, field5, field6, field7, field8, field9);
    }
}
