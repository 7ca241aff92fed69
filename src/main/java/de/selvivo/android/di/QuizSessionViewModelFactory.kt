/*
 * Koin definition that constructs a QuizSessionViewModel from the quiz, PeldaTo and lecture
 * repositories plus RealmQueries, all taken from the calling scope.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.lecture.LectureRepository
import de.selvivo.android.app.core.repository.quiz.QuizRepository
import de.selvivo.android.app.core.repository.spaced_repetition.PeldaToRepository
import de.selvivo.android.module.quiz.QuizSessionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class QuizSessionViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // The PeldaToQuestionViewModel definition requests the same four types in the same order,
        // so changing one of these bindings affects both view models.
        return QuizSessionViewModel(
                                    p1.get<QuizRepository>(null, null),
                                    p1.get<PeldaToRepository>(null, null),
                                    p1.get<LectureRepository>(null, null),
                                    p1.get<RealmQueries>(null, null),
        )
    }
}
