/*
 * Full-screen placeholder for a missing connection: an icon, a bold title and a message stacked as
 * a packed vertical chain centred on a tappable background. A tap re-checks connectivity through
 * the application singleton; when connected it calls the caller's onClick, otherwise it shows a
 * toast through the Koin-provided UiMessages.
 */
package de.selvivo.android.app.presentation.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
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

import de.selvivo.android.SelvivoApplication
import de.selvivo.android.hew.R

import app.core2.UiMessages

import org.koin.compose.koinInject

@Composable
fun NoInternetConnectionComposable(
    onClick: () -> Unit
) {
    val context = LocalContext.current
    val application = SelvivoApplication.instance
    val uiMessagesHandler: UiMessages = koinInject()

    // stringResource is composable and cannot be called inside the click lambda, so the text is
    // resolved here and captured.
    val noConnectionToastText =
        stringResource(R.string.message_swipe_to_refresh_no_connection)

    // fillMaxSize makes the whole screen the tap target; isConnected is evaluated on every tap
    // rather than once at composition, so a connection regained after rendering is picked up.
    val modifier = Modifier
        .fillMaxSize()
        .clickable {
            // Retry only when a connection is available, otherwise tell the user
            if (application.isConnected()) {
                onClick()
            } else {
                uiMessagesHandler.showToast(context, noConnectionToastText)
            }
        }
        .background(color = colorResource(id = R.color.raccoon_100))
    ConstraintLayout(modifier = modifier) {
        val (iconRef, titleRef, messageText) = createRefs()
        // Packed keeps icon, title and message together as one group, centred between the chain's
        // ends at the parent's top and bottom.
        createVerticalChain(iconRef, titleRef, messageText, chainStyle = ChainStyle.Packed)

        Icon(
            modifier = Modifier
                .size(120.dp)
                .constrainAs(iconRef) {
                    top.linkTo(anchor = parent.top)
                    bottom.linkTo(anchor = parent.bottom)
                    // Start and end links to the parent centre each element horizontally; the same
                    // holds for both texts.
                    start.linkTo(anchor = parent.start)
                    end.linkTo(anchor = parent.end)
                },
            painter = painterResource(id = R.drawable.ic_autorenew_black_24dp),
            contentDescription = null,
            tint = colorResource(id = R.color.raccoon_600)
        )
        // The font size reuses the dimen's dp number as sp, so a 16dp dimen becomes 16.sp and
        // scales with the user's font setting; the top padding spaces the title from the icon.
        Text(
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.space_large))
                .constrainAs(titleRef) {
                    top.linkTo(anchor = iconRef.bottom)
                    start.linkTo(anchor = parent.start)
                    end.linkTo(anchor = parent.end)
                },
            text = stringResource(id = R.string.no_internet_connection),
            color = colorResource(id = R.color.raccoon_900),
            fontSize = dimensionResource(id = R.dimen.subtitle_1).value.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Text(
            modifier = Modifier
                .padding(dimensionResource(id = R.dimen.space_extra_small))
                .constrainAs(messageText) {
                    top.linkTo(anchor = titleRef.bottom)
                    start.linkTo(anchor = parent.start)
                    end.linkTo(anchor = parent.end)
                    // Linking the message to the parent bottom closes the chain so it can centre
                    // the group.
                    bottom.linkTo(anchor = parent.bottom)
                },
            text = stringResource(id = R.string.message_internet_connection_attempt),
            color = colorResource(id = R.color.raccoon_600),
            fontSize = dimensionResource(id = R.dimen.body_2).value.sp,
            textAlign = TextAlign.Center
        )
    }
}
