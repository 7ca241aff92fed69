package app.parcel

import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.Parcelable
import com.google.android.gms.common.data.DataHolder
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/**
 * Parcelable.Creator for DataPayload: reads back the fields that DataPayload.writeToParcel writes,
 * label as 2, holder as 3, descriptor as 4, timestamp as 5 and bytes as 6.
 * Fields may come in any order; unknown ids are skipped and absent ones keep their defaults.
 */
class DataPayloadCreator : Parcelable.Creator<DataPayload> {
    override fun createFromParcel(parcel: Parcel): DataPayload {
        val end = SafeParcelReader.validateObjectHeader(parcel)
        var label: String? = null
        var holder: DataHolder? = null
        var descriptor: ParcelFileDescriptor? = null
        var timestamp = 0L
        var bytes: ByteArray? = null
        while (parcel.dataPosition() < end) {
            val header = SafeParcelReader.readHeader(parcel)
            when (SafeParcelReader.getFieldId(header)) {
                2 -> label = SafeParcelReader.createString(parcel, header)
                3 -> holder = SafeParcelReader.createParcelable(parcel, header, DataHolder.CREATOR)
                4 -> descriptor = SafeParcelReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR)
                5 -> timestamp = SafeParcelReader.readLong(parcel, header)
                6 -> bytes = SafeParcelReader.createByteArray(parcel, header)
                else -> SafeParcelReader.skipUnknownField(parcel, header)
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end)
        return DataPayload(label, holder, descriptor, timestamp, bytes)
    }

    override fun newArray(size: Int): Array<DataPayload?> = arrayOfNulls(size)
}
