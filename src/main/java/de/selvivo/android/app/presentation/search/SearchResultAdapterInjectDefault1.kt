/*
 * Supplies an ImageLoader from Koin on each invoke, as a no-argument function returning Any?,
 * resolving against the component's own scope when it has one, otherwise against its Koin
 * container, with the given qualifier and parameters passed through.
 */
package de.selvivo.android.app.presentation.search

import app.image.ImageLoader
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SearchResultAdapterInjectDefault1(
    private val `_thisInject`: KoinComponent,
    private val `_qualifier`: Qualifier?,
    private val `_parameters`: ParametersDefinition?
) : () -> Any? {
    override fun invoke(): Any? {

        return if (`_thisInject` is KoinScopeComponent) {
            `_thisInject`.scope.get(ImageLoader::class, `_qualifier`, `_parameters`)
        } else {
            `_thisInject`.getKoin().get(ImageLoader::class, `_qualifier`, `_parameters`)
        }

    }
}
