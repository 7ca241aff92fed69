/*
 * Builds a callback that sends a back press through the activity's dispatcher.
 */
package de.selvivo.android.app.presentation.learningpath.view

import androidx.activity.ComponentActivity

internal fun backPressedAction(activity: ComponentActivity): () -> Unit = {
    activity.onBackPressedDispatcher.onBackPressed()
}
