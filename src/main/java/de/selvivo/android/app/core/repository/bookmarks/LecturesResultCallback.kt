/*
 * Bridges a callback to a coroutine: invoking it with a Realm and a list of lectures resumes the
 * held continuation with that list.
 */
package de.selvivo.android.app.core.repository.bookmarks

import de.selvivo.android.model.Lecture
import io.realm.Realm
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class LecturesResultCallback(private val continuation: Continuation<List<Lecture>>) : (Realm, List<Lecture>) -> Unit {
    override fun invoke(realm: Realm, lectures: List<Lecture>) {
        continuation.resume(lectures)
    }
}
