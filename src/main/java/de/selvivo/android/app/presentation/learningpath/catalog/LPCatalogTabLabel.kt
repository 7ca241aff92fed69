/*
 * Draws one tab's label from list[index], coloured to show whether that tab is the pager's current
 * page.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

import de.selvivo.android.hew.R

@Composable
@ExperimentalPagerApi
fun LPCatalogTabLabel(
    list: List<String>,
    index: Int,
    pagerState: PagerState
) {
    // The index must lie within list; list[index] throws otherwise.
    Text(
        text = list[index],
        modifier = Modifier.semantics(mergeDescendants = false) {
            // Screen readers get the lowercased label text.
            contentDescription =
                list[index].lowercase()
        },
        color = when {
            // The current page uses the application colour; every other tab uses raccoon_500.
            pagerState.currentPage == index -> {
                colorResource(id = R.color.application)
            }
            else -> {
                colorResource(id = R.color.raccoon_500)
            }
        }
    )
}
