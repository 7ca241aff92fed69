/*
 * Draws one learning-path card for a concept page and opens that page when its button is tapped.
 * The Bundle extras supply an assignment flag and a parent category id, and the CategoryItem
 * supplies the title, description, image and progress. The progress flags drive four choices
 * through the same three-way rule: the status icon, its tint, the tablet-only status label and the
 * button text. The isTablet resource flag switches the layout between the image beside the
 * description and the image below it. The button click may first call the view model's
 * activateAssignment, then always starts ConceptPageWebViewActivity with a URL built from the
 * content id.
 */
package de.selvivo.android.app.presentation.learningpath.card

import android.os.Bundle

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import coil.compose.AsyncImage

import de.selvivo.android.app.presentation.conceptpages.ConceptPageWebViewActivity
import de.selvivo.android.app.presentation.learningpath.common.SelvivoDefaultButton
import de.selvivo.android.app.presentation.learningpath.stepview.LPStepViewModel
import de.selvivo.android.hew.R
import de.selvivo.android.module.qbank.model.CategoryItem

import org.koin.androidx.compose.koinViewModel

import de.selvivo.android.app.api.ApiPaths

/**
 * The view model defaults to the Koin-provided instance, so callers pass only extras and the item;
 * it is used only inside the button click.
 */
