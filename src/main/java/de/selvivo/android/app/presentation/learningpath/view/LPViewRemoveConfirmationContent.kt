/*
 * Shows the confirmation dialog for removing a self-assigned task, with localized texts.
 * Cancelling only hides the dialog, while confirming runs LPViewRemoveFromStudyPlanner.
 */
package de.selvivo.android.app.presentation.learningpath.view

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import resources.resourceString
import de.selvivo.android.app.presentation.learningpath.common.ConfirmationDialogComposable
import de.selvivo.android.hew.R

@Composable
internal fun LPViewRemoveConfirmationContent(
    setRemoveDialogShown: MutableState<Boolean>,
    viewModel: LPViewViewModel,
    activity: ComponentActivity
) {
    // The dismiss handler is remembered across recompositions, but onConfirm is rebuilt each time.
    // The confirm handler hides the dialog only when the category has an assignment id, so without
    // one the dialog stays open.
    ConfirmationDialogComposable(
        title = resourceString(R.string.title_remove_self_assigned_task),
        message = resourceString(R.string.text_remove_self_assigned_task),
        dismissText = resourceString(R.string.response_cancel),
        confirmText = resourceString(R.string.action_remove_self_assigned_task),
        onDismiss = remember { LPViewHideRemoveDialogConfirm(setRemoveDialogShown) },
        onConfirm = LPViewRemoveFromStudyPlanner(
            viewModel,
            activity,
            setRemoveDialogShown
        )
    )
}
