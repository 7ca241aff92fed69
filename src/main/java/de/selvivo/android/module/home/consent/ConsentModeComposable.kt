/*
 * Shows a full-screen consent prompt and records the user's answer through ConsentModeViewModel
 * before closing the hosting activity. A ConstraintLayout stacks a title, an image, a description
 * and a privacy link in a spread vertical chain, and pins a decline text and an accept button to
 * the bottom edge. Both answers take the same path: setConsentMode with true or false, then
 * finish. The privacy link leaves the answer unset and opens the policy page in WebViewActivity.
 */
package de.selvivo.android.module.home.consent

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout

import de.selvivo.android.app.presentation.learningpath.common.SelvivoDefaultButton
import de.selvivo.android.hew.R
import de.selvivo.android.module.settings.WebViewActivity

import org.koin.androidx.compose.koinViewModel

/**
 * The view model comes from Koin by default, so callers normally pass nothing; tests or previews
 * can supply their own instance.
 */
@Suppress("LongMethod")
@Composable
fun ConsentModeComposable(
    viewModel: ConsentModeViewModel = koinViewModel()
) {
    // The `as` cast throws ClassCastException unless the composition's context is itself a
    // ComponentActivity, so this screen must be set as content directly in such an activity; the
    // reference is later used to start the web view and to finish.
    val activity = (LocalContext.current as ComponentActivity)
    // The flag is read from a boolean resource, so which value applies is chosen by Android's
    // resource qualifiers for the current device configuration.
    val isTablet = LocalContext.current.resources.getBoolean(R.bool.isTablet)

    // On tablets the content is limited to the shorter side of the screen
    val cardWidthDp = LocalConfiguration.current.screenWidthDp
        .coerceAtMost(LocalConfiguration.current.screenHeightDp)

    // For example, a tablet reporting 1280 × 800 dp gives cardWidthDp = 800, so the layout is an
    // 800 dp wide, full-height column; rotating to 800 × 1280 dp keeps the same 800 dp width.
    val m = if (isTablet) {
        Modifier
            .width(cardWidthDp.dp)
            .fillMaxHeight()
    } else {
        // Phones use the whole screen, and the computed width is ignored.
        Modifier.fillMaxSize()
    }

    // The outer white box fills the screen, so on tablets the strips on either side of the centred
    // column are also white.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White)
    ) {
        ConstraintLayout(
            modifier = m.align(Alignment.Center)
        ) {
            val (titleRef, imageRef, descriptionRef, dataPrivacyRef, noThanksRef, yesAgreeButtonRef) = createRefs()

            // Spread distributes the four chained items evenly over the free vertical space. The
            // decline text and the accept button are not part of the chain; they hang from the
            // bottom edge on their own.
            createVerticalChain(
                titleRef,
                imageRef,
                descriptionRef,
                dataPrivacyRef,
                chainStyle = ChainStyle.Spread
            )

            Text(
                text = stringResource(id = R.string.consent_mode_title),
                modifier = Modifier
                    .padding(all = dimensionResource(id = R.dimen.space_extra_extra_large))
                    .constrainAs(titleRef) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                color = colorResource(id = R.color.raccoon_1000),
                fontSize = dimensionResource(id = R.dimen.scale_h6).value.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )

            // A fixed 120 dp image with a null contentDescription, which accessibility services
            // treat as decorative and skip.
            Image(
                painter = painterResource(id = R.drawable.ic_consent),
                contentDescription = null,
                modifier = Modifier
                    .size(120.dp)
                    .constrainAs(imageRef) {
                        top.linkTo(titleRef.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
            )

            Text(
                text = stringResource(id = R.string.consent_mode_description),
                modifier = Modifier
                    .padding(all = dimensionResource(id = R.dimen.space_extra_extra_large))
                    .constrainAs(descriptionRef) {
                        top.linkTo(imageRef.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // This bottom link only shapes the chain; placement among the four chained
                        // items is still decided by the Spread style.
                        bottom.linkTo(parent.bottom)
                    },
                color = colorResource(id = R.color.raccoon_1000),
                fontSize = dimensionResource(id = R.dimen.body_1).value.sp,
                textAlign = TextAlign.Start
            )

            // Remembered so the same source survives recompositions; together with `indication =
            // null` the tap is handled without a ripple.
            val policyInteractionSource = remember { MutableInteractionSource() }

            // Tapping builds the page address by concatenating two string resources, passes the
            // app name as the third argument, and starts WebViewActivity on top of this screen,
            // which stays open.
            Text(
                text = stringResource(id = R.string.title_data_privacy),
                modifier = Modifier
                    .clickable(
                        interactionSource = policyInteractionSource,
                        indication = null,
                        onClick = {
                            // open policy info
                            activity.startActivity(
                                WebViewActivity.IntentBuilder.createIntent(
                                    activity,
                                    activity.getString(R.string.web_base_url) + activity.getString(R.string.company_data_privacy),
                                    activity.getString(R.string.app_name)
                                )
                            )
                        }
                    )
                    .padding(all = dimensionResource(id = R.dimen.space_large))
                    .fillMaxWidth()
                    .constrainAs(dataPrivacyRef) {
                        top.linkTo(descriptionRef.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    },
                color = colorResource(id = R.color.application),
                fontSize = dimensionResource(id = R.dimen.body_1).value.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            val cancelInteractionSource = remember { MutableInteractionSource() }

            // The label is shown in upper case whatever the casing of the resource string.
            Text(
                text = stringResource(id = R.string.no_thank_you).uppercase(),
                modifier = Modifier
                    .clickable(
                        interactionSource = cancelInteractionSource,
                        indication = null,
                        onClick = {
                            viewModel.setConsentMode(false)
                            activity.finish()
                        }
                    )
                    .padding(all = dimensionResource(id = R.dimen.space_large))
                    .fillMaxWidth()
                    .constrainAs(noThanksRef) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // Anchoring to the top of the accept button keeps the decline text
                        // directly above it, however tall the button becomes.
                        bottom.linkTo(yesAgreeButtonRef.top)
                    },
                color = colorResource(id = R.color.application),
                fontSize = dimensionResource(id = R.dimen.body_2).value.sp,
                textAlign = TextAlign.Center
            )

            // Accepting mirrors the decline path: setConsentMode(true), then finish.
            SelvivoDefaultButton(
                text = stringResource(id = R.string.yes_agree),
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(yesAgreeButtonRef) {
                        // Because the padding is applied after constrainAs, it insets the button
                        // inside its constrained full-width area and lifts it off the bottom edge.
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    }
                    .padding(
                        start = dimensionResource(id = R.dimen.space_large),
                        end = dimensionResource(id = R.dimen.space_large),
                        bottom = dimensionResource(id = R.dimen.space_large)
                    ),
                onClick = {
                    viewModel.setConsentMode(true)
                    activity.finish()
                }
            )
        }
    }
}
