/*
 * Builds a StudyPlannerViewModel from the MedicalCourseRepository resolved in the given Koin
 * scope.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.parameters.DefinitionParameters
import de.selvivo.android.module.medicalcourse.MedicalCourseRepository
import de.selvivo.android.module.medicalcourse.StudyPlannerViewModel
import org.koin.core.scope.Scope

internal class StudyPlannerViewModelFactory : Function2<Scope, DefinitionParameters, ViewModel> {

    override fun invoke(scope: Scope, definitionParams: DefinitionParameters): ViewModel {
        // The repository is looked up by type only; if no MedicalCourseRepository is bound, Koin's
        // get fails before the view model is built. definitionParams is unused.
        val medicalCourseRepository = scope.get<MedicalCourseRepository>()
        return StudyPlannerViewModel(medicalCourseRepository)
    }

}
