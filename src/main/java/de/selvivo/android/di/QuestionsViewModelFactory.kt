/*
 * Builds a QuestionsViewModel by resolving RealmQueries from the supplied Koin scope and passing
 * it to the constructor.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.parameters.DefinitionParameters
import de.selvivo.android.RealmQueries
import de.selvivo.android.module.lecture.cards.QuestionsViewModel
import org.koin.core.scope.Scope

internal class QuestionsViewModelFactory : Function2<Scope, DefinitionParameters, ViewModel> {

    /**
     * Every call constructs a new instance, and the definition parameters are not consulted.
     */
    override fun invoke(scope: Scope, definitionParams: DefinitionParameters): ViewModel {
        val realmQueries = scope.get<RealmQueries>()
        return QuestionsViewModel(realmQueries)
    }

}
