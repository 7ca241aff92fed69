/*
 * Draws a learning-path header card for a Category: an optional SVG icon, the title, the catalog
 * title, and then either a completion badge or a start/continue button that calls
 * onClickActionButton. When the description is non-empty, a collapsible section under a divider
 * opens or closes when the user taps the learn-more text or the arrow. Expansion is a nullable
 * Boolean so the first composition leaves the arrow unrotated. After a toggle, a SideEffect
 * launches an animation on a remembered Animatable, and each frame is copied into currentRotation,
 * which the arrow's rotate modifier reads.
 */
package de.selvivo.android.app.presentation.learningpath.card

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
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
import de.selvivo.android.app.presentation.learningpath.common.SelvivoDefaultButton
import de.selvivo.android.app.presentation.learningpath.common.ImageSVG
import de.selvivo.android.app.presentation.studyplanner.filter.Status
import de.selvivo.android.hew.R
import de.selvivo.android.model.Category
import kotlinx.coroutines.launch

/**
 * The only event passed out is onClickActionButton. Expanding or collapsing the description is
 * handled entirely inside the card.
 */
@Composable
fun LPHeaderCardComposable(category: Category, onClickActionButton: () -> Unit) {
    // This scope is tied to the composable, so a running arrow animation is cancelled when the
    // card leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // Stays null until the description is toggled for the first time
    var isDescriptionExpanded by remember { mutableStateOf<Boolean?>(null) }
    // The value false means the last toggle collapsed, so the arrow turns +180; true turns it
    // -180, and null never animates. For example, the first tap sets true and animates 0 to -180,
    // and the next tap sets false and animates -180 back to 0.
    val rotationDelta = if (isDescriptionExpanded == false) 180 else -180
    // A missing assignmentsDetail makes the left side null, which never equals the COMPLETED
    // string, so the start/continue button is shown.
    val isCompleted = category.assignmentsDetail?.status == Status.COMPLETED.status

    // currentRotation is the angle that is drawn. Every animation frame writes to it, while the
    // Animatable below keeps the animation's own state.
    var currentRotation by remember { mutableFloatStateOf(0f) }
    // remember has no key, so the Animatable is seeded from currentRotation only on the first
    // composition.
    val rotation = remember {
        Animatable(currentRotation)
    }
    // This comes from a bool resource, so it follows the resource qualifiers of the running
    // configuration. Here it only picks the icon size.
    val isTablet = LocalContext.current.resources.getBoolean(R.bool.isTablet)
    val rotationTimeMs = 250

    // Rotates the expand arrow once the description has been toggled
    SideEffect {
        // SideEffect runs after every successful composition, and this null check is what keeps
        // the arrow still before the first toggle. Once the state is non-null, each composition
        // launches animateTo toward currentRotation plus the delta.
        if (isDescriptionExpanded != null) {
            coroutineScope.launch {
                rotation.animateTo(
                    targetValue = currentRotation + rotationDelta,
                    animationSpec = tween(durationMillis = rotationTimeMs)
                ) {
                    // value is the Animatable's current value inside this block. Writing it to
                    // state recomposes the arrow Icon with the new angle.
                    currentRotation = value
                }
            }
        }
    }

    Card(
        elevation = dimensionResource(R.dimen.elevation_4),
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.space_large),
            end = dimensionResource(R.dimen.space_large),
            top = dimensionResource(R.dimen.space_extra_small),
            bottom = dimensionResource(R.dimen.space_extra_small)
        ),
        shape = RoundedCornerShape(dimensionResource(R.dimen.default_card_corner_radius))
    ) {
        Column {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(R.dimen.space_large))
            ) {
                val (title_ref, subtitle_ref, image_ref, button_ref) = createRefs()
                // With no icon URL nothing is drawn for image_ref, and the title and button
                // constraints below switch to parent or subtitle anchors instead.
                category.icon?.let {
                    ImageSVG(
                        modifier = Modifier
                            .padding(end = dimensionResource(R.dimen.space_large))
                            .size(if (isTablet) 124.dp else 64.dp)
                            .constrainAs(image_ref) {
                                top.linkTo(parent.top)
                                start.linkTo(parent.start)
                            },
                        url = it
                    )
                }

                Text(
                    text = category.title,
                    modifier = Modifier.constrainAs(title_ref) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                        if (category.icon == null) {
                            start.linkTo(parent.start)
                        } else {
                            start.linkTo(image_ref.end)
                        }
                        // fillToConstraints stretches the title from its start anchor to the
                        // parent end, so a long title wraps within that span.
                        width = Dimension.fillToConstraints
                    },
                    fontSize = dimensionResource(R.dimen.scale_h6).value.sp
                )

                // The subtitle starts where the title starts, so it moves right together with the
                // title when the icon is present.
                Text(
                    text = category.catalog.title,
                    modifier = Modifier.constrainAs(subtitle_ref) {
                        top.linkTo(title_ref.bottom)
                        start.linkTo(title_ref.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    },
                    color = colorResource(R.color.raccoon_600),
                    fontSize = dimensionResource(R.dimen.subtitle_2).value.sp
                )

                // Completed categories get a non-clickable badge in place of the action button, so
                // onClickActionButton cannot fire for them from this card.
                if (isCompleted) {
                    Card(
                        shape = RoundedCornerShape(dimensionResource(R.dimen.dialog_card_corner_radius)),
                        backgroundColor = colorResource(R.color.le_frog_100),
                        modifier = Modifier
                            .padding(top = dimensionResource(R.dimen.space_large))
                            .wrapContentSize()
                            .constrainAs(button_ref) {
                                // With an icon, the badge goes below the image; without one, it
                                // goes below the subtitle. The button branch repeats the same
                                // rule.
                                if (category.icon == null) {
                                    top.linkTo(subtitle_ref.bottom)
                                } else {
                                    top.linkTo(image_ref.bottom)
                                }
                                start.linkTo(parent.start)
                            },
                        elevation = 0.dp
                    ) {
                        headerCardContent()
                    }
                } else {
                    // The label reads continue when category.hasAssignments() is true and start
                    // otherwise. Both labels call the same callback.
                    SelvivoDefaultButton(
                        text = stringResource(
                            if (category.hasAssignments()) R.string.action_continue else R.string.action_start
                        ),
                        modifier = Modifier
                            .padding(top = dimensionResource(R.dimen.space_large))
                            .fillMaxWidth()
                            .constrainAs(button_ref) {
                                if (category.icon == null) {
                                    top.linkTo(subtitle_ref.bottom)
                                } else {
                                    top.linkTo(image_ref.bottom)
                                }
                                start.linkTo(parent.start)
                            },
                        onClick = { onClickActionButton() })
                }
            }

            val description = category.description
            // The description block needs text that is both non-null and non-empty. Otherwise the
            // divider, the learn-more row and the arrow are all left out.
            if (description != null) {
                if (description.isNotEmpty()) {
                    // animateContentSize animates this layout's height when the AnimatedVisibility
                    // child appears or disappears.
                    ConstraintLayout(modifier = Modifier.animateContentSize()) {
                        val (divider_ref, drawableStart_ref, drawableEnd_ref, info_text_ref, description_ref) =
                            createRefs()

                        Divider(modifier = Modifier.constrainAs(divider_ref) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                        })

                        Image(
                            painter = painterResource(R.drawable.ic_information_outline),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(
                                    start = dimensionResource(R.dimen.space_large),
                                    top = dimensionResource(R.dimen.space_large),
                                    end = dimensionResource(R.dimen.space_extra_small),
                                    bottom = dimensionResource(R.dimen.space_extra_small)
                                )
                                .constrainAs(drawableStart_ref) {
                                    top.linkTo(parent.top)
                                    start.linkTo(parent.start)
                                }
                        )

                        // learn_more_about is used as a format pattern, with the category title as
                        // its argument.
                        Text(
                            text = String.format(stringResource(R.string.learn_more_about), category.title),
                            modifier = Modifier
                                .clickable {
                                    // null counts as collapsed, so the first tap gives true and
                                    // later taps negate the value. The IconButton below uses the
                                    // identical expression, so both controls toggle the same
                                    // state.
                                    isDescriptionExpanded =
                                        if (isDescriptionExpanded == null) true else !isDescriptionExpanded!!
                                }
                                .padding(
                                    top = dimensionResource(R.dimen.space_large),
                                    bottom = dimensionResource(R.dimen.space_large)
                                )
                                .constrainAs(info_text_ref) {
                                    top.linkTo(parent.top)
                                    start.linkTo(drawableStart_ref.end)
                                    end.linkTo(drawableEnd_ref.start)
                                    width = Dimension.fillToConstraints
                                },
                            fontSize = dimensionResource(R.dimen.subtitle_2).value.sp
                        )

                        // The description is visible only when the value is true; both null and
                        // false keep it hidden.
                        AnimatedVisibility(
                            visible = isDescriptionExpanded == true,
                            modifier = Modifier.constrainAs(description_ref) {
                                top.linkTo(info_text_ref.bottom)
                                start.linkTo(drawableStart_ref.end)
                                end.linkTo(drawableEnd_ref.start)
                                bottom.linkTo(parent.bottom)
                                width = Dimension.fillToConstraints
                            }
                        ) {
                            Text(
                                text = description,
                                modifier = Modifier.padding(bottom = dimensionResource(R.dimen.space_extra_small)),
                                fontSize = dimensionResource(R.dimen.subtitle_2).value.sp
                            )
                        }

                        IconButton(
                            onClick = {
                                isDescriptionExpanded =
                                    if (isDescriptionExpanded == null) true else !isDescriptionExpanded!!
                            },
                            modifier = Modifier
                                .padding(
                                    start = dimensionResource(R.dimen.space_extra_small),
                                    end = dimensionResource(R.dimen.space_large),
                                    top = dimensionResource(R.dimen.space_extra_small)
                                )
                                .constrainAs(drawableEnd_ref) {
                                    top.linkTo(parent.top)
                                    end.linkTo(parent.end)
                                }
                        ) {
                            // The arrow's angle comes from currentRotation, not from
                            // isDescriptionExpanded, so it changes only through the animation.
                            Icon(
                                painter = painterResource(R.drawable.ic_baseline_keyboard_arrow_down),
                                contentDescription = null,
                                modifier = Modifier.rotate(currentRotation)
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Badge content for completed categories: a crown image followed by the completed text. The row
 * padding is positional (start, top, end, bottom), giving large horizontal and extra-small
 * vertical space.
 */
val headerCardContent: @Composable () -> Unit = {
    val start = dimensionResource(R.dimen.space_large)
    val end = dimensionResource(R.dimen.space_large)
    val modifier = Modifier.padding(
        start,
        dimensionResource(R.dimen.space_extra_small), end,
        dimensionResource(R.dimen.space_extra_small))
    // Row layout: crown icon followed by the completion text
    Row(modifier) {
        Image(
            painterResource(R.drawable.ic_crown), null)
        val verticalAlignment = Alignment.CenterVertically
        // align is the RowScope modifier that centres the text vertically against the crown image.
        // The Text arguments after the string are, by position, modifier, color and fontSize.
        val textModifier = Modifier.align(verticalAlignment).padding(
            start = dimensionResource(R.dimen.space_extra_small))
        Text(
            stringResource(R.string.completed_learning_path_text),
            textModifier,
            colorResource(R.color.raccoon_700),
            dimensionResource(R.dimen.subtitle_2).value.sp)
    }
}
