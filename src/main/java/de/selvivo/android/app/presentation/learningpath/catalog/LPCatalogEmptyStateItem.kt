/*
 * Shows an empty-state card inside the catalog grid and picks its content by whether
 * pagerState.q() returns 0. A result of 0 covers the case where there are no active categories but
 * completed ones exist; any other result covers the case where there are no completed categories.
 * Both cases require viewModel.loading.value to be false and draw nothing when their condition
 * fails. The card's button launches work in coroutineScope: either gridState.g with
 * availableLPsIndex, or pagerState.y.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import A.b_2
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composer

import com.google.accompanist.pager.PagerState

import de.selvivo.android.app.presentation.learningpath.card.LPCardEmptyStateComposable
import de.selvivo.android.hew.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LPCatalogEmptyStateItem(
    private val pagerState: PagerState,
    private val viewModel: LPCatalogViewModel,
    private val coroutineScope: CoroutineScope,
    private val gridState: LazyGridState,
    private val availableLPsIndex: Int,
) : Function3<LazyGridItemScope, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyGridItemScope,
        p2: Composer,
        p3: Int,
    ) {
        // Skip recomposition when nothing changed
        if (p3 and 81 xor 16 == 0 && p2.skipping) {
            // Reached only when p3 masked by 81 equals 16 and the composer is skipping. For
            // example, p3 = 16 skips, while p3 = 0 gives (0 and 81) xor 16 = 16 and draws.
            p2.skipToGroupEnd()
        } else {
            if (pagerState.q() == 0) {
                // Each branch opens a replaceable group under its own key, and the one
                // endReplaceableGroup below closes whichever group was opened. Removing either the
                // start or the end call would leave the groups unbalanced.
                p2.startReplaceableGroup(1244489190)
                // Completed categories must exist here, so when both lists are empty this branch
                // draws nothing.
                if (viewModel.activeCategories.isEmpty() && !viewModel.completedCategories.isEmpty() && !viewModel.loading.value) {
                    val title = b_2.s(
                        p2,
                        R.string.active_categories_empty_title,
                    )
                    val text = b_2.s(
                        p2,
                        R.string.active_categories_empty_subtitle,
                    )
                    val buttonTitle = b_2.s(
                        p2,
                        R.string.active_categories_empty_button,
                    )
                    // The click handler only launches the call in coroutineScope and returns at
                    // once. availableLPsIndex is fixed when this item is constructed.
                    val onActionClicked: () -> Unit =
                        { coroutineScope.launch { gridState.g(availableLPsIndex) } }
                    val img = R.drawable.biotech_24px
                    LPCardEmptyStateComposable(
                        img = img,
                        title = title,
                        text = text,
                        buttonTitle = buttonTitle,
                        onActionClicked = onActionClicked,
                        composer = p2,
                        changed = 6,
                    )
                }
            } else {
                p2.startReplaceableGroup(1245482957)
                // Unlike the first branch, this condition ignores active categories. The card is
                // drawn whenever the completed list is empty and loading has finished.
                if (viewModel.completedCategories.isEmpty() && !viewModel.loading.value) {
                    val title = b_2.s(
                        p2,
                        R.string.completed_categories_empty_title,
                    )
                    val text = b_2.s(
                        p2,
                        R.string.completed_categories_empty_subtitle,
                    )
                    val buttonTitle = b_2.s(
                        p2,
                        R.string.completed_categories_empty_button,
                    )
                    val onActionClicked: () -> Unit =
                        { coroutineScope.launch { pagerState.y() } }
                    val img = R.drawable.assignment_late_outlined_24px
                    LPCardEmptyStateComposable(
                        img = img,
                        title = title,
                        text = text,
                        buttonTitle = buttonTitle,
                        onActionClicked = onActionClicked,
                        composer = p2,
                        changed = 6,
                    )
                }
            }
            p2.endReplaceableGroup()
        }
    }
}
