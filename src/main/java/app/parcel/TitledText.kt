/*
 * Wraps one public nullable string and parcels it under field id 2, leaving the field out when it
 * is null; its written layout is the same as TextValue's.
 */
package app.parcel

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

class TitledText(
    val text: String?,
) : AbstractSafeParcelable() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val block = SafeParcelWriter.beginObjectHeader(dest)
        SafeParcelWriter.writeString(
            dest,
            2,
            text, false,
        )
        SafeParcelWriter.finishObjectHeader(dest, block)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TitledText> = TitledTextCreator()

    }
}
