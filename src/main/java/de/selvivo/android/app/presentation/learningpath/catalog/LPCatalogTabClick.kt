/*
 * Shows a tab row bound to a PagerState. The selected tab and its indicator follow
 * pagerState.currentPage, and tapping a tab moves the pager to that page. One tab is drawn per
 * list entry, with its label drawn by LPCatalogTabLabel.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset

import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
@Composable
fun LPTabs(
    list: List<String>,
    pagerState: PagerState,
) {
    // The scope is tied to this composition, so a pending page scroll is cancelled if LPTabs
    // leaves the screen.
    val scope = rememberCoroutineScope()

    // The indicator tracks the pager's position between tab positions, then is narrowed to half
    // the width it is given; the divider is deliberately empty.
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        backgroundColor = Color.Transparent,
        divider = {},
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                modifier =
                Modifier
                    .pagerTabIndicatorOffset(
                        pagerState = pagerState,
                        tabPositions
                    )
                    .fillMaxWidth(0.50f)
            )
        }
    ) {
        list.forEachIndexed { index, _ ->
            Tab(
                selected = pagerState.currentPage == index,
                onClick = {
                    scope.launch {
                        // scrollToPage jumps to the page without animation.
                        pagerState.scrollToPage(index)
                    }
                },
                text = {
                    LPCatalogTabLabel(
                        list = list,
                        index = index,
                        pagerState = pagerState
                    )
                }
            )
        }
    }
}
