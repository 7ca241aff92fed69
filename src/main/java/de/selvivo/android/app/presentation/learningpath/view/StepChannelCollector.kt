/*
 * Reloads category progress for the given catalog and category each time the view model's step
 * channel emits; the emitted value itself is ignored.
 */
package de.selvivo.android.app.presentation.learningpath.view

import androidx.activity.ComponentActivity
import de.selvivo.android.app.presentation.learningpath.view.LearningPathViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.consumeAsFlow

internal suspend fun collectStepChannel(
    viewModel: LearningPathViewModel,
    activity: ComponentActivity,
    catalogId: Int,
    categoryId: Int
) {
    viewModel.stepChannel.consumeAsFlow().collectLatest {
        viewModel.loadCategoryProgress(catalogId, activity, categoryId)
    }
}
