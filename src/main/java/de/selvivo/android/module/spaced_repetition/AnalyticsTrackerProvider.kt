/*
 * Zero-argument function that, on each call, asks the scope reached through the given
 * ComponentCallbacks for an AnalyticsTracker, passing along the optional qualifier and parameters
 * producer.
 */
package de.selvivo.android.module.spaced_repetition

import android.content.ComponentCallbacks
import common.scope
import app.core2.AnalyticsTracker
import di.DependencyQualifier
import kotlin.jvm.internal.Lambda

class AnalyticsTrackerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: DependencyQualifier?,
    private val parameters: Function0<*>?,
) : Lambda<AnalyticsTracker>(0), Function0<AnalyticsTracker> {
    override fun invoke(): AnalyticsTracker = callbacks.scope.d(qualifier, AnalyticsTracker::class, parameters)
}
