package de.selvivo.android.app.presentation.learningpath.view

import androidx.compose.runtime.MutableState

/**
 * Hides the remove confirmation dialog when it is dismissed.
 *
 * @param setRemoveDialogShown MutableState<Boolean>
 */
internal class LPViewHideRemoveDialogConfirm(
    private val setRemoveDialogShown: MutableState<Boolean>
) : Function0<Unit> {

    /**
     * Same effect as LPViewHideRemoveDialog. Used as the remove confirmation's onDismiss.
     */
    override operator fun invoke() {
        setRemoveDialogShown.value = false
    }
}
