/*
 * Deletes from the given Realm the note whose uid field equals the value passed in; if no note
 * matches, nothing happens.
 */
package de.selvivo.android.app.core.repository.notes

import de.selvivo.android.model.Note

import io.realm.Realm

internal class DeleteNoteTransaction(private val uid: Int) : (Realm) -> Unit {
    override fun invoke(transaction: Realm) {
        val note = transaction.where(Note::class.java)
            .equalTo("uid", uid)
            .findFirst()
        note?.deleteFromRealm()
    }
}
