/*
 * Prepares the due-date dialog for editing one category. It stores the category as selected, sets
 * the edit flag and copies the item's due-date string. Only then does it hand the dialog flag and
 * true to setBooleanState, so the other three values are written before the flag changes.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.compose.runtime.MutableState
import de.selvivo.android.model.Category

internal class EditDueDateAction(
    private val selectedCategory: MutableState<Category>,
    private val item: Category,
    private val shouldEditDueDate: MutableState<Boolean>,
    private val currentDueDate: MutableState<String>,
    private val setDueDateDialogShown: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        selectedCategory.value = item
        shouldEditDueDate.value = true
        currentDueDate.value = item.assignmentsDetail.dueDate
        setBooleanState(setDueDateDialogShown, true)
    }
}
