/*
 * Hosts QbankFragment in the generic container layout with SHOULD_SHOW_BACK_BUTTON set to true. It
 * routes the toolbar up arrow to the back dispatcher and reports the item as not consumed.
 */
package de.selvivo.android.module.qbank

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import de.selvivo.android.hew.R
import de.selvivo.android.ui.RequestedOrientationActivity

/**
 * The container activity for the QbankFragment
 */
class QbankActivity : RequestedOrientationActivity() {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_container)
        val supportFragmentManager = getSupportFragmentManager()
        val supportFragmentManager2 = supportFragmentManager.beginTransaction()
        val instantiate: Fragment = QbankFragment()
        val fragmentBundle = Bundle()
        // The key is private, so this bundle is built only here, always with the flag set to true.
        fragmentBundle.putBoolean(KEY, true)
        instantiate.arguments = fragmentBundle
        supportFragmentManager2.replace(R.id.container, instantiate, null)
        supportFragmentManager2.commit()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return false
        }
        return super.onOptionsItemSelected(menuItem)
    }

    companion object {
        private const val KEY = "SHOULD_SHOW_BACK_BUTTON"
    }
}
