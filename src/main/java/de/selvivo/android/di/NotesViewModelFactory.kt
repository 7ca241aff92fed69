/*
 * Supplies NotesViewModel to Koin, building a new instance on every call around the
 * NotesRepository2 taken from the scope.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import de.selvivo.android.app.core.repository.notes.NotesRepository2
import de.selvivo.android.app.presentation.home.notes.NotesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NotesViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        return NotesViewModel(
                                    p1.get<NotesRepository2>(null, null),
        )
    }
}
