/*
 * Shows an OK-only dialog saying that the content type is unsupported. It reads the context from
 * the clicked view, so one instance works for any view.
 */
package de.selvivo.android.module.medicalcourse.adapter

import android.app.AlertDialog
import android.view.View
import de.selvivo.android.hew.R
import de.selvivo.android.module.bookmarks.CancelOrDismissListener

class UnsupportedTypeClickListener : View.OnClickListener {

    override fun onClick(view: View) {
        val builder = AlertDialog.Builder(view.context)
        builder.setTitle(view.context.getString(R.string.unsupported_type))
        builder.setMessage(view.context.getString(R.string.unsupported_type_description))
        // The OK button is handled by CancelOrDismissListener, constructed with 1.
        builder.setPositiveButton(
            view.context.getString(R.string.response_ok),
            CancelOrDismissListener(1)
        )
        builder.show()
    }
}
