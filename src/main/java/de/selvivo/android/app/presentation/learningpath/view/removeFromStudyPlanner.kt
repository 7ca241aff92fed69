/*
 * Sets loading, then asks the repository's startLearningPath with the assignment id and two
 * callbacks, sending no due date; both the success and failure callbacks clear loading again.
 */
package de.selvivo.android.app.presentation.learningpath.view

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun LearningPathViewModel.removeFromStudyPlanner(
    context: Context,
    assignmentId: Int,
) {

    viewModelScope.launch(viewModelScope.coroutineContext) {
        loading.value = true
        LearningPathViewModel.repositoryOf(this@removeFromStudyPlanner).startLearningPath(
            context,
            assignmentId,
            this@removeFromStudyPlanner::removeFromStudyPlannerSuccess,
            this@removeFromStudyPlanner::removeFromStudyPlannerFailure
        )
    }
}
