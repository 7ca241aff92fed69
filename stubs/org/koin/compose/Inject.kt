// Stand-in for koin-compose's koinInject (io.insert-koin:koin-compose, not served): the instance
// comes from Koin's global context.
package org.koin.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import org.koin.core.context.GlobalContext

@Composable
inline fun <reified T : Any> koinInject(): T = remember { GlobalContext.get().get<T>() }
