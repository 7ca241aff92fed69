package de.selvivo.android.app.presentation.learningpath.view

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Success callback for removal: it sends Unit on moduleChannel from a coroutine and clears loading
 * without waiting for that send.
 */
fun LearningPathViewModel.removeFromStudyPlannerSuccess() {
    viewModelScope.launch {
        moduleChannel.send(Unit)
    }

    loading.value = false
}
