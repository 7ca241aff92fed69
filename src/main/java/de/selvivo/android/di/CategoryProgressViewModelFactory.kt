/*
 * Builds a CategoryProgressViewModel for Koin: invoke takes the calling Scope, resolves the
 * LearningPathRepository from it, and hands that repository to the view model's constructor.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.parameters.a_2
import de.selvivo.android.app.core.repository.learningpath.LearningPathRepository
import de.selvivo.android.app.presentation.learningpath.common.CategoryProgressViewModel
import org.koin.core.scope.Scope

object CategoryProgressViewModelFactory : (Scope, a_2) -> ViewModel {

    override fun invoke(scope: Scope, parameters: a_2): ViewModel {
        val learningPathRepository = scope.get<LearningPathRepository>()
        return CategoryProgressViewModel(learningPathRepository)
    }
}
