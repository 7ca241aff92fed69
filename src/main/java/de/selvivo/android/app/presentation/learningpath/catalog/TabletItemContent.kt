/*
 * Builds the content for one index. It reads items[index] and passes it, with tabletCardModifier
 * and navController, to ActiveOrCompletedListItemComposable, along with a RemoveDialogAction and a
 * DueDateAction built from the shared dialog and due-date states. First it adds the results of
 * composer.I(scope) and composer.i(index) to the changed flags. If the masked flags equal 146 and
 * composer.s() is true, it calls composer.v() and builds no card.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.compose.foundation.lazy.grid.p_2
import androidx.compose.runtime.S
import androidx.compose.ui.e_2
import androidx.navigation.NavController
import de.selvivo.android.model.Category

class TabletItemContent(
    private val items: List<Category>,
    private val tabletCardModifier: e_2,
    private val navController: NavController,
    private val selectedCategory: S<Category>,
    private val setRemoveDialogShown: S<Boolean>,
    private val shouldEditDueDate: S<Boolean>,
    private val currentDueDate: S<String>,
    private val setDueDateDialogShown: S<Boolean>
) : (p_2, Int, androidx.compose.runtime.e_2, Int) -> Unit {
    override fun invoke(
        scope: p_2,
        index: Int,
        composer: androidx.compose.runtime.e_2,
        changed: Int
    ) {
        // Record which of scope and index changed, then skip if nothing did
        var changed1 = changed
        if ((changed1 and 14) == 0) {
            changed1 =
                changed1 or if (composer.I(scope)) 4 else 2
        }
        // The index result goes into bits 112, 32 if composer.i(index) is true and 16 if not. A
        // value the caller has already set there is kept.
        if ((changed1 and 112) == 0) {
            changed1 =
                changed1 or if (composer.i(index)) 32 else 16
        }
        if ((changed1 and 731) != 146 || !composer.s()) {
            // An index outside items throws IndexOutOfBoundsException, so the number of indices
            // handed in must not exceed items.size.
            val item = items[index]
            composer.f(1246540430)
            // Each call creates new RemoveDialogAction and DueDateAction objects tied to this
            // index's item. Both share the same selectedCategory state.
            ActiveOrCompletedListItemComposable(
                tabletCardModifier,
                navController,
                item,
                RemoveDialogAction(
                    selectedCategory,
                    item,
                    setRemoveDialogShown
                ),
                DueDateAction(
                    selectedCategory,
                    item,
                    shouldEditDueDate,
                    currentDueDate,
                    setDueDateDialogShown
                ),
                composer,
                576,
                0
            )
            composer.G()
        } else {
            composer.v()
        }
    }
}
