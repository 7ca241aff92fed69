/*
 * Maps an r value to a span by passing r.a() to e_2.a.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import F.e_2
import androidx.compose.foundation.lazy.grid.b_2
import androidx.compose.foundation.lazy.grid.r

private object CardSpan : (r) -> b_2 {
    private fun span(r: r): b_2 = e_2.a(r.a())
    override fun invoke(p1: r): b_2 = span(p1)
}
