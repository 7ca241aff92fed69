/*
 * Shows the learning path navigation graph in a full-screen surface. If the launching intent has a
 * "screen_extra" extra, its value is used as the start route and all intent extras are passed
 * along as the fallback bundle. Otherwise the graph starts with its defaults.
 */
package de.selvivo.android.app.presentation.learningpath.navigation

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import de.selvivo.android.ui.RequestedOrientationActivity

class LPCatalogActivity : RequestedOrientationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Surface(modifier = Modifier.fillMaxSize()) {
                // Only the presence of the key is checked here, not its type.
                if (intent.hasExtra("screen_extra")) {
                    LPNavGraphComposable(
                        intent.getStringExtra(
                            "screen_extra"
                        ).toString(),
                        intent.extras
                    )
                } else {
                    LPNavGraphComposable()
                }
            }
        }
    }
}
