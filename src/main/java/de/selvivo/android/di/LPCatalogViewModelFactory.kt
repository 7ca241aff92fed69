/*
 * Builds an LPCatalogViewModel: invoke resolves the LearningPathRepository from the given Koin
 * Scope and passes it as the view model's sole constructor argument.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.parameters.a_2
import de.selvivo.android.app.core.repository.learningpath.LearningPathRepository
import de.selvivo.android.app.presentation.learningpath.catalog.LPCatalogViewModel
import org.koin.core.scope.Scope

object LPCatalogViewModelFactory : (Scope, a_2) -> ViewModel {

    override fun invoke(scope: Scope, parameters: a_2): ViewModel {
        val learningPathRepository = scope.get<LearningPathRepository>()
        return LPCatalogViewModel(learningPathRepository)
    }
}
