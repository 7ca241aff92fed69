/*
 * Shows ConsentModeComposable inside a Material Surface and registers an empty back-press
 * callback, so pressing back does nothing and the user must leave this screen through the
 * composable.
 */
package de.selvivo.android.module.home.consent

import android.os.Bundle

import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.material.Surface

import de.selvivo.android.ui.RequestedOrientationActivity

class ConsentModeActivity : RequestedOrientationActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Surface {
                ConsentModeComposable()
            }
        }
        // disable back button
        onBackPressedDispatcher.addCallback { }
    }
}
