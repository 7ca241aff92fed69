package de.selvivo.android.app.presentation.learningpath.view

/**
 * Failure callback for removal: it ends loading and ignores the throwable.
 */
fun LearningPathViewModel.removeFromStudyPlannerFailure(e: Throwable) {
    loading.value = false
}
