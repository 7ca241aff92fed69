/*
 * Success callback for the due-date edit: it sends Unit on stepChannel from a coroutine, then
 * clears loading without waiting.
 */
package de.selvivo.android.app.presentation.learningpath.view

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun LearningPathViewModel.editDueDateInStudyPlannerSuccess() {
    viewModelScope.launch {
        stepChannel.send(Unit)
    }

    loading.value = false
}
