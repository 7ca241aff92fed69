/*
 * Builds the card content for one fixed Category. It passes mobileCardModifier, navController, the
 * item, a RemoveDialogAction and an inline due-date lambda to ActiveOrCompletedListItemComposable.
 * The item is held directly, so there is no index lookup and no index flag to record.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.compose.foundation.lazy.grid.p_2
import androidx.compose.runtime.S
import androidx.compose.ui.e_2
import androidx.navigation.NavController
import de.selvivo.android.model.Category

private class ItemCardContent(
    private val mobileCardModifier: e_2,
    private val navController: NavController,
    private val item: Category,
    private val selectedCategory: S<Category>,
    private val setRemoveDialogShown: S<Boolean>,
    private val shouldEditDueDate: S<Boolean>,
    private val currentDueDate: S<String>,
    private val setDueDateDialogShown: S<Boolean>
) : (p_2, androidx.compose.runtime.e_2, Int) -> Unit {
    override fun invoke(
        scope: p_2,
        composer: androidx.compose.runtime.e_2,
        changed: Int
    ) {
        // Skip the card when its inputs are unchanged and the composer may skip
        if ((changed and 81) != 16 || !composer.s()) {
            // The card is built unless the mask gives 16. For example, changed 18 masks to 16 and
            // can be skipped, while changed 17 masks to 17 and is always composed.
            ActiveOrCompletedListItemComposable(
                mobileCardModifier,
                navController,
                item,
                RemoveDialogAction(
                    selectedCategory,
                    item,
                    setRemoveDialogShown
                ),
                {
                    // The selected item, the edit flag and the current due date are all set before
                    // the dialog flag. So by the time that flag turns true, they already hold this
                    // item's values.
                    selectedCategory.value = item
                    shouldEditDueDate.value = true
                    currentDueDate.value = item.getAssignmentsDetail().getDueDate()
                    setDueDateDialogShown.setBooleanState(true)
                },
                composer,
                576,
                0
            )
        } else {
            composer.v()
            return
        }
    }
}
