/*
 * Builds a StudyPlannerChartViewModel from the StudyPlanDataSource that the given Koin scope
 * resolves.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.parameters.DefinitionParameters
import de.selvivo.android.app.presentation.studyplanner.chart.StudyPlanDataSource
import de.selvivo.android.app.presentation.studyplanner.chart.StudyPlannerChartViewModel
import org.koin.core.scope.Scope

internal class StudyPlannerChartViewModelFactory : Function2<Scope, DefinitionParameters, ViewModel> {

    override fun invoke(scope: Scope, definitionParams: DefinitionParameters): ViewModel {
        // The local named realmQueries holds a StudyPlanDataSource, because get is typed by its
        // type argument; definitionParams is not used.
        val realmQueries = scope.get<StudyPlanDataSource>()
        return StudyPlannerChartViewModel(realmQueries)
    }

}
