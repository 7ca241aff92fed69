/*
 * Provides Koin with a QuizViewModel whose single dependency, the QuizRepository, comes from the
 * calling scope.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import de.selvivo.android.app.core.repository.quiz.QuizRepository
import de.selvivo.android.module.lecture.quiz.QuizViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class QuizViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
	override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
		// No parameters are read, and each call returns a freshly constructed quiz view model.
		return QuizViewModel(scope.get<QuizRepository>()
		)
	}
}
