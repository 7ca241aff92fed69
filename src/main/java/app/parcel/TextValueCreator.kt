package app.parcel

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/**
 * Parcelable.Creator for TextValue: reads back the fields that TextValue.writeToParcel writes, text
 * as 2.
 * Fields may come in any order; unknown ids are skipped and absent ones keep their defaults.
 */
class TextValueCreator : Parcelable.Creator<TextValue> {
    override fun createFromParcel(parcel: Parcel): TextValue {
        val end = SafeParcelReader.validateObjectHeader(parcel)
        var text: String? = null
        while (parcel.dataPosition() < end) {
            val header = SafeParcelReader.readHeader(parcel)
            when (SafeParcelReader.getFieldId(header)) {
                2 -> text = SafeParcelReader.createString(parcel, header)
                else -> SafeParcelReader.skipUnknownField(parcel, header)
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end)
        return TextValue(text)
    }

    override fun newArray(size: Int): Array<TextValue?> = arrayOfNulls(size)
}
