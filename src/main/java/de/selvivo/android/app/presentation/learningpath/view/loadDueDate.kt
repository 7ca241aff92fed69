package de.selvivo.android.app.presentation.learningpath.view

import android.content.Context

/**
 * The due date of the category's assignment in the study planner, written from its caller (the member is not in
 * the tree); null while the category is not loaded or has no assignment.
 */
fun LearningPathViewModel.loadDueDate(context: Context, catalogId: Int, categoryId: Int): String? =
    getCategoryProgress?.assignmentsDetail?.dueDate
