package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.lecture.LectureRepository
import de.selvivo.android.app.core.repository.quiz.QuizRepository
import de.selvivo.android.app.core.repository.spaced_repetition.PeldaToRepository
import de.selvivo.android.module.spaced_repetition.PeldaToQuestionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds a new PeldaToQuestionViewModel. It takes the same four
 * dependencies, in the same order, as the quiz session definition.
 */
class PeldaToQuestionViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // Each get has a null qualifier and no parameters, so it receives the default binding and
        // throws if none exists.
        return PeldaToQuestionViewModel(
                                    p1.get<QuizRepository>(null, null),
                                    p1.get<PeldaToRepository>(null, null),
                                    p1.get<LectureRepository>(null, null),
                                    p1.get<RealmQueries>(null, null),
        )
    }
}
