/*
 * Builds a retry callback that reloads category progress and then clears the no-internet flag.
 */
package de.selvivo.android.app.presentation.learningpath.view

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import de.selvivo.android.app.presentation.learningpath.view.LearningPathViewModel

/**
 * noInternet is cleared as soon as the load call returns, without checking connectivity first.
 */
internal fun retryCategoryProgress(
    viewModel: LearningPathViewModel,
    activity: ComponentActivity,
    catalogId: Int,
    categoryId: Int,
    noInternet: MutableState<Boolean>
): () -> Unit = {
    viewModel.loadCategoryProgress(catalogId, activity, categoryId)
    noInternet.value = false
}
