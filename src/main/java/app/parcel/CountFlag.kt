/*
 * Serializes a count and an enabled flag as a SafeParcel object, with count under field id 2 and
 * enabled under id 3; CREATOR provides the reading side used when the object is unparceled.
 */
package app.parcel

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

class CountFlag(
    val count: Int,
    val enabled: Boolean,
) : AbstractSafeParcelable() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The returned position is where finishObjectHeader later records the object's total
        // length.
        val block = SafeParcelWriter.beginObjectHeader(dest)
        SafeParcelWriter.writeInt(
            dest,
            2,
            count,
        )
        SafeParcelWriter.writeBoolean(
            dest,
            3,
            enabled,
        )
        SafeParcelWriter.finishObjectHeader(dest, block)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CountFlag> = CountFlagCreator()

    }
}
