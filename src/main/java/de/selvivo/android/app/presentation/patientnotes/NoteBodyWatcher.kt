/*
 * Marks the date input layout as in error whenever the watched text becomes null or empty, and
 * clears the error as soon as any character is present; the other two callbacks do nothing.
 */
package de.selvivo.android.app.presentation.patientnotes

import android.text.Editable
import android.text.TextWatcher

class NoteBodyWatcher(private val fragment: PatientNoteDataFragment) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val isEmpty = s.isNullOrEmpty()
        fragment.binding.dateLayout.setErrorEnabled(isEmpty)
    }
}
