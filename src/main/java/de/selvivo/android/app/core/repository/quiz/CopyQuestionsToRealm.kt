/*
 * Stores each given question in the Realm passed to invoke, as a function object taking a Realm.
 */
package de.selvivo.android.app.core.repository.quiz

import de.selvivo.android.model.Question
import io.realm.Realm

internal class CopyQuestionsToRealm(val questions: List<Question>) : (Realm) -> Unit {

    override fun invoke(realm: Realm) {
        for (question in questions) {
            // Existing rows with the same primary key are overwritten, and Realm requires an open
            // write transaction here.
            realm.copyToRealmOrUpdate(question)
        }
    }
}
