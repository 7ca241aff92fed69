/*
 * Turns the maximum span left on the current grid line into a GridItemSpan through
 * ListAppender.gridSpan.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import interop.ListAppender

internal object CatalogGridSpan14c : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(item: LazyGridItemSpanScope): GridItemSpan =
        ListAppender.gridSpan(item.maxCurrentLineSpan)
}
