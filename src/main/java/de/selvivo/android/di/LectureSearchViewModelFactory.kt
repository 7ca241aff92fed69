/*
 * Builds a LectureSearchViewModel for Koin, passing the BookRepository fetched from the scope it
 * receives.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import de.selvivo.android.module.bookmatcher.BookRepository
import de.selvivo.android.module.bookmatcher.LectureSearchViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LectureSearchViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
	override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
		// The parameters holder is ignored, so callers cannot override the repository per call.
		return LectureSearchViewModel(scope.get<BookRepository>()
		)
	}
}
