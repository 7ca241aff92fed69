/*
 * Handles an answer result for PeldaToQuestionFragment, either refreshing the question flow or
 * showing feedback with the fragment's last correctness and confidence level.
 */
package de.selvivo.android.module.spaced_repetition

import app.peldato.QuizAnswersResult
import kotlin.jvm.internal.Lambda

internal class AnswerItemObserver(private val owner: PeldaToQuestionFragment) :
    Lambda<Unit>(1), Function1<QuizAnswersResult?, Unit> {
    override fun invoke(answer: QuizAnswersResult?) {
        // Null results and a detached fragment are ignored.
        if (answer == null || !owner.isAdded) return

        if (owner.scope != null || owner.searchTerm != null) {
            owner.lastAnswerResult = answer
            // When the position has reached the question count outside pop-up mode, the flow is
            // refreshed and no feedback is shown.
            if (owner.questionPosition == owner.questions2!!.size && !owner.isPopUpMode) {
                owner.refreshQuestionFlow()
                return
            }
        }

        owner.showAnswerFeedbackFor(answer, owner.isLastAnswerCorrect, owner.confidenceLevel)
    }
}
