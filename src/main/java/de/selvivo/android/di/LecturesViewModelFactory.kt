/*
 * Creates a LecturesViewModel for Koin; its only dependency is RealmQueries, resolved from the
 * given scope by type with no qualifier.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import de.selvivo.android.RealmQueries
import de.selvivo.android.module.home.LecturesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LecturesViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        return LecturesViewModel(
                                    p1.get<RealmQueries>(null, null),
        )
    }
}
