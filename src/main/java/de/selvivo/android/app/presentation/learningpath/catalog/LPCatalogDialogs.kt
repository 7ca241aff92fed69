package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.selvivo.android.app.presentation.learningpath.common.ConfirmationDialogComposable
import de.selvivo.android.app.presentation.learningpath.common.SetDueDateDialog
import de.selvivo.android.hew.R
import de.selvivo.android.model.Category

/*
 * The catalog's dialogs, written from their callers (they are not in the tree), on the learning path's common
 * dialog composables.
 */

/** Asks before removing the category's active assignment from the study planner. */
@Composable
fun showAssignedActiveAlertDialog(
    activity: ComponentActivity,
    category: Category,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    ConfirmationDialogComposable(
        title = stringResource(R.string.title_remove_self_assigned_task),
        description = stringResource(R.string.text_remove_self_assigned_task),
        buttonCancelText = stringResource(R.string.response_cancel),
        buttonConfirmText = stringResource(R.string.action_remove_self_assigned_task),
        onClickCancel = onDismiss,
        onClickConfirm = onConfirm,
    )
}

/** Picks the due date for assigning (or editing) the category; the chosen date goes to onConfirm. */
@Composable
fun AssignDueDateDialog(
    activity: ComponentActivity,
    currentDueDate: String?,
    onDismiss: () -> Unit,
    onConfirm: (String?) -> Unit,
) {
    SetDueDateDialog(
        currentDueDate = currentDueDate,
        onClickSave = { onConfirm(it) },
        onClickCancel = onDismiss,
        daysPerWeekEnabled = false,
    )
}
