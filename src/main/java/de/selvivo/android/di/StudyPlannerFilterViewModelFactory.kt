/*
 * Builds a StudyPlannerFilterViewModel with no dependencies, so both the Koin scope and the
 * definition parameters go unused.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.parameters.DefinitionParameters
import de.selvivo.android.app.presentation.studyplanner.filter.StudyPlannerFilterViewModel
import org.koin.core.scope.Scope

internal class StudyPlannerFilterViewModelFactory : Function2<Scope, DefinitionParameters, ViewModel> {

    /**
     * Each call returns a fresh instance, and there is no binding lookup here that could fail.
     */
    override fun invoke(scope: Scope, definitionParams: DefinitionParameters): ViewModel {
        return StudyPlannerFilterViewModel()
    }

}
