/*
 * Creates or retrieves a view model through Koin's factory and the given store. Its key decides
 * whether an existing instance in that store is reused: an explicit key wins, otherwise one is
 * built from the qualifier.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ViewModelCreationKt {
  public companion object {
    @JvmStatic
    public fun <T : ViewModel> createViewModel(
      vmClass: KClass<T>,
      viewModelStore: ViewModelStore,
      key: String?,
      extras: CreationExtras,
      qualifier: Qualifier?,
      scope: Scope,
      parameters: (() -> ParametersHolder)?,
    ): T {
      val javaClass = vmClass.java
      val factory = KoinViewModelFactory(vmClass, scope, qualifier, parameters)
      val provider = ViewModelProvider(viewModelStore, factory, extras)
      val canonicalName = javaClass.canonicalName
      // Example: qualifier "q" and class a.B give "q_a.B". A class without a canonical name gives
      // just "q", and with no key and no qualifier the provider's default key is used.
      val keyName = key ?: (if (qualifier != null) qualifier.value + (if (canonicalName == null) "" else "_$canonicalName") else null)
      return if (keyName != null) provider.get(keyName, javaClass) else provider.get(vmClass)
    }
  }
}
