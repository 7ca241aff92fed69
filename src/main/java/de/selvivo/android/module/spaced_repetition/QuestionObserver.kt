/*
 * Wraps each non-null Question in a QuizQuestion and passes it to the owning fragment's
 * handleQuestionUpdate; null values are dropped without any effect.
 */
package de.selvivo.android.module.spaced_repetition

import de.selvivo.android.dao.model.quiz.QuizQuestion
import de.selvivo.android.model.Question
import kotlin.jvm.internal.Lambda

internal class QuestionObserver(private val owner: PeldaToQuestionFragment) :
    Lambda<Unit>(1), Function1<Question?, Unit> {
    override fun invoke(question: Question?) {
        if (question != null) {
            val quizQuestion = QuizQuestion(question)
            owner.handleQuestionUpdate(quizQuestion)
        }
    }
}
