/*
 * On click, passes the captured NoteItemBinding, Note2 and NotesAdapter to
 * NotesAdapter.confirmDelete and ignores the clicked view.
 */
package de.selvivo.android.module.lecture.cards;

import app.ui.binding.NoteItemBinding;

import android.view.View;

import de.selvivo.android.model.Note2;

public final class CardShareClickListener implements View.OnClickListener {

    public final NotesAdapter adapter;
    public final Note2 item;
    public final NoteItemBinding binding;

    /**
     * Parameters come in the order binding, note, adapter, which is the order confirmDelete takes
     * them. The fields are declared in a different order.
     */
    public CardShareClickListener(NoteItemBinding noteItemBinding, Note2 note2, NotesAdapter notesAdapter) {
        this.adapter = notesAdapter;
        this.item = note2;
        this.binding = noteItemBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NoteItemBinding noteItemBinding = this.binding;
        NotesAdapter notesAdapter = this.adapter;
        NotesAdapter.confirmDelete(noteItemBinding, this.item, notesAdapter);
    }
}
