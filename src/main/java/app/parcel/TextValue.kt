/*
 * Wraps a single nullable string for SafeParcel transfer, writing it under field id 2 and omitting
 * the field when it is null. The string is private, so the parcel is the only way it leaves the
 * object.
 */
package app.parcel

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

class TextValue(
    private val text: String?,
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
        val CREATOR: Parcelable.Creator<TextValue> = TextValueCreator()
    }
}
