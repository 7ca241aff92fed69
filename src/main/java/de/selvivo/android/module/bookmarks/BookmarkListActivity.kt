/*
 * Shows a BookmarkListFragment in this screen's container, handing it the launching intent's
 * extras as arguments, and treats the toolbar home button as back navigation.
 */
package de.selvivo.android.module.bookmarks

import android.os.Bundle
import android.view.MenuItem
import de.selvivo.android.hew.R
import de.selvivo.android.ui.RequestedOrientationActivity

class BookmarkListActivity : RequestedOrientationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preffered_topics)
        // Added only on first creation, because after recreation the fragment manager restores the
        // existing fragment and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            val bundle = intent.extras
            val fragment = BookmarkListFragment()
            fragment.arguments = bundle
            val fm = supportFragmentManager.beginTransaction()
            fm.add(R.id.container, fragment, "fragment_course")
            fm.commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The press is not consumed here, so super's result is returned.
            android.R.id.home -> onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
