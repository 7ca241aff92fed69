/*
 * Dismisses the clicked dialog whatever the id: 0, 1 and every other value take the same path, and
 * a null dialog is ignored.
 */
package clicklisteners

import android.content.DialogInterface

class VideoSliderDialogListener(private val id: Int) : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {
        when (id) {
            0 -> {
                p0?.dismiss()
            }
            1 -> {
                p0?.dismiss()
            }
            else -> p0?.dismiss()
        }
    }
}
