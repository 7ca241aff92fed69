/*
 * Deletes the first PatientNote2 whose uid field equals the given string from the Realm passed in.
 */
package de.selvivo.android.app.core.repository.patientnotes

import io.realm.Realm
import patientnotes.PatientNote2

internal class DeletePatientNoteOfflineTransaction(private val uid: String): (Realm) -> Unit {

    override fun invoke(realm: Realm) {
        realm.where(PatientNote2::class.java)
                .equalTo("uid", uid)
                .findFirst()
                ?.deleteFromRealm()
    }

}
