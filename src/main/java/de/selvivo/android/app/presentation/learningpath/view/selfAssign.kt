package de.selvivo.android.app.presentation.learningpath.view

import android.content.Context
import de.selvivo.android.app.presentation.learningpath.catalog.LPCatalogViewModel

/**
 * Adds the loaded category to the user's study planner with the chosen due date, written from its caller (the
 * member is not in the tree); the catalog's view model makes the request. Without a user nothing is sent.
 */
fun LearningPathViewModel.selfAssign(
    context: Context,
    userUid: String?,
    dueDate: String,
    catalogViewModel: LPCatalogViewModel,
) {
    val categoryId = getCategoryProgress?.uid ?: return
    userUid?.let { catalogViewModel.addToStudyPlanner(context, categoryId, it, dueDate) }
}
