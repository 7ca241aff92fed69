/*
 * Activity hosting the spaced-repetition screen: it sets its layout and, on a fresh start only,
 * adds a PeldaToQuizOverviewFragment to the container with arguments for scope, toolbar, settings
 * menu, back button and charts.
 */
package de.selvivo.android.module.spaced_repetition

import android.os.Bundle
import android.view.MenuItem

import androidx.fragment.app.Fragment

import de.selvivo.android.hew.R
import de.selvivo.android.ui.RequestedOrientationActivity

class PeldaToActivity : RequestedOrientationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_spaced_repetition)
        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            val fragment: Fragment = PeldaToQuizOverviewFragment()
            val args = Bundle()
            args.putString("scope", "spaced-repetition")
            args.putLong("scope_id", 0)
            args.putBoolean("HAS_SETTINGS_MENU", true)
            args.putBoolean("SHOULD_SHOW_TOOLBAR", true)
            args.putBoolean("HAS_BACK_BUTTON", true)
            args.putBoolean("SHOULD_SHOW_NEW_CHARTS", true)
            args.putBoolean("QUIZ_OVERVIEW_SPECIAL_CASE", true)
            fragment.arguments = args
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.container, fragment)
            fragmentTransaction.commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar home button acts like the system back button, and the superclass
                // result is still returned.
                onBackPressedDispatcher.onBackPressed()
                super.onOptionsItemSelected(item)
            }

            else -> super.onOptionsItemSelected(item)
        }
}
