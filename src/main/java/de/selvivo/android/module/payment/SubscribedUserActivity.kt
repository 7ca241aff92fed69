/*
 * Shows the subscription screen. Users whose stored access level is "premium_active_past_due" are
 * sent on to the payment on-hold screen. A toolbar with an up arrow is installed. On a first
 * creation, a SubscribedUserFragment is added that receives this activity's intent extras as its
 * arguments.
 */
package de.selvivo.android.module.payment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import de.selvivo.android.app.presentation.billing.onhold.PaymentOnHoldActivity
import de.selvivo.android.hew.R
import de.selvivo.android.ui.RequestedOrientationActivity
import org.koin.android.ext.android.inject
import app.core2.AppPreferences

class SubscribedUserActivity : RequestedOrientationActivity() {
    private val repository: AppPreferences by inject()
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_subscription)
        // The redirect starts the on-hold screen and finishes this one, but finish() does not
        // return early, so the rest of onCreate still runs.
        if (TextUtils.equals(repository.accessLevel, "premium_active_past_due")) {
            val onHold = Intent(this, PaymentOnHoldActivity::class.java)
            startActivity(onHold)
            finish()
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val supportActionBar = supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        getSupportActionBar()?.setHomeButtonEnabled(true)
        // A restored state means the fragment manager has already re-added the fragment, so adding
        // another here would stack a second copy.
        if (bundle != null) {
            return
        }
        val fragment: Fragment = SubscribedUserFragment()
        fragment.arguments = intent.extras
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment, "fragment_course")
        transaction.commit()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The up arrow acts like the back key, and the event is still passed on to super
        // afterwards.
        if (menuItem.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(menuItem)
    }
}
