/*
 * Carries a label, a DataHolder, a file descriptor, a timestamp and raw bytes across a SafeParcel,
 * writing them under field ids 2 to 6 in that order. Nullable fields passed with writeNull false
 * are left out of the parcel when null. Writing also drops this object's own reference to the
 * descriptor.
 */
package app.parcel

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import android.os.Parcel
import android.os.Parcelable
import android.os.ParcelFileDescriptor
import com.google.android.gms.common.data.DataHolder
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

class DataPayload(
    val label: String?,
    val holder: DataHolder?,
    descriptor: ParcelFileDescriptor?,
    val timestamp: Long,
    val bytes: ByteArray?,
) : AbstractSafeParcelable() {
    /**
     * Only writeToParcel can change this, and it only ever sets it to null.
     */
    var descriptor: ParcelFileDescriptor? = descriptor
        private set

    /**
     * Empty instance: every reference field is null and timestamp is 0.
     */
    constructor() : this(
        null,
        null,
        null,
        0L,
        null,
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val block = SafeParcelWriter.beginObjectHeader(dest)
        SafeParcelWriter.writeString(
            dest,
            2,
            label, false,
        )
        SafeParcelWriter.writeParcelable(
            dest,
            3,
            holder,
            flags, false,
        )
        // After the first write the descriptor is null, so writing the same object again leaves
        // field 4 out.
        SafeParcelWriter.writeParcelable(
            dest,
            4,
            descriptor,
            flags, false,
        )
        SafeParcelWriter.writeLong(
            dest,
            5,
            timestamp,
        )
        SafeParcelWriter.writeByteArray(
            dest,
            6,
            bytes, false,
        )
        SafeParcelWriter.finishObjectHeader(dest, block)
        // The descriptor is not kept once it has been written out.
        descriptor = null
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataPayload> = DataPayloadCreator()

    }
}
