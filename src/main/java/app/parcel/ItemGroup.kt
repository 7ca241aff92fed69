/*
 * Packs a timestamped array of TextPayload items with an optional index into a SafeParcel under
 * field ids 2 to 5. The constructor's index argument is stored only when indexed is true, and both
 * the stored index and the indexed flag are written.
 */
package app.parcel

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

class ItemGroup(
    val time: Long,
    val items: Array<TextPayload>?,
    index: Int,
    val indexed: Boolean,
) : AbstractSafeParcelable() {
    val index: Int

    /**
     * Example: index 7 with indexed true stays 7; with indexed false it becomes -1.
     */
    init {
        // The index is only kept for indexed groups, otherwise it is -1.
        this.index = if (indexed) index else -1
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val block = SafeParcelWriter.beginObjectHeader(dest)
        SafeParcelWriter.writeLong(
            dest,
            2,
            time,
        )
        // A null items array is omitted rather than written as a null field.
        SafeParcelWriter.writeTypedArray(
            dest,
            3,
            items,
            flags, false,
        )
        SafeParcelWriter.writeInt(
            dest,
            4,
            index,
        )
        SafeParcelWriter.writeBoolean(
            dest,
            5,
            indexed,
        )
        SafeParcelWriter.finishObjectHeader(dest, block)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemGroup> = ItemGroupCreator()

    }
}
