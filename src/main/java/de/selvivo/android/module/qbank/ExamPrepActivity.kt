/*
 * Hosts ExamPrepFragment in the generic container layout, passing SHOW_BACK_BUTTON set to true as
 * its only argument. It maps the toolbar up arrow to the back dispatcher.
 */
package de.selvivo.android.module.qbank

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import de.selvivo.android.hew.R
import de.selvivo.android.ui.RequestedOrientationActivity

class ExamPrepActivity : RequestedOrientationActivity() {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_container)
        val supportFragmentManager = supportFragmentManager
        val supportFragmentManager2 = supportFragmentManager.beginTransaction()
        val instantiate: Fragment = ExamPrepFragment()
        val fragmentBundle = Bundle()
        fragmentBundle.putBoolean("SHOW_BACK_BUTTON", true)
        instantiate.arguments = fragmentBundle
        supportFragmentManager2.replace(R.id.container, instantiate, null)
        supportFragmentManager2.commit()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            // After dispatching back, returning false reports the item as not consumed and skips
            // the call to super.
            return false
        }
        val result = super.onOptionsItemSelected(menuItem)
        return result
    }
}
