/*
 * Rebuilds a TabHost's tabs from title and icon lists. Each tab uses an inflated layout for its
 * indicator and an empty view as its content.
 */
package app.core2

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TabHost
import android.widget.TextView
import de.selvivo.android.hew.R

class TabHostHelper {

    fun setupTabs(context: Context?, tabHostView: TabHost, images: List<Int>, tabsТitles: List<String>) {
        // setup is required before tabs can be cleared or added.
        tabHostView.setup()
        tabHostView.clearAllTabs()
        if (tabHostView.tabWidget.tabCount == 0) {
            for (i in tabsТitles.indices) {
                // An empty image list gives every tab icon 0. Otherwise the list needs at least
                // one entry per title. Each title also serves as the tab's tag.
                val iconId = if (images.isNotEmpty()) images[i] else 0
                val spec = tabHostView.newTabSpec(tabsТitles[i])
                val title = tabsТitles[i]
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_trinity_tab, null)
                val text = view.findViewById<TextView>(R.id.title)
                text.text = title
                val icon = view.findViewById<ImageView>(R.id.image)
                icon?.setImageResource(iconId)
                spec.setIndicator(view)
                spec.setContent(BlankTabContentFactory(context))
                tabHostView.addTab(spec)
            }
        }
        tabHostView.tabWidget.isEnabled = true
    }
}
