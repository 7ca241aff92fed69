/*
 * Hosts the account-confirmation screen: on first creation it picks one of two confirmation
 * fragments from the intent's source extra, gives it all intent extras and places it in the
 * container, then registers a back-press callback.
 */
package de.selvivo.android.module.authentication.confirmaccount

import android.os.Bundle
import androidx.fragment.app.Fragment
import de.selvivo.android.hew.R
import de.selvivo.android.module.authentication.MedicalSocialLoginConfirmAccountFragment
import de.selvivo.android.ui.RequestedOrientationActivity

class MedicalConfirmAccountActivity : RequestedOrientationActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_container)

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            val fragment: Fragment = when (intent.getStringExtra("EXTRA_SOURCE")) {
                "register.json", "google-connect.json" -> MedicalConfirmAccountFragment()
                else -> MedicalSocialLoginConfirmAccountFragment()
            }.apply {
                arguments = intent.extras
            }
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commit()
        }

        onBackPressedDispatcher.addCallback(BackPressedCallback(true))
    }
}
