/*
 * Gives any Android component a lazily resolved DownloadManager2 from Koin.
 */
package de.selvivo.android.app.presentation.videolecture

import android.content.ComponentCallbacks
import downloads.DownloadManager2
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The Koin lookup, with the optional qualifier and parameters, runs only on first access of the
 * returned Lazy.
 */
internal fun ComponentCallbacks.injectDownloadManager2(qualifier: Qualifier? = null, parameters: ParametersDefinition? = null): Lazy<DownloadManager2> = lazy { get<DownloadManager2>(qualifier, parameters) }
