/*
 * A Realm transaction body that sets the note's isExpanded to true exactly when expandedText is
 * not VISIBLE at the moment it runs.
 */
package de.selvivo.android.module.lecture.cards

import app.ui.binding.NoteItemBinding

import android.view.View

import de.selvivo.android.model.Note2

import io.realm.Realm

internal class NoteExpandTransaction(private val note: Note2, val thisWith: NoteItemBinding) : (Realm) -> Unit {

    override fun invoke(it: Realm) {
        this.note.isExpanded = thisWith.
            expandedText.visibility != View.VISIBLE
    }
}
