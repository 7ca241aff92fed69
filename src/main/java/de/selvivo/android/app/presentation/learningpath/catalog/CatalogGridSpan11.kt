/*
 * Builds a grid item span by handing the span still free on the current line to
 * ListAppender.gridSpan.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import interop.ListAppender

internal object CatalogGridSpan11 : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(item: LazyGridItemSpanScope): GridItemSpan =
        ListAppender.gridSpan(item.maxCurrentLineSpan)
}
