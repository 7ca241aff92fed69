/*
 * Listens for catalog update signals and, for each one, reloads the category's progress and closes
 * the due date dialog with its pending date cleared.
 */
package de.selvivo.android.app.presentation.learningpath.view

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import de.selvivo.android.app.presentation.learningpath.catalog.LPCatalogViewModel
import de.selvivo.android.app.presentation.learningpath.view.LearningPathViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.consumeAsFlow

internal suspend fun collectCatalogUpdates(
    catalogViewModel: LPCatalogViewModel,
    viewModel: LearningPathViewModel,
    activity: ComponentActivity,
    catalogId: Int,
    categoryId: Int,
    setDueDateDialogShown: MutableState<Boolean>,
    currentDueDate: MutableState<String?>
) {
    // consumeAsFlow permits only one collection; collectLatest cancels the block for an older
    // signal if a newer one arrives first.
    catalogViewModel.updateChannel.consumeAsFlow().collectLatest {
        viewModel.loadCategoryProgress(catalogId, activity, categoryId)
        setDueDateDialogShown.value = false
        currentDueDate.value = null
    }
}
