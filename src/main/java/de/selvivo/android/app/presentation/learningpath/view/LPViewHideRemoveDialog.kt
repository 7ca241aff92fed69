/*
 * Closes the remove dialog by setting its shared visibility flag to false; calling it when the
 * dialog is already hidden changes nothing.
 */
package de.selvivo.android.app.presentation.learningpath.view

import androidx.compose.runtime.MutableState

/**
 * Hides the remove dialog.
 *
 * @param setRemoveDialogShown MutableState<Boolean>
 */
internal class LPViewHideRemoveDialog(
    private val setRemoveDialogShown: MutableState<Boolean>
) : Function0<Unit> {

    override operator fun invoke() {
        setRemoveDialogShown.value = false
    }
}
