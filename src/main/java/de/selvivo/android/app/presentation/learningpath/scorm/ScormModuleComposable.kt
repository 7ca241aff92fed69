/*
 * Renders either a no-connection screen or a full-size web view for the given URL. Connectivity is
 * checked once, when the state is first remembered. The no-connection screen's retry callback
 * switches to the web view without checking again. The web view uses ScormWebViewClient, whose
 * close callback runs the caller's listener and then pops the navigation back stack. When the view
 * is created, the view model copies the app cookies into it and its settings are applied.
 */
package de.selvivo.android.app.presentation.learningpath.scorm

import android.webkit.WebSettings
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.presentation.common.NoInternetConnectionComposable
import org.koin.androidx.compose.koinViewModel

@Composable
fun ScormModuleComposable(
    navController: NavController,
    url: String,
    onCloseListener: (() -> Unit)? = null,
    viewModel: ScormModuleViewModel = koinViewModel()
) {
    var noInternet by remember {
        mutableStateOf(!SelvivoApplication.instance.isConnected())
    }
    if (noInternet) {
        NoInternetConnectionComposable {
            noInternet = false
        }
    } else {
        val state = rememberWebViewState(url = url)
        // With captureBackPresses false, the system back press is not routed to the page's own
        // history.
        WebView(
            modifier = Modifier.fillMaxSize(),
            state = state,
            captureBackPresses = false,
            client = ScormWebViewClient(
                viewModel,
                onCloseListener = {
                    onCloseListener?.invoke()
                    navController.popBackStack()
                }
            ),
            onCreated = {
                viewModel.syncCookies(it)
                it.settings.apply {
                    // Script and DOM storage are turned on here, and overview mode with a wide
                    // viewport fits the page to the screen width.
                    javaScriptEnabled = true
                    loadsImagesAutomatically = true
                    domStorageEnabled = true
                    loadWithOverviewMode = true
                    useWideViewPort = true
                    allowFileAccess = true
                    cacheMode = WebSettings.LOAD_DEFAULT
                }
            }
        )
    }
}
