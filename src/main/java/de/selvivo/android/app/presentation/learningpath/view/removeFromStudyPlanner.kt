package de.selvivo.android.app.presentation.learningpath.view

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun LearningPathViewModel.removeFromStudyPlanner(
    context: Context,
    assignmentId: Int,
) {

    // Sets loading before calling repository2; the success and failure handlers below each reset
    // it.
    viewModelScope.launch(viewModelScope.coroutineContext) {
        loading.value = true
        repository2.startLearningPath(
            context,
            assignmentId,
            onSuccess = this@removeFromStudyPlanner::removeFromStudyPlannerSuccess,
            onFailure = this@removeFromStudyPlanner::removeFromStudyPlannerFailure
        )
    }
}
