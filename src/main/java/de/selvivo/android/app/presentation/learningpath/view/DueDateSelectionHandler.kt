/*
 * Handles a picked due date: when the app reports a connection, the current category is added to
 * the user's study planner; otherwise a network warning toast is shown.
 */
package de.selvivo.android.app.presentation.learningpath.view

import androidx.activity.ComponentActivity
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.presentation.learningpath.catalog.LPCatalogViewModel
import de.selvivo.android.app.presentation.learningpath.view.LearningPathViewModel
import app.core2.UiMessages

internal fun dueDateSelectionHandler(
    application: SelvivoApplication,
    viewModel: LearningPathViewModel,
    uiMessagesHandler: UiMessages,
    activity: ComponentActivity,
    networkWarningText: String,
    userUid: String?,
    catalogViewModel: LPCatalogViewModel
): (String) -> Unit = { dueDate ->
    if (application.isConnected) {
        // Nothing happens if no category model or uid is loaded, or if the user uid is null or
        // empty.
        viewModel.getCategoryModel()?.uid?.let { categoryUid ->
            if (!userUid.isNullOrEmpty()) {
                catalogViewModel.addToStudyPlanner(activity, categoryUid, userUid, dueDate)
            }
        }
    } else {
        uiMessagesHandler.showToast(activity, networkWarningText)
    }
}
