/*
 * When invoked, raises the due-date dialog flag and stores this category as the selected one in
 * shared Compose state.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.compose.runtime.MutableState
import de.selvivo.android.model.Category

internal class CatalogShowDueDateAction(
    private val selectedCategory: MutableState<Category?>,
    private val category: Category,
    private val setDueDateDialogShownDelegate: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        setDueDateDialogShownDelegate.value = true
        selectedCategory.value = category
    }
}
