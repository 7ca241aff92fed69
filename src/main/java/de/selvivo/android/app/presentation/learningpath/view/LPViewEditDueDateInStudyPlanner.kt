package de.selvivo.android.app.presentation.learningpath.view

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState

/**
 * Stores the new due date, hides the dialog and updates the study planner.
 *
 * @param viewModel LPViewViewModel
 * @param currentDueDate MutableState<String>
 * @param setUpdateDueDateDialogShown MutableState<Boolean>
 * @param activity ComponentActivity
 */
internal class LPViewEditDueDateInStudyPlanner(
    private val viewModel: LPViewViewModel,
    private val currentDueDate: MutableState<String>,
    private val setUpdateDueDateDialogShown: MutableState<Boolean>,
    private val activity: ComponentActivity
) : Function1<String, Unit> {

    override operator fun invoke(dueDate: String) {
        // The local date and the dialog flag change before the id check. With no assignment id,
        // the UI shows the new date but nothing is sent.
        currentDueDate.value = dueDate
        setUpdateDueDateDialogShown.value = false
        viewModel.category?.assignmentsDetail?.id?.let { id ->
            viewModel.editDueDateInStudyPlanner(activity, id, dueDate)
        }
    }
}
