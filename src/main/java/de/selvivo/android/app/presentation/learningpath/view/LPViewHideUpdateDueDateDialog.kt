/*
 * Closes the update-due-date dialog by setting its shared visibility flag to false, undoing
 * LPViewShowUpdateDueDateDialog, which sets it true.
 */
package de.selvivo.android.app.presentation.learningpath.view

import androidx.compose.runtime.MutableState

/**
 * Hides the update-due-date dialog.
 *
 * @param setUpdateDueDateDialogShown MutableState<Boolean>
 */
internal class LPViewHideUpdateDueDateDialog(
    private val setUpdateDueDateDialogShown: MutableState<Boolean>
) : Function0<Unit> {

    override operator fun invoke() {
        setUpdateDueDateDialogShown.value = false
    }
}
