/*
 * After a question is removed, lowers the owning fragment's overview counts, advances the open
 * offset when needed, and restarts the quiz through onStartClicked.
 */
package de.selvivo.android.module.spaced_repetition

import kotlin.jvm.internal.Lambda

internal class RemoveQuestionObserver(private val owner: PeldaToQuestionFragment) :
    Lambda<Unit>(1), Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        // Takes the removed question out of the overview counters
        if (owner.currentQuestion?.userAnswerState != null && owner.currentQuestion!!.userAnswerState == 1) {
            owner.quizOverview!!.correct = owner.quizOverview!!.correct - 1
        } else {
            // Any state other than 1, including no current question, counts as wrong.
            owner.quizOverview!!.wrong = owner.quizOverview!!.wrong - 1
        }

        // Auto-advance always increments openOffset; otherwise only more than five open questions
        // do, so open 6 increments it and open 5 does not.
        if (!PeldaToQuestionFragment.autoAdvance && owner.quizOverview!!.open > 5) {
            owner.openOffset++
        } else if (PeldaToQuestionFragment.autoAdvance) {
            owner.openOffset++
        }
        owner.quizOverview!!.all = owner.quizOverview!!.all - 1
        owner.onStartClicked()
    }
}
