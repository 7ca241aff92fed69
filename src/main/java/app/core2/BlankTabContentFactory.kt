/*
 * Supplies an empty View with zero minimum size as every tab's content, so the content area shows
 * nothing.
 */
package app.core2

import android.content.Context
import android.view.View
import android.widget.TabHost

class BlankTabContentFactory(private val context: Context?) : TabHost.TabContentFactory {
    override fun createTabContent(tag: String?): View {
        val v = View(context)
        v.minimumWidth = 0
        v.minimumHeight = 0
        return v
    }
}
