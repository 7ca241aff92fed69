/*
 * Gives any Android component a lazily resolved AnalyticsTracker from Koin.
 */
package de.selvivo.android.app.presentation.videolecture

import app.core2.AnalyticsTracker
import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The Koin lookup, with the optional qualifier and parameters, runs only on first access of the
 * returned Lazy.
 */
internal fun ComponentCallbacks.injectAnalyticsTracker(qualifier: Qualifier? = null, parameters: ParametersDefinition? = null): Lazy<AnalyticsTracker> = lazy { get<AnalyticsTracker>(qualifier, parameters) }
