/*
 * Screen that hosts ResetPeldaToDeckFragment under the settings title, with an up arrow that acts
 * as back.
 */
package de.selvivo.android.module.home

import android.os.Bundle
import android.view.MenuItem
import de.selvivo.android.hew.R
import de.selvivo.android.ui.RequestedOrientationActivity

class PeldaToResetDeskActivity : RequestedOrientationActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_spaced_repetition_reset_desk)
        supportActionBar?.setTitle(R.string.action_settings)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Added only on first creation, because after recreation the fragment manager restores the
        // fragment and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, ResetPeldaToDeckFragment(), null)
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val id = item.itemId
        // The up arrow goes through the back dispatcher, so it behaves like a system back press.
        if (id == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return false
        }
        return super.onOptionsItemSelected(item)
    }
}
