/*
 * Builds a QbankViewModel: invoke resolves the app preferences, the user and question-bank
 * repositories and the Realm queries from the Koin Scope, then passes all four by name to the
 * constructor.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.parameters.a_2
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.qbank.QBankRepository
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.module.qbank.QbankViewModel
import org.koin.core.scope.Scope
import app.core2.AppPreferences

object QbankViewModelFactory : (Scope, a_2) -> ViewModel {

    override fun invoke(scope: Scope, parameters: a_2): ViewModel {

        // Each lookup is by type with no qualifier. If the scope has no definition for a type, get
        // throws and the view model is not built.
        val appPreferences = scope.get<AppPreferences>()
        val userRepository = scope.get<UserRepository>()
        val qbankRepository = scope.get<QBankRepository>()
        val realmQueries = scope.get<RealmQueries>()

        return QbankViewModel(
            appPreferences = appPreferences,
            userRepository = userRepository,
            qbankRepository = qbankRepository,
            realmQueries = realmQueries
        )
    }
}
