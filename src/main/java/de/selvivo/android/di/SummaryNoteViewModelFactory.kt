/*
 * Assembles a SummaryNoteViewModel for Koin from the Realm query helper and the NotesRepository2
 * definition in the scope.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.notes.NotesRepository2
import de.selvivo.android.app.presentation.videolecture.summary.SummaryNoteViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SummaryNoteViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
	override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
		// The Realm helper is passed before the notes repository, following constructor order, and
		// a missing definition for either makes scope.get throw.
		return SummaryNoteViewModel(scope.get<RealmQueries>(),
				scope.get<NotesRepository2>()
		)
	}
}
