/*
 * Shows a BookMatcherFragment with an action bar that has a title and an up arrow. Pressing the up
 * arrow goes through the same back handling as the system back key.
 */
package de.selvivo.android.app.presentation.home

import android.os.Bundle
import android.view.MenuItem
import de.selvivo.android.hew.R
import de.selvivo.android.module.bookmatcher.BookMatcherFragment
import de.selvivo.android.ui.RequestedOrientationActivity

class BookmatcherActivity : RequestedOrientationActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bookmatcher)
        // The fragment is added only on first creation. After the activity is recreated, the
        // fragment manager restores the existing fragment, and adding again would stack a second
        // copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, BookMatcherFragment())
                .commit()
        }
        // The non-null assertions require the theme to supply an action bar, or this throws.
        supportActionBar!!.setTitle(R.string.bookmatcher_title)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) { //Called when the back button in the toolbar is clicked
            onBackPressedDispatcher.onBackPressed()
        }
        // The base class is called even after handling home, so the returned value always comes
        // from it.
        return super.onOptionsItemSelected(item)
    }
}
