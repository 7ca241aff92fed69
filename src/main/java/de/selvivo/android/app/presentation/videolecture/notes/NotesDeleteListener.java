/*
 * Dialog click handler that deletes one captured note through the notes fragment, ignoring which
 * button was pressed; the note and fragment are fixed when the listener is built.
 */
package de.selvivo.android.app.presentation.videolecture.notes;

import android.content.DialogInterface;

import de.selvivo.android.model.Note2;

public final class NotesDeleteListener implements DialogInterface.OnClickListener {

    public final Note2 note;

    public final NotesFragment fragment;

    public NotesDeleteListener(Note2 note2, NotesFragment notesFragment) {
        this.note = note2;
        this.fragment = notesFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        NotesFragment.deleteNote(this.note, this.fragment);
    }
}
