/*
 * Serializes a string, a byte array and an int as a SafeParcel object under field ids 2, 3 and 4;
 * it is the element type that ItemGroup writes as a typed array.
 */
package app.parcel

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

class TextPayload(
    val text: String?,
    val data: ByteArray?,
    val number: Int,
) : AbstractSafeParcelable() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val block = SafeParcelWriter.beginObjectHeader(dest)
        SafeParcelWriter.writeString(
            dest,
            2,
            text, false,
        )
        // Null text or data leaves its field out, while number is written unconditionally.
        SafeParcelWriter.writeByteArray(
            dest,
            3,
            data, false,
        )
        SafeParcelWriter.writeInt(
            dest,
            4,
            number,
        )
        SafeParcelWriter.finishObjectHeader(dest, block)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextPayload> = TextPayloadCreator()

    }
}
