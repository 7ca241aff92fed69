/*
 * Zero-argument function that, on each call, asks the scope reached through the given
 * ComponentCallbacks for an ImageLoader, passing along the optional qualifier and parameters
 * producer.
 */
package de.selvivo.android.module.spaced_repetition

import android.content.ComponentCallbacks
import common.scope
import di.DependencyQualifier
import app.image.ImageLoader
import kotlin.jvm.internal.Lambda

class ImageLoaderProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: DependencyQualifier?,
    private val parameters: Function0<*>?,
) : Lambda<ImageLoader>(0), Function0<ImageLoader> {
    override fun invoke(): ImageLoader = callbacks.scope.d(qualifier, ImageLoader::class, parameters)
}
