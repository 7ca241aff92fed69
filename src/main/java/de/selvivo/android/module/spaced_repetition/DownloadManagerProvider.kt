/*
 * Zero-argument function that, on each call, asks the scope reached through the given
 * ComponentCallbacks for a DownloadManager2, passing along the optional qualifier and parameters
 * producer.
 */
package de.selvivo.android.module.spaced_repetition

import android.content.ComponentCallbacks
import common.scope
import di.DependencyQualifier
import download.DownloadManager2
import kotlin.jvm.internal.Lambda

class DownloadManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: DependencyQualifier?,
    private val parameters: Function0<*>?,
) : Lambda<DownloadManager2>(0), Function0<DownloadManager2> {
    override fun invoke(): DownloadManager2 = callbacks.scope.d(qualifier, DownloadManager2::class, parameters)
}
