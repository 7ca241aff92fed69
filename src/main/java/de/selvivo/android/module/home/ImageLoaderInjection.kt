package de.selvivo.android.module.home

import app.image.ImageLoader
import org.koin.core.parameter.ParametersHolder

/**
 * [ImageLoader] lazy injection.
 */
class ImageLoaderInjection(
    private val component: Za.a_2,
    private val qualifier: eb.a_2?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ImageLoader {
    // Scoped components resolve from their own scope, all others from the root scope
    override fun invoke(): ImageLoader =
        if (component is Za.b_2) component.a().d(qualifier, ImageLoader::class, parameters)
        else J0.s_2.f(component).d(qualifier, ImageLoader::class, parameters)
}
