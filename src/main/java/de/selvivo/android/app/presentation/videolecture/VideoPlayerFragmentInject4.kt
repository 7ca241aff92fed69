/*
 * A zero-argument function that, on each call, asks the object obtained from callbacks for a
 * CastManager, using the stored qualifier and parameters.
 */
package de.selvivo.android.app.presentation.videolecture

import android.content.ComponentCallbacks
import de.selvivo.android.player.CastManager

class VideoPlayerFragmentInject4(
    private val callbacks: ComponentCallbacks,
    private val qualifier: eb.a_2?,
    private val parameters: (() -> Any?)?,
) : () -> Any? {
    override fun invoke(): Any? {
        val koin = F.g_2.m(callbacks)
        return koin.d(qualifier, CastManager::class, parameters)
    }
}
