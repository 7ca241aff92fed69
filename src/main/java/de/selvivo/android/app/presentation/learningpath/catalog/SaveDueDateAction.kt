/*
 * The save callback of the due-date dialog; it receives the chosen date string. When the
 * application reports no connection, it only shows networkWarningText as a toast. When connected,
 * shouldEditDueDate picks the path: edit the due date of the category's existing assignment, or
 * add the category to the study planner for userUid.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.model.Category
import app.core2.UiMessages

internal class SaveDueDateAction(
    private val application: SelvivoApplication,
    private val selectedCategory: MutableState<Category?>,
    private val uiMessagesHandler: UiMessages,
    private val activity: ComponentActivity,
    private val networkWarningText: String,
    private val shouldEditDueDate: MutableState<Boolean>,
    private val viewModel: LPCatalogViewModel,
    private val userUid: String?
) : Function1<String, Unit> {
    override fun invoke(date: String) {
        if (application.isConnected) {
            // Read when save is invoked, not when this object is built, so it reflects the mode
            // current at that moment.
            if (shouldEditDueDate.value) {
                val taskId = selectedCategory
                    .value?.assignmentsDetail?.id
                // A missing assignment id skips the edit silently, with no message shown.
                if (taskId != null) {
                    viewModel.editDueDateInStudyPlanner(activity, taskId, date)
                }
            } else {
                val trackId = selectedCategory.value?.uid
                // Both conditions must hold. For example, a null or empty userUid in add mode does
                // nothing and shows no toast.
                if (trackId != null && !userUid.isNullOrEmpty()) {
                    viewModel.addToStudyPlanner(activity, trackId, userUid, date)
                }
            }
        } else {
            uiMessagesHandler.showToast(activity, networkWarningText)
        }
    }
}
