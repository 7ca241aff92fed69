/*
 * Opens SelvivoContentCardsActivity on click through the settingsLauncher of the fragment's
 * activity, which must be a HomeMedActivity and must be attached when the click arrives.
 */
package de.selvivo.android.module.home

import android.content.Intent
import android.view.View

import de.selvivo.android.SelvivoContentCardsActivity

class ContentCardsClickListener(private val homeFragment: HomeFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        (homeFragment.requireActivity() as HomeMedActivity).let { activity ->
            activity.settingsLauncher.launch(
                Intent(activity, SelvivoContentCardsActivity::class.java),
            )
        }
    }
}
