/*
 * Applies the same resets as DueDateDialogDismiss: setBooleanState(false) on the shown flag, edit
 * mode set to false, and the held date cleared to null.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.compose.runtime.MutableState

internal class DueDateDismissAction(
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
