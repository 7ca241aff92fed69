/*
 * Builds a PatientNotesViewModel from three dependencies resolved by type out of the Koin Scope
 * given to invoke.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.parameters.a_2
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.patientnotes.PatientNotesRepository
import de.selvivo.android.app.presentation.patientnotes.PatientNotesViewModel
import org.koin.core.scope.Scope
import app.core2.AppPreferences

object PatientNotesViewModelFactory : (Scope, a_2) -> ViewModel {

    override fun invoke(scope: Scope, parameters: a_2): ViewModel {

        val appPreferences = scope.get<AppPreferences>()
        val realmQueries = scope.get<RealmQueries>()
        val patientNotesRepository = scope.get<PatientNotesRepository>()

        // The PatientNotesRepository goes in under the constructor parameter named repository.
        // Because the arguments are named, their order here need not match the declaration.
        return PatientNotesViewModel(
            appPreferences = appPreferences,
            realmQueries = realmQueries,
            repository = patientNotesRepository
        )
    }
}
