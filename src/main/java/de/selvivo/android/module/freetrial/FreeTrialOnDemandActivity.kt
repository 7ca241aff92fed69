/*
 * Hosts a FreeTrialOnDemandFragment in the shared container layout and hands it the launching
 * intent's extras as its arguments.
 */
package de.selvivo.android.module.freetrial

import android.os.Bundle

import de.selvivo.android.hew.R
import de.selvivo.android.ui.RequestedOrientationActivity

/**
 * An activity, which hosts [FreeTrialOnDemandFragment]
 * for a free trial user.
 */
class FreeTrialOnDemandActivity : RequestedOrientationActivity() {

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_container)

        // Only on first creation, because after recreation the fragment manager restores the
        // existing fragment and adding one here would duplicate it.
        if (savedInstanceState == null) {
            val fragment = FreeTrialOnDemandFragment().apply {
                arguments = intent.extras
            }
            // Replace clears whatever the container already holds, and the tag lets the fragment
            // be found again by name.
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment, "fragment_course").commit()
        }
    }
}
