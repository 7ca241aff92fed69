/*
 * A callback object that only finishes the held activity when invoked.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.activity.ComponentActivity

internal class FinishActivityAction(
    private val activity: ComponentActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
