/*
 * Reloads category progress each time the view model's module channel emits, and clears the
 * remembered due date.
 */
package de.selvivo.android.app.presentation.learningpath.view

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import de.selvivo.android.app.presentation.learningpath.view.LearningPathViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.consumeAsFlow

internal suspend fun collectModuleChannel(
    viewModel: LearningPathViewModel,
    activity: ComponentActivity,
    catalogId: Int,
    categoryId: Int,
    currentDueDate: MutableState<String?>
) {
    // Unlike the catalog collector, this leaves the dialog flag untouched; consumeAsFlow lets the
    // channel be collected only once.
    viewModel.moduleChannel.consumeAsFlow().collectLatest {
        viewModel.loadCategoryProgress(catalogId, activity, categoryId)
        currentDueDate.value = null
    }
}
