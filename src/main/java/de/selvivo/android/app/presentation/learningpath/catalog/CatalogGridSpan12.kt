/*
 * Computes a grid item's span from maxCurrentLineSpan, the span left on its line, using
 * ListAppender.gridSpan.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import interop.ListAppender

internal object CatalogGridSpan12 : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(item: LazyGridItemSpanScope): GridItemSpan =
        ListAppender.gridSpan(item.maxCurrentLineSpan)
}
