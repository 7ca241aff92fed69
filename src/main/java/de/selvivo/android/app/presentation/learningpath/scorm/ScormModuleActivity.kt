/*
 * Shows a SCORM module in a full-screen Compose surface, taking the page URL from the launching
 * intent's PARAM_SCORM_MODULE_URL extra and finishing at once when that extra is absent. The
 * nested builder produces a course URL whose return=close-webview marker is what
 * ScormWebViewClient watches for to close the screen.
 */
package de.selvivo.android.app.presentation.learningpath.scorm

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.api.ApiPaths
import de.selvivo.android.hew.R
import de.selvivo.android.service.ApiVersion
import de.selvivo.android.ui.RequestedOrientationActivity
import java.util.Locale

class ScormModuleActivity : RequestedOrientationActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Surface(
                modifier = Modifier.fillMaxSize()
            ) {
                if (intent.hasExtra("PARAM_SCORM_MODULE_URL")) {
                    val url = intent.getStringExtra("PARAM_SCORM_MODULE_URL") ?: return@Surface
                    val navController = rememberNavController()
                    // Closing from the web page finishes this activity.
                    ScormModuleComposable(
                        navController,
                        url,
                        onCloseListener = { finish() }
                    )
                } else {
                    finish()
                }
            }
        }
    }

    object ScormUrlBuilder {
        /**
         * For uid abc the result is the web_base_url string, then ?, the shared query params,
         * #/scorm-course/abc?return=close-webview&client=android&version= and the latest API
         * version lowercased with the default locale.
         */
        fun buildCourseUrl(courseUid: String) = (SelvivoApplication.instance.getString(R.string.web_base_url) + "?" +
                ApiPaths.queryParams +
                "#/scorm-course/" +
                courseUid +
                "?return=close-webview" +
                "&client=android" +
                "&version=${ApiVersion.getLatest().toString().lowercase(Locale.getDefault())}")
    }
}
