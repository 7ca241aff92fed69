/*
 * A confirm callback that removes the selected category's assignment from the study planner
 * through the view model, then writes false to the removal dialog flag.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import de.selvivo.android.model.Category

internal class RemoveFromStudyPlannerAction(
    private val selectedCategory: MutableState<Category?>,
    private val viewModel: LPCatalogViewModel,
    private val activity: ComponentActivity,
    private val setRemoveDialogShown: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        val category = selectedCategory.value
        val taskId = category?.assignmentsDetail?.id
        // If there is no category, no assignmentsDetail or no id, nothing is called and the dialog
        // flag stays unchanged.
        if (taskId != null) {
            viewModel.removeFromStudyPlanner(activity, taskId)
            setRemoveDialogShown.value = false
        }
    }
}
