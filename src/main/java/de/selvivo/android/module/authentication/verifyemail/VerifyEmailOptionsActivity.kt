/*
 * Hosts VerifyEmailOptionsFragment in a container layout, under an action bar titled for the
 * email-not-received case whose up button shows a close icon and acts as back.
 */
package de.selvivo.android.module.authentication.verifyemail

import android.os.Bundle
import android.view.MenuItem
import de.selvivo.android.hew.R
import de.selvivo.android.ui.RequestedOrientationActivity

class VerifyEmailOptionsActivity : RequestedOrientationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        supportActionBar?.setTitle(R.string.label_not_received_email)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp)

        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores the existing one and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            val fragment = VerifyEmailOptionsFragment().apply {
                // The launching intent's extras become the fragment's arguments as they are.
                arguments = intent.extras
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment, null)
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The close button goes through the back dispatcher, and the item still reaches super
            // afterwards.
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
