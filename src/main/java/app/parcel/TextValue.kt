package app.parcel

import app.safeparcel.AbstractSafeParcelable
import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.internal.i_2

/**
 * text is private, so writing it as field 2 is the only way this class exposes it.
 */
class TextValue(
    private val text: String?,
) : AbstractSafeParcelable() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val block = i_2.h(dest)
        i_2.N(
            dest,
            2,
            text,
        )
        i_2.n(dest, block)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextValue> = TextValueCreator()
    }
}
