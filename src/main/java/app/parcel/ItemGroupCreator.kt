package app.parcel

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/**
 * Parcelable.Creator for ItemGroup: reads back the fields that ItemGroup.writeToParcel writes, time
 * as 2, items as 3, index as 4 and indexed as 5.
 * Fields may come in any order; unknown ids are skipped and absent ones keep their defaults.
 */
class ItemGroupCreator : Parcelable.Creator<ItemGroup> {
    override fun createFromParcel(parcel: Parcel): ItemGroup {
        val end = SafeParcelReader.validateObjectHeader(parcel)
        var time = 0L
        var items: Array<TextPayload>? = null
        var index = 0
        var indexed = false
        while (parcel.dataPosition() < end) {
            val header = SafeParcelReader.readHeader(parcel)
            when (SafeParcelReader.getFieldId(header)) {
                2 -> time = SafeParcelReader.readLong(parcel, header)
                3 -> items = SafeParcelReader.createTypedArray(parcel, header, TextPayload.CREATOR)
                4 -> index = SafeParcelReader.readInt(parcel, header)
                5 -> indexed = SafeParcelReader.readBoolean(parcel, header)
                else -> SafeParcelReader.skipUnknownField(parcel, header)
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end)
        return ItemGroup(time, items, index, indexed)
    }

    override fun newArray(size: Int): Array<ItemGroup?> = arrayOfNulls(size)
}
