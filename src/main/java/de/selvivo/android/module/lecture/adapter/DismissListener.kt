/*
 * Dialog button listener that only closes the dialog it belongs to.
 */
package de.selvivo.android.module.lecture.adapter

import android.content.DialogInterface

class DismissListener : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    dialog.dismiss()
  }
}
