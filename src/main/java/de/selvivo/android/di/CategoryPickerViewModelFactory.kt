/*
 * Produces a CategoryPickerViewModel for Koin from two scope lookups: the Realm query helper and
 * the learning path repository.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.learningpath.LearningPathRepository
import de.selvivo.android.module.structure.picker.CategoryPickerViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CategoryPickerViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
	override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
		// The two lookups are passed in constructor order, and if either type has no definition in
		// the scope, construction fails.
		return CategoryPickerViewModel(scope.get<RealmQueries>(),
				scope.get<LearningPathRepository>()
		)
	}
}
