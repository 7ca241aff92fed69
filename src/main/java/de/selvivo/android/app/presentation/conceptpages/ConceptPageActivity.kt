/*
 * Hosts the concept page list: on first creation it puts a ConceptPageFragment into the container
 * with SHOW_BACK_NAV set to true, and sends the toolbar home button to the back dispatcher.
 */
package de.selvivo.android.app.presentation.conceptpages

import android.os.Bundle
import android.view.MenuItem

import de.selvivo.android.hew.R
import de.selvivo.android.ui.RequestedOrientationActivity

/**
 * Keys shared by the concept page screens for fragment arguments and intent extras.
 */
const val CATEGORY_ID = "CATEGORY_ID"
const val CATALOG_ID = "CATALOG_ID"
const val TITLE = "TITLE"
const val SHOW_BACK_NAV = "SHOW_BACK_NAV"

class ConceptPageActivity : RequestedOrientationActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(R.layout.activity_concept_page)

        // On recreation the fragment manager restores the existing fragment, so replacing it again
        // would only build a new one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ConceptPageFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean(SHOW_BACK_NAV, true)

                    }
                })
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
