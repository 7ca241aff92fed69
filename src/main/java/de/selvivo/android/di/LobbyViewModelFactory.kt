/*
 * Creates a LobbyViewModel for Koin by resolving the ExamAssignmentRepository from the provided
 * scope.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import de.selvivo.android.app.core.repository.lobby.ExamAssignmentRepository
import de.selvivo.android.app.presentation.lobby.LobbyViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LobbyViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
	override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
		// Parameters are unused, and every call constructs a new view model around the resolved
		// repository.
		return LobbyViewModel(scope.get<ExamAssignmentRepository>()
		)
	}
}
