/*
 * Writes a server-returned note into Realm, looking up the local note by its id field and either
 * merging the response into it or storing the response itself.
 */
package de.selvivo.android.app.core.repository.notes

import de.selvivo.android.model.Note

import io.realm.Realm

internal class AddNoteTransaction(
    private val noteId: String,
    private val serverResponse: Note
) : (Realm) -> Unit {
    override fun invoke(transaction: Realm) {
        // No match yields null, which selects the insert branch below.
        var existingNote = transaction.where(Note::class.java)
            .equalTo("id", noteId)
            .findFirst()

        if (existingNote != null) {
            // Update local version with server data
            existingNote.update(serverResponse)
            transaction.copyToRealmOrUpdate(existingNote)
        } else {
            // Create a new local note from server response
            serverResponse.update(serverResponse)
            transaction.copyToRealmOrUpdate(serverResponse)
        }
    }
}
