/*
 * Resets the three dialog states it shares with DueDateDialogContent: setBooleanState(false) on
 * the shown flag, false for edit mode, and null for the date.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.compose.runtime.MutableState

internal class DueDateDialogDismiss(
    private val setDueDateDialogShown: MutableState<Boolean>,
    private val shouldEditDueDate: MutableState<Boolean>,
    private val currentDueDate: MutableState<String?>
) : Function0<Unit> {
    override fun invoke() {
        setDueDateDialogShown.setBooleanState(false)
        shouldEditDueDate.value = false
        currentDueDate.value = null
    }
}
