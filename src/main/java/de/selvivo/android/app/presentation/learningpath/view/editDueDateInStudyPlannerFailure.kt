/*
 * Failure callback for the due-date edit: it ends loading and ignores the throwable.
 */
package de.selvivo.android.app.presentation.learningpath.view

fun LearningPathViewModel.editDueDateInStudyPlannerFailure(e: Throwable) {
    loading.value = false
}
