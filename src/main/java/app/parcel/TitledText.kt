package app.parcel

import app.safeparcel.AbstractSafeParcelable
import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.internal.i_2

class TitledText(
    val text: String?,
) : AbstractSafeParcelable() {
    /**
     * text may be null; it is written as field 2, the only field.
     */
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
        val CREATOR: Parcelable.Creator<TitledText> = TitledTextCreator()

    }
}
