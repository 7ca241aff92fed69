/*
 * Shows an empty-state card for the learning path screen: an icon in a tinted, raised circle, a
 * bold title, a grey subtitle and a full-width button, stacked top to bottom. The caller supplies
 * the icon, all three strings and the click callback, so the same layout can serve several empty
 * cases. The composable holds no state; it only forwards the button tap to the callback.
 */
package de.selvivo.android.app.presentation.learningpath.card

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.compose.foundation.shape.RoundedCornerShape
import de.selvivo.android.app.presentation.learningpath.common.SelvivoDefaultButton
import de.selvivo.android.hew.R

/**
 * The icon must be a drawable resource id, because it is handed to painterResource.
 */
@Composable
fun LPCardEmptyStateComposable(
    @DrawableRes icon: Int,
    title: String,
    subtitle: String,
    buttonText: String,
    onSeeActiveLPsClick: () -> Unit,
) {
    // Needed because ContextCompat.getColor takes an Android Context, unlike colorResource; the
    // same context feeds both tinted backgrounds below.
    val context = LocalContext.current

    // The outer padding keeps the card off the screen edges, with a smaller bottom gap than on the
    // other three sides.
    Card(
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.space_large),
                top = dimensionResource(R.dimen.space_large),
                end = dimensionResource(R.dimen.space_large),
                bottom = dimensionResource(R.dimen.space_extra_small)
            ),
        shape = RoundedCornerShape(dimensionResource(R.dimen.default_card_corner_radius)),
        border = null,
        elevation = dimensionResource(R.dimen.elevation_4)
    ) {

        // The tint is drawn before the inner padding, so it fills the whole card interior; on the
        // 0–255 alpha scale, 18 is about 7% opacity. Children default to Start, so each one that
        // should be centred asks for that itself.
        Column(
            modifier = Modifier
                // Faint tint of the application color (alpha 18)
                .background(
                    Color(
                        ColorUtils.setAlphaComponent(
                            ContextCompat.getColor(context, R.color.application),
                            18
                        )
                    )
                )
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.space_large)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Gives the icon circle its own shadow (4.dp) so it stands out from the equally tinted
            // column behind it.
            Surface(
                modifier = Modifier
                    .padding(bottom = dimensionResource(R.dimen.space_extra_small))
                    .align(Alignment.CenterHorizontally),
                shape = CircleShape,
                elevation = 4.dp,
            ) {
                // Background comes before padding, so the faint tint also fills the ring of
                // padding around the icon, not just the icon's area.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .background(
                            Color(
                                ColorUtils.setAlphaComponent(
                                    ContextCompat.getColor(context, R.color.application),
                                    18
                                )
                            ),
                            CircleShape
                        )
                        .padding(
                            dimensionResource(R.dimen.space_extra_small)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The icon is tinted with the full application colour, so it stands out
                    // strongly against the roughly 7% tint behind it.
                    Icon(
                        painter = painterResource(icon),
                        contentDescription = "Asset",
                        modifier = Modifier
                            .size(dimensionResource(R.dimen.ic_svg_large)),
                        tint = colorResource(id = R.color.application)
                    )
                }
            }

            // Reading the dimension's number and re-wrapping it as sp turns, for example, a 20dp
            // resource into 20.sp, so the title scales with the user's font size setting.
            Text(
                text = title,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = dimensionResource(R.dimen.space_extra_small)),
                fontSize = dimensionResource(R.dimen.scale_h6).value.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            // No bottom padding here; the Spacer below supplies the gap before the button.
            Text(
                text = subtitle,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = colorResource(id = R.color.raccoon_600),
                fontSize = dimensionResource(R.dimen.subtitle_1).value.sp,
                textAlign = TextAlign.Center
            )

            // size sets both width and height, but in a Column only the height adds vertical
            // space.
            Spacer(modifier = Modifier.size(
                dimensionResource(R.dimen.space_big)
            ))

            // The button spans the card's width, and its tap calls the caller's callback with no
            // arguments.
            SelvivoDefaultButton(
                buttonText = buttonText,
                modifier = Modifier.fillMaxWidth(),
                onClickReaction = { onSeeActiveLPsClick() }
            )
        }
    }
}
