/*
 * Sets loading, then passes the assignment id and due date to the repository's
 * submitLearningPathAnswer with success and failure callbacks, both of which clear loading again.
 */
package de.selvivo.android.app.presentation.learningpath.view

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun LearningPathViewModel.editDueDateInStudyPlanner(
    context: Context,
    assignmentId: Int,
    dueDate: String,
) {

    viewModelScope.launch(viewModelScope.coroutineContext) {
        // Stays true until one of the two callbacks runs.
        loading.value = true
        LearningPathViewModel.repositoryOf(this@editDueDateInStudyPlanner).submitLearningPathAnswer(
            context,
            assignmentId,
            dueDate,
            this@editDueDateInStudyPlanner::editDueDateInStudyPlannerSuccess,
            this@editDueDateInStudyPlanner::editDueDateInStudyPlannerFailure
        )
    }
}
