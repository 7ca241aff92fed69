/*
 * Builds a QBankWebViewModel for Koin, resolving AppPreferences and the UserRepository from the
 * given scope.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.core2.AppPreferences
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.module.qbank.qbankwebview.QBankWebViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class QBankWebViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
	override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
		// Both dependencies are fetched in the constructor's positional order, and the runtime
		// parameters holder is left unread.
		return QBankWebViewModel(scope.get<AppPreferences>(),
				scope.get<UserRepository>()
		)
	}
}
