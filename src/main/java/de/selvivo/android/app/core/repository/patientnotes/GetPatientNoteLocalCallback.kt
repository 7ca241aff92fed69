/*
 * Turns a Realm callback into the resumption of a suspended coroutine, handing back the single
 * note it receives.
 */
package de.selvivo.android.app.core.repository.patientnotes

import io.realm.Realm
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import patientnotes.PatientNote2

internal class GetPatientNoteLocalCallback(private val continuation: CancellableContinuation<PatientNote2?>): (Realm, PatientNote2?) -> Unit {

    override fun invoke(realm: Realm, patientNote: PatientNote2?) {
        // The Realm argument is unused; a null note resumes the caller with null.
        continuation.resume(patientNote)
    }

}
