/*
 * Opens the set-due-date dialog by setting its shared visibility flag to true, so composables
 * reading that state recompose.
 */
package de.selvivo.android.app.presentation.learningpath.view

import androidx.compose.runtime.MutableState

/**
 * Shows the set-due-date dialog.
 *
 * @param setDueDateDialogShown MutableState<Boolean>
 */
internal class LPViewShowDueDateDialog(
    private val setDueDateDialogShown: MutableState<Boolean>
) : Function0<Unit> {

    override operator fun invoke() {
        setDueDateDialogShown.value = true
    }
}
