/*
 * Click listener that forwards to one of three handlers chosen by the type given at creation. Type
 * 0 sends a Note to NoteAdapter's notifyGoToLesson, and 1 hands a date listener to
 * PatientNoteDataFragment.showDatePickerDialog. Any other value calls
 * SearchResultAdapter.onVideoClick with a footer view holder.
 */
package de.selvivo.android.app.presentation.home.notes;

import android.view.View;

import de.selvivo.android.app.core.data.home.Note;
import de.selvivo.android.app.presentation.patientnotes.PatientNoteDataFragment;
import de.selvivo.android.app.presentation.patientnotes.PatientNoteDateListener;
import de.selvivo.android.app.presentation.search.SearchFooterViewHolder;
import de.selvivo.android.app.presentation.search.SearchResultAdapter;

public final class NotesClickListener implements View.OnClickListener {
    public final Object owner;
    public final int type;
    public final Object item;

    public NotesClickListener(Object owner, int type, Object item) {
        this.type = type;
        this.owner = owner;
        this.item = item;
    }

    public final void onClick(View view) {
        // Owner and item are cast per case, so an owner or item of the wrong class for the type
        // throws ClassCastException on click.
        switch (this.type) {
            case 0:
                NoteAdapter.Companion.notifyGoToLesson((NoteAdapter) this.owner, (Note) this.item);
                return;
            case 1:
                PatientNoteDataFragment.showDatePickerDialog((PatientNoteDataFragment) this.owner, (PatientNoteDateListener) this.item);
                return;
            default:
                ((SearchResultAdapter) this.owner).onVideoClick((SearchFooterViewHolder) this.item);
                return;
        }
    }
}
