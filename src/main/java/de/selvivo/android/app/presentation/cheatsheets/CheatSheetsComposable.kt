/*
 * Shows the cheat-sheets web page in a WebView below a close toolbar, or a no-connection screen in
 * its place. Connectivity is checked once and kept in remembered state. Clearing that flag
 * recomposes the body into the configured WebView.
 */
package de.selvivo.android.app.presentation.cheatsheets

import android.webkit.WebSettings

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState

import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.presentation.common.NoInternetConnectionComposable
import de.selvivo.android.app.presentation.learningpath.common.DefaultToolbarComposable
import de.selvivo.android.hew.R

@Composable
fun CheatSheetsComposable() {
    val activity = LocalContext.current as ComponentActivity
    // remember keeps the first connectivity result across recompositions, so the check does not
    // run again while the composable stays in composition.
    var noInternet by remember {
        mutableStateOf(!SelvivoApplication.instance.isConnected())
    }

    // The strings are joined directly, so the portal_base_url resource must end with a slash for
    // the relative path to attach correctly.
    val cheatSheetsURL = SelvivoApplication.instance.getString(R.string.portal_base_url) + "wl/nursing-cheat-sheets/?webview=1"

    // Tapping the toolbar's close icon finishes the hosting activity.
    Scaffold(
        topBar = {
            DefaultToolbarComposable(
                "",
                4.dp,
                navIconRes = R.drawable.ic_close_black_24dp,
                contentDescription = stringResource(id = R.string.accessibility_close),
                onNavigate = { activity.finish() }
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
        ) {
            if (noInternet) {
                NoInternetConnectionComposable {
                    // This only changes local state and does not recheck connectivity, so the next
                    // recomposition shows the WebView.
                    noInternet = false
                }
            } else {
                // Setting captureBackPresses to false leaves the system back action to the
                // activity instead of stepping back through WebView history.
                WebView(
                    state = rememberWebViewState(url = cheatSheetsURL),
                    modifier = Modifier.fillMaxSize(),
                    captureBackPresses = false,
                    onCreated = { webView ->
                        webView.settings.apply {
                            loadsImagesAutomatically = true
                            domStorageEnabled = true
                            // Together with useWideViewPort, this lays the page out at its
                            // viewport width and zooms out to fit the screen.
                            loadWithOverviewMode = true
                            useWideViewPort = true
                            allowFileAccess = true
                            javaScriptEnabled = true
                            cacheMode = WebSettings.LOAD_DEFAULT
                        }
                    },
                    client = PdfOpeningWebClient(activity)
                )
            }
        }
    }
}
