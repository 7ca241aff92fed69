/*
 * Builds a LectureNotesViewModel by resolving RealmQueries from the Koin scope passed in and
 * handing it to the constructor.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.parameters.DefinitionParameters
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.presentation.videolecture.notes.LectureNotesViewModel
import org.koin.core.scope.Scope

internal class LectureNotesViewModelFactory : Function2<Scope, DefinitionParameters, ViewModel> {

    /**
     * A new view model is created on every call, and definitionParams is not read.
     */
    override fun invoke(scope: Scope, definitionParams: DefinitionParameters): ViewModel {
        val realmQueries = scope.get<RealmQueries>()
        return LectureNotesViewModel(realmQueries)
    }

}
