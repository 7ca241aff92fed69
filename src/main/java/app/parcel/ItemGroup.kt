package app.parcel

import app.safeparcel.AbstractSafeParcelable
import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.internal.i_2

class ItemGroup(
    val time: Long,
    val items: Array<TextPayload>?,
    index: Int,
    val indexed: Boolean,
) : AbstractSafeParcelable() {
    /**
     * There is no initializer here, so that init can choose the value from indexed.
     */
    val index: Int

    init {
        // The index is only kept for indexed groups, otherwise it is -1.
        this.index = if (indexed) index else -1
    }

    /**
     * index is already normalized, so a non-indexed group always sends -1 as field 4 whatever was
     * passed in.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val block = i_2.h(dest)
        i_2.J(
            dest,
            2,
            time,
        )
        i_2.Q(
            dest,
            3,
            items,
            flags,
        )
        i_2.G(
            dest,
            4,
            index,
        )
        i_2.y(
            dest,
            5,
            indexed,
        )
        i_2.n(dest, block)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemGroup> = ItemGroupCreator()

    }
}
