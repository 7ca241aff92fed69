/*
 * Forwards an activity's lifecycle events to a callback while the composable is in composition,
 * registering an observer on entry and removing it on dispose.
 */
package de.selvivo.android.app.presentation.learningpath.common

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Observes this owner's lifecycle while in composition and forwards each event to [event].
 */
@Composable
internal fun AppCompatActivity.LifecycleEventListener(
    event: (Lifecycle.Event) -> Unit,
) {
    // Holding the latest lambda lets the observer call the newest callback without re-registering
    // after recomposition.
    val eventHandler = rememberUpdatedState(event)
    val lifecycle = this.lifecycle

    // Keyed on the lifecycle, so the effect restarts only if that object changes.
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, lifecycleEvent ->
            eventHandler.value(lifecycleEvent)
        }

        lifecycle.addObserver(observer)

        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}
