/*
 * Makes the same two writes as RemoveCategoryAction: the item becomes the selected category first,
 * and only then is the remove-dialog flag set to true.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.compose.runtime.MutableState
import de.selvivo.android.model.Category

internal class RemoveCategoryFromGridAction(
    private val selectedCategory: MutableState<Category>,
    private val item: Category,
    private val setRemoveDialogShown: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        selectedCategory.value = item
        setRemoveDialogShown.value = true
    }
}
