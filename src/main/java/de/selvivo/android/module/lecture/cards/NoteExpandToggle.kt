/*
 * A callable that flips a note row between collapsed and expanded: it reads expandedText's current
 * visibility, hides or shows it with the matching show-more or show-less label, then asks
 * NotesAdapter to rebind all rows.
 */
package de.selvivo.android.module.lecture.cards

import app.ui.binding.NoteItemBinding

import android.view.View

import de.selvivo.android.hew.R

internal class NoteExpandToggle(val thisWith: NoteItemBinding , val notesAdapter: NotesAdapter) : () -> Unit {

    override fun invoke() {
        val anyBinding = thisWith
        val expandedVisible = anyBinding.expandedText.visibility == View.VISIBLE
        if (expandedVisible) {
            anyBinding.actionReadFullDescription.text = anyBinding.actionReadFullDescription.context.getString(R.string.label_show_more)
            anyBinding.expandedText.visibility = View.GONE
        } else {
            anyBinding.actionReadFullDescription.text = anyBinding.actionReadFullDescription.context.getString(R.string.label_show_less)
            anyBinding.expandedText.visibility = View.VISIBLE
        }
        // Rebinds every row, not only this note's.
        notesAdapter.notifyDataSetChanged()
    }

}
