package app.parcel

import app.safeparcel.AbstractSafeParcelable
import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.internal.i_2

class CountFlag(
    val count: Int,
    val enabled: Boolean,
) : AbstractSafeParcelable() {
    /**
     * count is written as field 2 and enabled as field 3. Any count, including zero or a negative
     * value, is written unchanged.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val block = i_2.h(dest)
        i_2.G(
            dest,
            2,
            count,
        )
        i_2.y(
            dest,
            3,
            enabled,
        )
        i_2.n(dest, block)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CountFlag> = CountFlagCreator()

    }
}
