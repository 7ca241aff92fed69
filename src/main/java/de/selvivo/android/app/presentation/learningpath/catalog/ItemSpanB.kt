/*
 * Computes the span the same way as ItemSpanA: e_2.a applied to item.a(), with nothing else read.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import F.e_2
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.r

internal object ItemSpanB : Function1<r, GridItemSpan> {

    override fun invoke(item: r): GridItemSpan =
        e_2.a(item.a())

}
