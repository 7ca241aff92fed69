package de.selvivo.android.app.presentation.patientnotes

import android.view.View
import io.realm.Realm
import patientnotes.PatientNote2

/**
 * Shows the row's sync image while the stored copy of its note is not yet synchronized.
 */
class NoteQueryListener(private val holder: PatientNotesAdapter.NoteViewHolder) : (Realm, PatientNote2?) -> Unit {

    override fun invoke(realm: Realm, note: PatientNote2?) {
        holder.syncImage.visibility = if (note != null && !note.`realmGet$isSynchronized`()) View.VISIBLE else View.GONE
    }
}
