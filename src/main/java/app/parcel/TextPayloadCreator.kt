package app.parcel

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/**
 * Parcelable.Creator for TextPayload: reads back the fields that TextPayload.writeToParcel writes,
 * text as 2, data as 3 and number as 4.
 * Fields may come in any order; unknown ids are skipped and absent ones keep their defaults.
 */
class TextPayloadCreator : Parcelable.Creator<TextPayload> {
    override fun createFromParcel(parcel: Parcel): TextPayload {
        val end = SafeParcelReader.validateObjectHeader(parcel)
        var text: String? = null
        var data: ByteArray? = null
        var number = 0
        while (parcel.dataPosition() < end) {
            val header = SafeParcelReader.readHeader(parcel)
            when (SafeParcelReader.getFieldId(header)) {
                2 -> text = SafeParcelReader.createString(parcel, header)
                3 -> data = SafeParcelReader.createByteArray(parcel, header)
                4 -> number = SafeParcelReader.readInt(parcel, header)
                else -> SafeParcelReader.skipUnknownField(parcel, header)
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end)
        return TextPayload(text, data, number)
    }

    override fun newArray(size: Int): Array<TextPayload?> = arrayOfNulls(size)
}
