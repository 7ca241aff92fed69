/*
 * Builds a CurriculumPickerBaseViewModel by resolving a CourseInformationRepository from the given
 * Koin scope.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.parameters.DefinitionParameters
import de.selvivo.android.app.core.repository.courseInformation.CourseInformationRepository
import de.selvivo.android.module.structure.curriculumpicker.CurriculumPickerBaseViewModel
import org.koin.core.scope.Scope

internal class CurriculumPickerBaseViewModelFactory : Function2<Scope, DefinitionParameters, ViewModel> {

    /**
     * definitionParams is unused, and each call yields a new view model holding whatever
     * repository instance the scope returns.
     */
    override fun invoke(scope: Scope, definitionParams: DefinitionParameters): ViewModel {
        val courseInformationRepo = scope.get<CourseInformationRepository>()
        return CurriculumPickerBaseViewModel(courseInformationRepo)
    }

}
