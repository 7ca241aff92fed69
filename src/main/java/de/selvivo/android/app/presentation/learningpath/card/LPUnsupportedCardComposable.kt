/*
 * Renders a placeholder card for a learning-path item whose content type cannot be shown in place,
 * with a button that opens the item on the web instead. The three ids passed in are used only when
 * the button is clicked, to build the web address. A ConstraintLayout stacks the header icon and
 * title, a highlighted description row, a divider and the button from top to bottom, each linked
 * to the element above it. The isTablet resource flag only changes the button's width.
 */
package de.selvivo.android.app.presentation.learningpath.card

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import de.selvivo.android.app.presentation.learningpath.common.SelvivoDefaultButton
import de.selvivo.android.hew.R

@Composable
fun LPUnsupportedCardComposable(
    parentCategoryId: Int,
    categoryId: Int,
    catalogId: Int,
) {
    val context = LocalContext.current
    // Read from a boolean resource, so its value follows whichever resource configuration the
    // device resolves; it is used only to choose the button's sizing further down.
    val isTablet = context.resources.getBoolean(R.bool.isTablet)
    // Horizontal padding uses the large spacing and vertical padding the extra-small spacing, so
    // the card keeps wide side margins but little space above and below.
    Card(
        elevation = dimensionResource(id = R.dimen.elevation_4),
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.default_card_corner_radius)),
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(
                start = dimensionResource(id = R.dimen.space_large),
                top = dimensionResource(id = R.dimen.space_extra_small),
                end = dimensionResource(id = R.dimen.space_large),
                bottom = dimensionResource(id = R.dimen.space_extra_small),
            )
    ) {
        ConstraintLayout {
            // All five refs are created up front so an element can be constrained to one composed
            // after it, as the icon is linked to the title before the title appears.
            val (headerIconRef, titleRef, descriptionRef, buttonRef, dividerRef) = createRefs()
            Icon(
                painter = painterResource(id = R.drawable.ic_unsupported_content),
                contentDescription = "Status",
                modifier = Modifier
                    .padding(all = dimensionResource(id = R.dimen.space_large))
                    .constrainAs(headerIconRef) {
                        top.linkTo(titleRef.top)
                        start.linkTo(parent.start)
                    },
                tint = colorResource(id = R.color.raccoon_800),
            )
            Text(
                text = stringResource(R.string.unsupported_type),
                modifier = Modifier
                    .padding(
                        top = dimensionResource(id = R.dimen.space_large),
                        end = dimensionResource(id = R.dimen.space_extra_small)
                    )
                    .constrainAs(titleRef) {
                        // Linking both top and bottom to the icon centres the title vertically
                        // against the icon, and its start edge sits right after the icon's padded
                        // bounds.
                        top.linkTo(headerIconRef.top)
                        start.linkTo(headerIconRef.end)
                        bottom.linkTo(headerIconRef.bottom)
                        width = Dimension.fillToConstraints
                    },
                color = colorResource(id = R.color.raccoon_800),
                fontSize = dimensionResource(id = R.dimen.subtitle_1).value.sp
            )

            // The padding comes before the background, so the coloured rounded box is drawn inside
            // the padding and is inset by the large spacing on both sides instead of reaching the
            // card edges.
            Row(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.space_large),
                        end = dimensionResource(id = R.dimen.space_large)
                    )
                    .background(
                        color = colorResource(id = R.color.cosmopolitan_100),
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.dialog_card_corner_radius))
                    )
                    .constrainAs(descriptionRef) {
                        // Placed under the header icon rather than the title, and pinned to the
                        // parent's start edge.
                        top.linkTo(headerIconRef.bottom)
                        start.linkTo(parent.start)
                    },
            ) {
                // The icon and the description text share the same colour resource, so the row
                // reads as one highlighted notice.
                Icon(
                    painter = painterResource(id = R.drawable.ic_error_24px),
                    contentDescription = "Status",
                    modifier = Modifier.padding(
                        start = dimensionResource(id = R.dimen.space_large),
                        top = dimensionResource(id = R.dimen.space_large),
                        end = dimensionResource(id = R.dimen.space_extra_small),
                        bottom = dimensionResource(id = R.dimen.space_large)
                    ),
                    tint = colorResource(id = R.color.cosmopolitan_600),
                )
                Text(
                    text = stringResource(R.string.unsupported_type_description),
                    modifier = Modifier.padding(
                        top = dimensionResource(id = R.dimen.space_large),
                        end = dimensionResource(id = R.dimen.space_large),
                        bottom = dimensionResource(id = R.dimen.space_large)
                    ),
                    color = colorResource(id = R.color.cosmopolitan_600),
                    fontSize = dimensionResource(id = R.dimen.subtitle_1).value.sp
                )
            }

            // The divider hangs off the description row's bottom, so a longer wrapped description
            // pushes the divider and button down with it.
            Divider(
                modifier = Modifier
                    .padding(top = dimensionResource(id = R.dimen.space_large))
                    .constrainAs(dividerRef) {
                        top.linkTo(descriptionRef.bottom)
                        start.linkTo(parent.start)
                    }
            )

            SelvivoDefaultButton(
                text = stringResource(R.string.open_webpage),
                modifier = (if (!isTablet) Modifier.fillMaxWidth(1f) else Modifier.wrapContentSize())
                    .padding(
                        start = dimensionResource(id = R.dimen.space_large),
                        top = dimensionResource(id = R.dimen.space_extra_small),
                        end = dimensionResource(id = R.dimen.space_large),
                        bottom = dimensionResource(id = R.dimen.space_extra_small)
                    )
                    .constrainAs(buttonRef) {
                        top.linkTo(dividerRef.bottom)
                        start.linkTo(parent.start)
                    },
                onClick = {
                    // Opens the item's learning-path page in the browser
                    val str = "https://learning.example/#/learning-path/l/$catalogId/$parentCategoryId/$categoryId"
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(str)
                    )
                    try {
                        // Hands the ACTION_VIEW intent to whichever app can open the address;
                        // ActivityNotFoundException is caught, so a device with no such app does
                        // not throw from the click handler.
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                    }
                })
        }
    }
}
