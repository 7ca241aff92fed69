/*
 * Puts CheatSheetsComposable inside a full-size Surface as this activity's Compose content. The
 * composable supplies everything the screen shows and does, including closing the activity through
 * its toolbar.
 */
package de.selvivo.android.app.presentation.cheatsheets

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier

import de.selvivo.android.ui.RequestedOrientationActivity

class CheatSheetsActivity : RequestedOrientationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            Surface(modifier = Modifier.fillMaxSize()) {
                CheatSheetsComposable()
            }
        }
    }
}
