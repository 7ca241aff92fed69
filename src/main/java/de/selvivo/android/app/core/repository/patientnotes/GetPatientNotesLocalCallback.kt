/*
 * Turns a Realm callback into the resumption of a suspended coroutine, handing back the list of
 * notes it receives.
 */
package de.selvivo.android.app.core.repository.patientnotes

import io.realm.Realm
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import patientnotes.PatientNote2

internal class GetPatientNotesLocalCallback(private val continuation: CancellableContinuation<List<PatientNote2>>):
        (Realm, List<PatientNote2>) -> Unit {

    override fun invoke(realm: Realm, notes: List<PatientNote2>) {
        // The Realm argument is unused; an empty list is passed through unchanged.
        continuation.resume(notes)
    }

}
