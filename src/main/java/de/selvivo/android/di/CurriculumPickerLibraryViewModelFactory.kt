/*
 * Builds a CurriculumPickerLibraryViewModel from RealmQueries, AppPreferences and a
 * CourseInformationRepository, all fetched from the given Koin scope. AppPreferences comes from
 * the app.core2 package rather than the selvivo packages, but it is resolved the same way.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.parameters.DefinitionParameters
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.courseInformation.CourseInformationRepository
import de.selvivo.android.module.structure.curriculumpicker.CurriculumPickerLibraryViewModel
import org.koin.core.scope.Scope
import app.core2.AppPreferences

internal class CurriculumPickerLibraryViewModelFactory : Function2<Scope, DefinitionParameters, ViewModel> {

    override fun invoke(scope: Scope, definitionParams: DefinitionParameters): ViewModel {
        val realmQueries = scope.get<RealmQueries>()
        val appPreferences = scope.get<AppPreferences>()
        val courseInformationRepository = scope.get<CourseInformationRepository>()

        // Arguments are passed in the same order they were resolved, and the definition parameters
        // play no part.
        return CurriculumPickerLibraryViewModel(
            realmQueries,
            appPreferences,
            courseInformationRepository
        )
    }

}
