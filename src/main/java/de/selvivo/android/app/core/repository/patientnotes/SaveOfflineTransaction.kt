/*
 * Wraps a note as a Realm transaction callback that inserts it or overwrites the stored object
 * with the same primary key.
 */
package de.selvivo.android.app.core.repository.patientnotes

import io.realm.Realm
import patientnotes.PatientNote2

private class SaveOfflineTransaction(private val patientNoteData: PatientNote2) :
    (Realm) -> Unit {

    override fun invoke(realm: Realm) {
        realm.copyToRealmOrUpdate<PatientNote2>(patientNoteData)
    }
}
