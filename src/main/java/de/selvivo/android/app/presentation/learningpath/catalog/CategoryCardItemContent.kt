/*
 * Renders one category card as a lazy-grid item. Unless Compose may skip it, it draws
 * LPCardCatalogComposable with this category and a details action from openCategoryDetail. Its
 * due-date handler passes the dialog flag and true to setBooleanState, then records this category
 * in selectedCategory.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import de.selvivo.android.app.presentation.learningpath.card.LPCardCatalogComposable
import de.selvivo.android.model.Category

internal class CategoryCardItemContent(
    private val mobileCardModifier: Modifier,
    private val category: Category,
    private val navController: NavController,
    private val selectedCategory: MutableState<Category>,
    private val setDueDateDialogShown: MutableState<Boolean>,
) : Function3<LazyGridItemScope, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyGridItemScope,
        p2: Composer,
        p3: Int,
    ) {
        // Skip recomposition when nothing changed
        if (p3 and 81 xor 16 == 0 && p2.skipping) {
            // Reached only when p3 masked by 81 equals exactly 16 and the composer is skipping: p3
            // = 16 gives (16 and 81) xor 16 = 0 and skips, while p3 = 17 gives 1 and the card is
            // drawn.
            p2.skipToGroupEnd()
        } else {
            LPCardCatalogComposable(
                modifier = mobileCardModifier,
                category = category,
                openDetails = openCategoryDetail(navController, category),
                onDueDateClick = {
                    setBooleanState(setDueDateDialogShown, true)
                    selectedCategory.value = category
                },
                composer = p2,
                changed = 64,
            )
        }
    }
}
