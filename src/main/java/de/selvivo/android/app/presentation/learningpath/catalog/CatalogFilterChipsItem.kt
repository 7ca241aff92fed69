/*
 * Draws a wrapping row of filter chips above the catalog grid: one "all" chip plus one chip per
 * entry in viewModel.availableCatalogs. Any chip selection goes back through
 * LPCatalogViewModel.selectCatalog. Because it is an operator extension on LazyGridItemScope, a
 * grid item block can call it directly. It reads selectedCatalog on each composition to decide
 * which chip shows as active.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.google.accompanist.flowlayout.FlowRow
import de.selvivo.android.app.presentation.learningpath.common.FilterChipComposable
import de.selvivo.android.hew.R

internal class CatalogFilterChipsItem(
    private val viewModel: LPCatalogViewModel,
) {

    @Composable
    operator fun LazyGridItemScope.invoke() {
        // With no catalogs no chips are drawn, but the spacer below is still emitted, so the gap
        // before the grid stays.
        if (viewModel.availableCatalogs.isNotEmpty()) {
            FlowRow(
                modifier =
                    Modifier.padding(
                        start = dimensionResource(id = R.dimen.space_large),
                        end = dimensionResource(id = R.dimen.space_large),
                    ),
                mainAxisSpacing = dimensionResource(id = R.dimen.space_extra_small),
                crossAxisSpacing = dimensionResource(id = R.dimen.space_extra_small),
            ) {
                // This chip is active only when selectedCatalog is null; clicks are ignored and
                // only selection changes reach the view model.
                FilterChipComposable(
                    text = stringResource(id = R.string.filter_all),
                    isActive = viewModel.selectedCatalog.value == null,
                    onSelectedChanged = { viewModel.selectCatalog(it) },
                    onItemClicked = {},
                )
                for (catalog in viewModel.availableCatalogs) {
                    // A catalog chip is active only when a catalog is selected and its uid
                    // matches. For example, a selected uid of 7 activates just the chip with uid 7
                    // and deactivates the "all" chip.
                    FilterChipComposable(
                        text = catalog.title,
                        catalogUid = catalog.uid,
                        isActive =
                            viewModel.selectedCatalog.value != null &&
                                viewModel.selectedCatalog.value?.uid == catalog.uid,
                        onSelectedChanged = { viewModel.selectCatalog(it) },
                        onItemClicked = {},
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_large)))
    }
}
