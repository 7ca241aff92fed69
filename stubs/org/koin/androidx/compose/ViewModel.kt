// Stand-in for koin-androidx-compose's koinViewModel (io.insert-koin:koin-androidx-compose, not served):
// the view model is kept in the composition's ViewModelStoreOwner and made by Koin's global context.
package org.koin.androidx.compose

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import org.koin.core.context.GlobalContext

@Composable
inline fun <reified T : ViewModel> koinViewModel(): T =
    viewModel(factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <VM : ViewModel> create(modelClass: Class<VM>): VM = GlobalContext.get().get<T>() as VM
    })
