/*
 * Builds a ConceptPageViewModel: invoke resolves a ConceptPagesRepository from the given Koin
 * Scope and passes it as the view model's only constructor argument.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.parameters.a_2
import de.selvivo.android.app.core.repository.conceptpages.ConceptPagesRepository
import de.selvivo.android.app.presentation.conceptpages.ConceptPageViewModel
import org.koin.core.scope.Scope

object ConceptPageViewModelFactory : (Scope, a_2) -> ViewModel {

    override fun invoke(scope: Scope, parameters: a_2): ViewModel {
        val conceptPagesRepository = scope.get<ConceptPagesRepository>()
        return ConceptPageViewModel(conceptPagesRepository)
    }
}
