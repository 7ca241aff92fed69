package de.selvivo.android.app.presentation.videolecture.notes

import android.content.DialogInterface
import de.selvivo.android.model.Note

/**
 * The delete dialog's confirm button: deletes the note and reloads the lecture's notes.
 */
class OnDeleteNotesClickListener(private val note: Note, private val fragment: NotesFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        NotesFragment.deleteNote(note, fragment)
    }
}
