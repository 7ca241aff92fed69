/*
 * Passes each received QuizQuestionsList unchanged to the owning fragment's handleQuestionsList;
 * no filtering or null handling happens here.
 */
package de.selvivo.android.module.spaced_repetition

import de.selvivo.android.dao.model.quiz.QuizQuestionsList
import kotlin.jvm.internal.Lambda

internal class QuizQuestionsListObserver(private val owner: PeldaToQuestionFragment) :
    Lambda<Unit>(1), Function1<QuizQuestionsList, Unit> {
    override fun invoke(list: QuizQuestionsList) {
        owner.handleQuestionsList(list)
    }
}