@Composable
fun LPConceptPageCardComposable(
    extras: Bundle,
    categoryItem: CategoryItem,
    viewModel: LPStepViewModel = koinViewModel()
) {

    // An absent key reads as false, so a card opened without this extra activates the assignment
    // on every button tap.
    val hasAssignments = extras.getBoolean("assignments", false)
    // Bundle.getInt returns 0 when the key is missing, and that 0 would then be passed to
    // activateAssignment.
    val parentCategoryId = extras.getInt("param_selected_parent_category_id")
    val context = LocalContext.current
    // Read from a resource boolean, so the value follows the resource qualifiers of the current
    // device configuration.
    val isTablet = context.resources.getBoolean(R.bool.isTablet)

    // Worked example: a 400dp-wide screen gives 200dp. The phone image width is derived from this
    // below.
    val halfScreenWidth = LocalConfiguration.current.screenWidthDp.dp / 2

    val cardElevation = dimensionResource(id = R.dimen.elevation_4)

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(id = R.dimen.space_large),
                top = dimensionResource(id = R.dimen.space_extra_small),
                end = dimensionResource(id = R.dimen.space_large),
                bottom = dimensionResource(id = R.dimen.space_extra_small)
            ),
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.default_card_corner_radius)),
        elevation = cardElevation
    ) {
        ConstraintLayout {
            // top_right_corner_progress_state gets constraints only on tablets, and the title
            // links to it only when isTablet is true, so the two tablet checks must stay in step.
            val
                    (
                    header_icon_ref,
                    title_ref,
                    description_ref,
                    image_ref,
                    top_right_corner_progress_icon,
                    top_right_corner_progress_state,
                    button_ref,
                    divider_ref,
            ) = createRefs()

            // Not started / in progress / completed
            val progress = categoryItem.progress
            // Status rule: neither flag set means not started, in progress without completed means
            // in progress, and anything else means completed. For example, isInProgress=true with
            // isCompleted=true shows the check icon.
            Icon(
                painter = painterResource(
                    id = if (!progress.isInProgress && !progress.isCompleted) R.drawable.radio_button_unchecked_24px
                    else if (progress.isInProgress && !progress.isCompleted) R.drawable.ic_assignment_in_progress
                    else R.drawable.ic_check_circle_24px
                ),
                contentDescription = "Status",
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.space_extra_small),
                        top = dimensionResource(id = R.dimen.space_extra_small),
                        end = dimensionResource(id = R.dimen.space_large)
                    )
                    .constrainAs(top_right_corner_progress_icon) {
                        // Pins the status icon to the card's top-end corner; the label and the
                        // title both position themselves relative to it.
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    },
                tint = colorResource(
                    id = if (!progress.isInProgress && !progress.isCompleted) R.color.raccoon_600
                    else if (progress.isInProgress && !progress.isCompleted) R.color.le_frog_400
                    else R.color.le_frog_600
                )
            )

            // Phones show only the status icon; tablets add this text to the left of it, using the
            // same three-way rule.
            if (isTablet) {
                Text(
                    text = stringResource(
                        id = if (!progress.isInProgress && !progress.isCompleted) R.string.assignment_status_not_attempted
                        else if (progress.isInProgress && !progress.isCompleted) R.string.assignment_status_in_progress
                        else R.string.assignment_status_completed
                    ),
                    modifier = Modifier
                        .padding(top = dimensionResource(id = R.dimen.space_extra_small))
                        .constrainAs(top_right_corner_progress_state) {
                            // Linking both top and bottom to the icon centres the label vertically
                            // on it.
                            top.linkTo(top_right_corner_progress_icon.top)
                            bottom.linkTo(top_right_corner_progress_icon.bottom)
                            end.linkTo(top_right_corner_progress_icon.start)
                        },
                    color = colorResource(id = R.color.raccoon_800),
                    fontSize = dimensionResource(id = R.dimen.subtitle_1).value.sp
                )
            }

            Icon(
                painter = painterResource(id = R.drawable.ic_article_black_24dp),
                contentDescription = "Status",
                modifier = Modifier
                    .padding(dimensionResource(id = R.dimen.space_large))
                    .constrainAs(header_icon_ref) {
                        // Places the article icon at the card's start, vertically aligned with the
                        // title, which in turn is laid out to the icon's right.
                        top.linkTo(title_ref.top)
                        start.linkTo(parent.start)
                    },
                tint = colorResource(id = R.color.raccoon_800)
            )

            Text(
                text = categoryItem.content.name,
                modifier = Modifier
                    .padding(
                        top = dimensionResource(id = R.dimen.space_large),
                        end = dimensionResource(id = R.dimen.space_extra_small)
                    )
                    .constrainAs(title_ref) {
                        // The top and bottom links centre the title on the header icon. The end
                        // link is the status label on tablets and the status icon on phones.
                        top.linkTo(header_icon_ref.top)
                        start.linkTo(header_icon_ref.end)
                        bottom.linkTo(header_icon_ref.bottom)
                        end.linkTo(if (isTablet) top_right_corner_progress_state.start else top_right_corner_progress_icon.start)
                        // With fillToConstraints, the title's width spans exactly from the header
                        // icon to the status element, so long titles wrap instead of running under
                        // it.
                        width = Dimension.fillToConstraints
                    },
                color = colorResource(id = R.color.raccoon_800),
                fontSize = dimensionResource(id = R.dimen.subtitle_1).value.sp,
                fontWeight = FontWeight.Bold
            )

            // The ellipsis is always appended, even when the description is short; an empty
            // description shows just "...".
            Text(
                text = "${categoryItem.content.description}...",
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.space_large),
                        end = dimensionResource(id = R.dimen.space_large),
                        bottom = dimensionResource(id = R.dimen.space_large)
                    )
                    .constrainAs(description_ref) {
                        top.linkTo(header_icon_ref.bottom)
                        start.linkTo(parent.start)
                        // On tablets the description stops at the image so the two sit side by
                        // side. On phones it spans the whole card and the image goes below it.
                        if (isTablet) {
                            end.linkTo(image_ref.start)
                        } else {
                            end.linkTo(parent.end)
                        }
                        width = Dimension.fillToConstraints
                    },
                color = colorResource(id = R.color.raccoon_800),
                fontSize = dimensionResource(id = R.dimen.subtitle_1).value.sp
            )

            // A tablet image is 100dp wide at a 1.5 aspect ratio, so about 66.7dp tall. On a phone
            // with a 400dp screen and space_large of 16dp, the width is 200 - 32 = 168dp and the
            // height is 112dp. Crop fills that box, trimming whatever exceeds it.
            AsyncImage(
                model = categoryItem.content.imageUrl,
                contentDescription = "Image",
                modifier = if (isTablet) {
                    Modifier
                        .padding(end = dimensionResource(id = R.dimen.space_large))
                        .width(100.dp)
                        .aspectRatio(1.5f)
                        .constrainAs(image_ref) {
                            // On tablets the image top aligns with the description top, beside it
                            // at the card's end.
                            top.linkTo(description_ref.top)
                            end.linkTo(parent.end)
                        }
                } else {
                    Modifier
                        .padding(start = dimensionResource(id = R.dimen.space_large))
                        .width(halfScreenWidth - dimensionResource(id = R.dimen.space_large) * 2)
                        .aspectRatio(1.5f)
                        .constrainAs(image_ref) {
                            // On phones the image starts under the description at the card's start
                            // edge.
                            top.linkTo(description_ref.bottom)
                            start.linkTo(parent.start)
                        }
                },
                contentScale = ContentScale.Crop
            )

            Divider(
                modifier = Modifier
                    .padding(top = dimensionResource(id = R.dimen.space_large))
                    .constrainAs(divider_ref) {
                        // The divider follows the image's bottom in both layouts, and the button
                        // follows the divider, so the image decides how far down the card's lower
                        // part begins.
                        top.linkTo(image_ref.bottom)
                        start.linkTo(parent.start)
                    }
            )

            // Button text uses the same three-way progress rule as the icon: view, continue or
            // view again.
            SelvivoDefaultButton(
                text = stringResource(
                    id = if (!progress.isInProgress && !progress.isCompleted) R.string.action_view
                    else if (progress.isInProgress && !progress.isCompleted) R.string.action_continue
                    else R.string.action_view_again
                ),
                modifier = (if (!isTablet) Modifier.fillMaxWidth() else Modifier.wrapContentWidth())
                    .padding(
                        start = dimensionResource(id = R.dimen.space_large),
                        top = dimensionResource(id = R.dimen.space_extra_small),
                        end = dimensionResource(id = R.dimen.space_large),
                        bottom = dimensionResource(id = R.dimen.space_extra_small)
                    )
                    .constrainAs(button_ref) {
                        top.linkTo(divider_ref.bottom)
                        start.linkTo(parent.start)
                    }
            ) {
                // Activation is requested only when the extras do not mark the item as already
                // assigned. The page opens on every tap either way.
                if (!hasAssignments) {
                    viewModel.activateAssignment(context, parentCategoryId)
                }
                // The same content id builds the URL and is also passed to the intent as a string.
                val url = ApiPaths.conceptPageUrl(categoryItem.content.id)
                context.startActivity(
                    ConceptPageWebViewActivity.ConceptPageIntents.createIntent(context, url, categoryItem.content.id.toString())
                )
            }
        }
    }
}
