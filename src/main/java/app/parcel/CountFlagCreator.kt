package app.parcel

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/**
 * Parcelable.Creator for CountFlag: reads back the fields that CountFlag.writeToParcel writes,
 * count as 2 and enabled as 3.
 * Fields may come in any order; unknown ids are skipped and absent ones keep their defaults.
 */
class CountFlagCreator : Parcelable.Creator<CountFlag> {
    override fun createFromParcel(parcel: Parcel): CountFlag {
        val end = SafeParcelReader.validateObjectHeader(parcel)
        var count = 0
        var enabled = false
        while (parcel.dataPosition() < end) {
            val header = SafeParcelReader.readHeader(parcel)
            when (SafeParcelReader.getFieldId(header)) {
                2 -> count = SafeParcelReader.readInt(parcel, header)
                3 -> enabled = SafeParcelReader.readBoolean(parcel, header)
                else -> SafeParcelReader.skipUnknownField(parcel, header)
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end)
        return CountFlag(count, enabled)
    }

    override fun newArray(size: Int): Array<CountFlag?> = arrayOfNulls(size)
}
