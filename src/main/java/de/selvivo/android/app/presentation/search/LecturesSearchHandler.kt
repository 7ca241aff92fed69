/*
 * Forwards a selected lecture search hit to the adapter's bookmark selection under the "lectures"
 * tag; a null id throws.
 */
package de.selvivo.android.app.presentation.search

import model.SearchHit

class LecturesSearchHandler internal constructor(private val adapter: AllSearchAdapter) :
    SearchResultSelectionListener {
    override fun onResultSelected(result: SearchHit) {
        adapter.openBookmarkSelection(
            result.id!!.toInt(),
            "lectures"
        )
    }
}
