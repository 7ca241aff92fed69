/*
 * Forwards every QuizQuestion it receives straight to the owning fragment's handleQuestionUpdate,
 * with no conversion or null check.
 */
package de.selvivo.android.module.spaced_repetition

import de.selvivo.android.dao.model.quiz.QuizQuestion
import kotlin.jvm.internal.Lambda

internal class QuizQuestionObserver(private val owner: PeldaToQuestionFragment) :
    Lambda<Unit>(1), Function1<QuizQuestion, Unit> {
    override fun invoke(quizQuestion: QuizQuestion) {
        owner.handleQuestionUpdate(quizQuestion)
    }
}
