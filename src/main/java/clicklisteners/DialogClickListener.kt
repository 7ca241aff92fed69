/*
 * Maps a fixed action id to a dialog button response: id 0 and unknown ids dismiss, 1 leaves the
 * dialog open, and 2 cancels.
 */
package clicklisteners

import android.content.DialogInterface

class DialogClickListener(private val id: Int) : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {
        when (id) {
            0 -> {
                p0?.dismiss()
            }
            1 -> {
                // Leaves the dialog as it is
            }
            2 -> {
                p0?.cancel()
            }
            else -> p0?.dismiss()
        }
    }
}
