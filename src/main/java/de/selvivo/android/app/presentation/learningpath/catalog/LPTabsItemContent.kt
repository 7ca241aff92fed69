/*
 * Draws LPTabs as a grid item, passing pagerState and the sizes of the active and completed lists,
 * unless Compose may skip the item.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer

import com.google.accompanist.pager.PagerState

internal class LPTabsItemContent(
    private val viewModel: LPCatalogViewModel,
    private val pagerState: PagerState,
) : Function3<LazyGridItemScope, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyGridItemScope,
        p2: Composer,
        p3: Int,
    ) {
        // Skip recomposition when nothing changed
        if (p3 and 81 xor 16 == 0 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            // The tabs are left out only when both lists are empty. One active and zero completed
            // categories still shows them, with counts 1 and 0.
            if (!(viewModel.activeCategories.isEmpty() && viewModel.completedCategories.isEmpty())) {
                LPTabs(
                    pagerState,
                    viewModel.activeCategories.size,
                    viewModel.completedCategories.size,
                    p2,
                    0,
                )
            }
        }
    }
}
