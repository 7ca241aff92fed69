/*
 * Draws one catalog card for a Category: a rounded, elevated Surface holds a ConstraintLayout with
 * an icon, a title and an add-to-study-planner button. Tapping the card runs onClick, and the
 * button runs onClickAddToStudyPlanner. The isTablet boolean resource picks the layout. On tablets
 * the icon sits centred above a divider, with the title under it. On phones a smaller icon sits
 * left of the title. The icon views appear only when the category has a non-null, non-empty icon,
 * and the title's constraints point at the divider or image only in that same case.
 */
package de.selvivo.android.app.presentation.learningpath.card

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.compose.foundation.shape.RoundedCornerShape
import de.selvivo.android.app.presentation.learningpath.common.ImageSVG
import de.selvivo.android.app.presentation.learningpath.common.SelvivoOutlinedButton
import de.selvivo.android.hew.R
import de.selvivo.android.model.Category

/**
 * The default padding lives in the modifier parameter, so a caller who passes its own modifier
 * also drops this outer spacing around the Surface.
 */
@Composable
fun LPCardCatalogComposable(
    modifier: Modifier = Modifier.padding(
        start = dimensionResource(id = R.dimen.space_large),
        top = dimensionResource(id = R.dimen.space_extra_small),
        end = dimensionResource(id = R.dimen.space_large),
        bottom = dimensionResource(id = R.dimen.space_extra_small)
    ),
    category: Category,
    onClick: () -> Unit,
    onClickAddToStudyPlanner: () -> Unit
) {
    val context = LocalContext.current
    // The resource system picks this flag by device configuration, and every layout branch below
    // depends on it.
    val isTablet = context.resources.getBoolean(R.bool.isTablet)

    // The tablet padding has no start value because that image is centred between both parent
    // edges. The phone padding adds a start inset to keep the icon off the card's left edge.
    val cardImagePaddings = if (isTablet) {
        PaddingValues(
            top = dimensionResource(id = R.dimen.space_large),
            bottom = dimensionResource(id = R.dimen.space_large),
        )
    } else {
        PaddingValues(
            start = dimensionResource(id = R.dimen.space_large),
            top = dimensionResource(id = R.dimen.space_large),
            bottom = dimensionResource(id = R.dimen.space_large),
        )
    }
    val elevation = dimensionResource(R.dimen.elevation_4)
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(R.dimen.default_card_corner_radius)),
        elevation = elevation,
    ) {
        // The click handler sits on the whole layout inside the Surface, so a tap on the icon,
        // title or empty space calls onClick.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
        ) {
            // All four references are always created, but the image is placed only when an icon
            // exists, and the divider only on tablets with an icon.
            val (image, divider, title, button) = createRefs()
            if (category.icon != null && category.icon.isNotEmpty()) {
                if (isTablet) {
                    // On a tablet the 124dp image is linked to both parent start and end, which
                    // centres it horizontally at the top.
                    ImageSVG(
                        modifier = Modifier
                            .width(124.dp)
                            .padding(cardImagePaddings)
                            .constrainAs(image) {
                                top.linkTo(parent.top)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            },
                        url = category.icon
                    )
                    Divider(
                        modifier = Modifier
                            .constrainAs(divider) {
                                top.linkTo(image.bottom)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            }
                    )
                } else {
                    // On a phone the 64dp icon links its top and bottom to the title's, so it
                    // stays vertically centred beside the title however many lines the title
                    // takes.
                    ImageSVG(
                        modifier = Modifier
                            .width(64.dp)
                            .padding(cardImagePaddings)
                            .constrainAs(image) {
                                top.linkTo(title.top)
                                bottom.linkTo(title.bottom)
                                start.linkTo(parent.start)
                            },
                        url = category.icon
                    )
                }
            }

            Text(
                modifier = Modifier
                    .padding(dimensionResource(id = R.dimen.space_large))
                    .constrainAs(title) {
                        if (isTablet) {
                            // Below the divider when an icon is shown, else at the top
                            if (category.icon != null && category.icon.isNotEmpty()) {
                                // The title must follow the divider here, because the divider is
                                // only composed in this same icon-present case.
                                top.linkTo(divider.bottom)
                            } else {
                                top.linkTo(parent.top)
                            }
                            start.linkTo(parent.start)
                            // fillToConstraints stretches the title across the space between
                            // parent start and end.
                            width = Dimension.fillToConstraints
                        } else {
                            top.linkTo(parent.top)
                            if (category.icon != null && category.icon.isNotEmpty()) {
                                start.linkTo(image.end)
                            } else {
                                start.linkTo(parent.start)
                            }
                            // preferredWrapContent lets a short title wrap its text, while a long
                            // one is still kept within the start and end anchors.
                            width = Dimension.preferredWrapContent
                        }
                        end.linkTo(parent.end)
                        // The title's height fills the space between its top anchor and the
                        // button. Text beyond three lines is cut off with an ellipsis.
                        bottom.linkTo(button.top)
                        height = Dimension.fillToConstraints
                    },
                text = category.title,
                textAlign = TextAlign.Start,
                fontSize = dimensionResource(id = R.dimen.scale_h6).value.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )

            // The button spans the full card width and is pinned to the bottom, and it serves as
            // the lower anchor for the title.
            SelvivoOutlinedButton(
                text= stringResource(id = R.string.add_to_study_planner),
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(dimensionResource(id = R.dimen.space_large))
                    .constrainAs(button) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    },
                drawableStart = R.drawable.ic_assignment_black_24dp,
                onClick = onClickAddToStudyPlanner
            )
        }
    }
}
