package app.parcel

import app.safeparcel.AbstractSafeParcelable
import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.internal.i_2

class TextPayload(
    val text: String?,
    val data: ByteArray?,
    val number: Int,
) : AbstractSafeParcelable() {
    /**
     * Each value is written with its own number, 2 to 4; keep these numbers stable when adding or
     * reordering fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val block = i_2.h(dest)
        i_2.N(
            dest,
            2,
            text,
        )
        i_2.B(
            dest,
            3,
            data,
        )
        i_2.G(
            dest,
            4,
            number,
        )
        i_2.n(dest, block)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextPayload> = TextPayloadCreator()

    }
}
