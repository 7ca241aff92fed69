/*
 * Realm lookup callback that shows the holder's sync image when a stored note was found and hides
 * it (GONE) when the result is null.
 */
package de.selvivo.android.app.presentation.patientnotes

import android.view.View
import io.realm.Realm
import notes.StoredPatientNote

internal class PatientNoteCardViewAdapterOnBindViewHolder1(
    private val holder: PatientNotesAdapter.NoteViewHolder
) : kotlin.jvm.functions.Function2<Realm, StoredPatientNote?, Unit> {
  override operator fun invoke(it: Realm, storedNote: StoredPatientNote?) {
    holder.getSyncImage().setVisibility(if (storedNote != null) View.VISIBLE else View.GONE)
  }
}
