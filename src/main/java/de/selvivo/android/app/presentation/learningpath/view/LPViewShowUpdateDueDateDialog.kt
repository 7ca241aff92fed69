/*
 * Opens the update-due-date dialog by setting its shared visibility flag to true; saving or
 * dismissing the edit dialog sets it false again.
 */
package de.selvivo.android.app.presentation.learningpath.view

import androidx.compose.runtime.MutableState

/**
 * Shows the update-due-date dialog.
 *
 * @param setUpdateDueDateDialogShown MutableState<Boolean>
 */
internal class LPViewShowUpdateDueDateDialog(
    private val setUpdateDueDateDialogShown: MutableState<Boolean>
) : Function0<Unit> {

    override operator fun invoke() {
        setUpdateDueDateDialogShown.value = true
    }
}
