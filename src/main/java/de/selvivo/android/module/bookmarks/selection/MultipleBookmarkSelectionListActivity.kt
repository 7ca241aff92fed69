/*
 * Hosts the bookmark list selection screen, copying the item id and scope from the launching
 * intent into the fragment's arguments.
 */
package de.selvivo.android.module.bookmarks.selection

import android.os.Bundle
import android.view.MenuItem
import de.selvivo.android.hew.R
import de.selvivo.android.ui.RequestedOrientationActivity

class MultipleBookmarkSelectionListActivity : RequestedOrientationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_preffered_topics)

        // On recreation the fragment manager restores the fragment it already holds, so adding one
        // here again would stack a second copy.
        if (savedInstanceState == null) {
            // Zero when the extra is missing.
            val bookmarkedItemId = intent.getIntExtra("bookmarkedItemId", 0)
            val scope = intent.getStringExtra("scope")

            val fragment = MultipleBookmarkSelectionFragment().apply {
                arguments = Bundle().apply {
                    putInt("bookmarkedItemId", bookmarkedItemId)
                    putString("scope", scope)
                }
            }

            supportFragmentManager.beginTransaction()
                .add(
                    R.id.container, fragment,
                    "fragment_course"
                )
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow is handled like back rather than navigating to a parent screen.
            onBackPressedDispatcher.onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }
}
