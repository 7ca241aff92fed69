/*
 * Builds an AssignmentsViewModel for Koin by fetching its MedicalCourseRepository from the scope,
 * matching the Function2 shape Koin uses for definitions.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import de.selvivo.android.module.home.AssignmentsViewModel
import de.selvivo.android.module.medicalcourse.MedicalCourseRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AssignmentsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
	override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
		// The parameters holder is ignored, and each call constructs a new view model.
		return AssignmentsViewModel(scope.get<MedicalCourseRepository>()
		)
	}
}
