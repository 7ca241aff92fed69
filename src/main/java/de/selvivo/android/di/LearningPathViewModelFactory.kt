/*
 * Supplies Koin with a LearningPathViewModel, handing it the LearningPathRepository resolved from
 * the calling scope.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import de.selvivo.android.app.core.repository.learningpath.LearningPathRepository
import de.selvivo.android.app.presentation.learningpath.view.LearningPathViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LearningPathViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
	override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
		// Runtime parameters are not consulted, and each invocation yields a new view model
		// instance.
		return LearningPathViewModel(scope.get<LearningPathRepository>()
		)
	}
}
