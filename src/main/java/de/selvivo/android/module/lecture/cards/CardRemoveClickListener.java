/*
 * Captures a NotesAdapter, a QuestionCardViewHolder and a Note2, and on click passes them to
 * NotesAdapter.showContextMenu.
 */
package de.selvivo.android.module.lecture.cards;

import android.view.View;

import de.selvivo.android.model.Note2;

public final class CardRemoveClickListener implements View.OnClickListener {

    public final NotesAdapter adapter;
    public final QuestionCardViewHolder viewHolder;
    /**
     * Fixed at construction, so a click always refers to the note this listener was created for.
     */
    public final Note2 item;

    public CardRemoveClickListener(NotesAdapter adapter, QuestionCardViewHolder viewHolder, Note2 item) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Note2 item = this.item;
        // The clicked view is not forwarded.
        NotesAdapter.showContextMenu(adapter, viewHolder, item);
    }
}
