/*
 * Wraps a NoteItemBinding as a RecyclerView row, uses its root layout as the item view, and keeps
 * the binding for later access through getBinding.
 */
package de.selvivo.android.module.lecture.cards;

import app.ui.binding.NoteItemBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class QuestionCardViewHolder extends RecyclerView.ViewHolder {

    private final NoteItemBinding binding;

    public QuestionCardViewHolder(NoteItemBinding noteItemBinding) {
        super(noteItemBinding.getRootLayout());
        this.binding = noteItemBinding;
    }

    public final NoteItemBinding getBinding() {
        return this.binding;
    }
}
