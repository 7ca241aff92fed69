package de.selvivo.android.app.presentation.learningpath.view

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState

/**
 * Removes the self-assigned task from the study planner and hides the dialog.
 *
 * @param viewModel LPViewViewModel
 * @param activity ComponentActivity
 * @param setRemoveDialogShown MutableState<Boolean>
 */
internal class LPViewRemoveFromStudyPlanner(
    private val viewModel: LPViewViewModel,
    private val activity: ComponentActivity,
    private val setRemoveDialogShown: MutableState<Boolean>
) : Function0<Unit> {

    override operator fun invoke() {
        // If the category, its assignmentsDetail or the id is null, nothing is removed and the
        // dialog stays open.
        viewModel.category?.assignmentsDetail?.id?.let { id ->
            viewModel.removeFromStudyPlanner(activity, id)
            setRemoveDialogShown.value = false
        }
    }
}
