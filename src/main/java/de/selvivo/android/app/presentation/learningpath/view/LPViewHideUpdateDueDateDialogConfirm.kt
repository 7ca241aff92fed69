package de.selvivo.android.app.presentation.learningpath.view

import androidx.compose.runtime.MutableState

/**
 * Hides the edit-due-date dialog when it is dismissed.
 *
 * @param setUpdateDueDateDialogShown MutableState<Boolean>
 */
internal class LPViewHideUpdateDueDateDialogConfirm(
    private val setUpdateDueDateDialogShown: MutableState<Boolean>
) : Function0<Unit> {

    /**
     * Same effect as LPViewHideUpdateDueDateDialog. Used as the edit dialog's onDismiss.
     */
    override operator fun invoke() {
        setUpdateDueDateDialogShown.value = false
    }
}
