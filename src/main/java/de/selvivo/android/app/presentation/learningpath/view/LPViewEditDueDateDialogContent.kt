/*
 * Shows the edit-due-date dialog, starting from the category's assignment due date. Dismissing
 * only hides it. Saving goes through LPViewEditDueDateInStudyPlanner, which stores the date, hides
 * the dialog and updates the study planner when there is an assignment id.
 */
package de.selvivo.android.app.presentation.learningpath.view

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import de.selvivo.android.app.presentation.learningpath.common.EditDueDateDialog

@Composable
internal fun LPViewEditDueDateDialogContent(
    viewModel: LPViewViewModel,
    setUpdateDueDateDialogShown: MutableState<Boolean>,
    currentDueDate: MutableState<String>,
    activity: ComponentActivity
) {
    // The due date is null when the category or its assignment detail is null.
    EditDueDateDialog(
        dueDate = viewModel.category?.assignmentsDetail?.dueDate,
        onDismiss = remember { LPViewHideUpdateDueDateDialogConfirm(setUpdateDueDateDialogShown) },
        onSave = LPViewEditDueDateInStudyPlanner(
            viewModel,
            currentDueDate,
            setUpdateDueDateDialogShown,
            activity
        )
    )
}
