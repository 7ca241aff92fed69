/*
 * Sizes a grid item from the current line's remaining span, maxCurrentLineSpan, by handing it to
 * ListAppender.gridSpan.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import interop.ListAppender

internal object CatalogGridSpan10 : (LazyGridItemSpanScope) -> GridItemSpan { override fun invoke(item: LazyGridItemSpanScope): GridItemSpan = ListAppender.gridSpan(item.maxCurrentLineSpan) }
