/*
 * Deletes the stored QuizAnswersPostData whose id equals userQuestionDataId, and does nothing when
 * there is no match. deleteFromRealm needs an open write transaction, so this must run as one.
 */
package de.selvivo.android.config.sync

import de.selvivo.android.model.QuizAnswersPostData
import io.realm.Realm

internal class QuizAnswerDeleteTransaction(
        private val userQuestionDataId: String
): (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        val userQuestionState = realm.where(QuizAnswersPostData::class.java)
                .equalTo("id", userQuestionDataId)
                .findFirst()
        userQuestionState?.deleteFromRealm()
    }
}
