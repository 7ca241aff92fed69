/*
 * Opens the remove dialog by setting its visibility flag to true; LPViewHideRemoveDialog sets such
 * a flag back to false.
 */
package de.selvivo.android.app.presentation.learningpath.view

import androidx.compose.runtime.MutableState

/**
 * Shows the remove dialog.
 *
 * @param setRemoveDialogShown MutableState<Boolean>
 */
internal class LPViewShowRemoveDialog(
    private val setRemoveDialogShown: MutableState<Boolean>
) : Function0<Unit> {

    override operator fun invoke() {
        setRemoveDialogShown.value = true
    }
}
