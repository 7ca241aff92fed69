/*
 * Loads the progress of one learning-path category through the repository and exposes it, with a
 * loading flag, as Compose state that a screen reads and recomposes on.
 */
package de.selvivo.android.app.presentation.learningpath.common

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.app.core.repository.learningpath.LearningPathRepository
import de.selvivo.android.model.Category
import kotlinx.coroutines.launch

open class CategoryProgressViewModel(
    private val repository: LearningPathRepository
) : ViewModel() {

    /**
     * Starts true so the screen shows loading before the first load finishes; each load sets it
     * true again and either callback sets it back to false.
     */
    var loading = mutableStateOf(true)

    private val categoryProgress: MutableState<Category?> = mutableStateOf(null)

    /**
     * Read-only view of the loaded category, null until a success callback has run.
     */
    val getCategoryProgress: Category? get() = categoryProgress.value

    fun loadCategoryProgress(catalogId: Int, context: Context, categoryId: Int) {
        viewModelScope.launch {
            loading.value = true
            repository.loadLearningPathStep(
                context,
                catalogId,
                categoryId,
                {
                    categoryProgress.value = it
                    loading.value = false
                }, {
                    // A failure only clears the flag, so any category an earlier load stored stays
                    // visible.
                    loading.value = false
                }
            )
        }
    }
}
