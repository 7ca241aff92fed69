/*
 * Dialog button listener that deletes the given file, then makes the adapter rebind all its rows.
 */
package de.selvivo.android.module.lecture.adapter

import android.content.DialogInterface
import java.io.File

class FileDeleteListener(
  val adapter: DlmsCardViewAdapter,
  val file: File,
) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    file.delete()
    adapter.notifyDataSetChanged()
  }
}
