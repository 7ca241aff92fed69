package de.selvivo.android.module.bookmarks

import android.content.DialogInterface
import de.selvivo.android.module.medicalcourse.adapter.CourseItemViewHolder

/**
 * mode 0 cancels, mode 1 leaves the dialog open, any other value dismisses.
 */
class CancelOrDismissListener(val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            // dialog!! throws when the dialog is null.
            0 -> dialog!!.cancel()

            // Leaves the dialog open; only reads the adapter's default index.
            1 -> CourseItemViewHolder.defaultIndex

            else -> dialog!!.dismiss()
        }
    }
}
