/*
 * Stores the pressed category as selected, then sets the remove-dialog flag to true, so anything
 * that reacts to that flag already finds this category selected.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.compose.runtime.MutableState
import de.selvivo.android.model.Category

internal class RemoveCategoryAction(
    private val selectedCategory: MutableState<Category>,
    private val item: Category,
    private val setRemoveDialogShown: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        selectedCategory.value = item
        setRemoveDialogShown.value = true
    }
}
