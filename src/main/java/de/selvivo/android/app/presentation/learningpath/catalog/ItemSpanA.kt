/*
 * Gives a grid item its span by passing item.a() to e_2.a and returning that result unchanged.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import F.e_2
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.r

internal object ItemSpanA : Function1<r, GridItemSpan> {
    override fun invoke(item: r): GridItemSpan = e_2.a(item.a())
}
