package app.parcel

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/**
 * Parcelable.Creator for TitledText: reads back the fields that TitledText.writeToParcel writes,
 * text as 2.
 * Fields may come in any order; unknown ids are skipped and absent ones keep their defaults.
 */
class TitledTextCreator : Parcelable.Creator<TitledText> {
    override fun createFromParcel(parcel: Parcel): TitledText {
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
        return TitledText(text)
    }

    override fun newArray(size: Int): Array<TitledText?> = arrayOfNulls(size)
}
