/*
 * Renders the premium benefits screen. A close toolbar sits on top, and below it the screen shows
 * either a centered spinner while the view model reports loading, or a scrollable web page above a
 * divider and an action button. The page URL, button label and optional campaign offer are read
 * from PremiumBenefitsViewModel state during composition, so any change to them recomposes the
 * screen. The button opens the subscription plans route and passes the campaign as an argument
 * when one exists. Connectivity is checked once on first composition, and the no-internet view
 * clears that flag when tapped.
 */
package de.selvivo.android.app.presentation.billing.benefits

import android.webkit.WebSettings

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController

import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState

import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.presentation.billing.navigation.BillingRoute
import de.selvivo.android.app.presentation.common.NoInternetConnectionComposable
import de.selvivo.android.app.presentation.learningpath.common.DefaultToolbarComposable
import de.selvivo.android.app.presentation.learningpath.common.SelvivoDefaultButton
import de.selvivo.android.hew.R

import navutils.navigateWithArgs

import org.koin.androidx.compose.koinViewModel

@Composable
fun PremiumBenefitsComposable(
    navController: NavController,
    viewModel: PremiumBenefitsViewModel = koinViewModel()
) {
    // The local context must be a ComponentActivity for this cast to succeed. The activity is kept
    // so the close icon can finish it.
    val activity = LocalContext.current as ComponentActivity
    // remember keeps the first connectivity result across recompositions. It is never re-checked
    // here, and only the no-internet view's click sets it to false, which shows the web page
    // again.
    var noInternet by remember { mutableStateOf(!SelvivoApplication.instance.isConnected()) }

    Scaffold(topBar = {
        DefaultToolbarComposable(
            title = "",
            0.dp,
            navIconRes = R.drawable.ic_close_black_24dp,
            contentDescription = stringResource(id = R.string.accessibility_close)
        )
        {
            // Closing finishes the whole hosting activity instead of popping the nav back stack,
            // so it leaves the billing flow entirely.
            activity.finish()
        }
    }
    ) { paddingValues ->
        ConstraintLayout(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(colorResource(id = R.color.raccoon_0))
        ) {

            // All four references are created on every composition. Depending on the loading
            // state, either only the spinner's reference or the other three are used.
            val (progressIndicatorRef, webViewConstraintRef, bottomButtonHolderRef, bottomButtonHolderDividerRef) = createRefs()

            // Reading the loading state here means that when it flips, the whole content area
            // swaps between the spinner and the page with its button bar.
            if (!viewModel.getLoading().value) {

                // Scrollable web content fills the space above the divider
                Box(modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(
                        start = dimensionResource(id = R.dimen.space_large),
                        end = dimensionResource(id = R.dimen.space_large)
                    )
                    .constrainAs(webViewConstraintRef) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // Linking the bottom to the divider's bottom with fillToConstraints
                        // stretches the box over the gap between the top of the layout and the
                        // divider.
                        bottom.linkTo(bottomButtonHolderDividerRef.bottom)
                        height = Dimension.fillToConstraints
                    }) {
                    if (noInternet)
                        NoInternetConnectionComposable(onClick = {
                            noInternet = false
                        })
                    else {
                        // While the URL is still null, nothing is drawn in the web area, not even
                        // a placeholder.
                        viewModel.url.value?.let { url ->

                            val state = rememberWebViewState(url = url)

                            // With captureBackPresses false, the system back press is not used for
                            // the WebView's page history.
                            WebView(
                                state = state,
                                modifier = Modifier.fillMaxSize(),
                                captureBackPresses = false,
                                onCreated = { webView ->
                                    with(webView.settings) {
                                        // The view model receives the WebView itself, not just its
                                        // settings, to apply the user agent. This happens before
                                        // the other settings are set.
                                        viewModel.setUserAgent(webView)
                                        javaScriptEnabled = true
                                        loadsImagesAutomatically = true
                                        domStorageEnabled = true
                                        loadWithOverviewMode = true
                                        useWideViewPort = true
                                        allowFileAccess = true
                                        // LOAD_DEFAULT uses cached resources while they are valid
                                        // and loads from the network otherwise.
                                        cacheMode = WebSettings.LOAD_DEFAULT
                                    }
                                }
                            )
                        }
                    }
                }

                Divider(
                    modifier = Modifier
                        .height(1.dp)
                        .constrainAs(bottomButtonHolderDividerRef) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            // The divider is anchored to the top of the button holder, so it
                            // always sits directly above the button bar.
                            bottom.linkTo(bottomButtonHolderRef.top)
                        }
                )

                // The bottom bar with its button is composed only when the view model has a label.
                // The label is a string resource id, which is resolved below.
                viewModel.getButtonLabel().value?.let { safeLabelId ->

                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(colorResource(id = R.color.raccoon_0))
                            .padding(
                                start = dimensionResource(id = R.dimen.space_large),
                                end = dimensionResource(id = R.dimen.space_large),
                                top = dimensionResource(id = R.dimen.space_extra_small),
                                bottom = dimensionResource(id = R.dimen.space_extra_small)
                            )
                            .constrainAs(bottomButtonHolderRef) {
                                bottom.linkTo(parent.bottom)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            }
                    ) {
                        SelvivoDefaultButton(
                            text = stringResource(id = safeLabelId),
                            modifier = Modifier.fillMaxWidth(),
                            onClick = {
                                val campaign = viewModel.getOffer().value
                                if (campaign != null) {
                                    // The campaign is passed under the "PARAM_CAMPAIGN" key so the
                                    // plans screen can read it from its arguments.
                                    navController.navigateWithArgs(
                                        BillingRoute.SubscriptionPlansRoute.instance.route,
                                        mapOf("PARAM_CAMPAIGN" to campaign)
                                    )
                                } else {
                                    // Without an offer, the same route is opened with no
                                    // arguments.
                                    navController.navigate(BillingRoute.SubscriptionPlansRoute.instance.route)
                                }
                            }
                        )
                    }
                }

            } else {
                // Linking all four edges to the parent centers the spinner in the layout.
                CircularProgressIndicator(
                    modifier = Modifier
                        .constrainAs(progressIndicatorRef) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        },
                    color = colorResource(id = R.color.application),
                )
            }
        }
    }
}
