/*
 * Renders one learning-path category as a clickable card with an icon, title, catalog title,
 * options menu, due-date badge, percentage label with status icon, and progress bar, all placed by
 * one ConstraintLayout. The layout branches on a tablet flag read from resources. Tablets stack a
 * centered 124 dp icon and a divider above the title, while phones put a 64 dp icon to the left of
 * the title and subtitle. The card's only local state is whether the options menu is open, and
 * every user action goes back to the caller through the three callbacks. getStatusColor turns the
 * status string into a color resource that is used for both the badge border and its text.
 */
package de.selvivo.android.app.presentation.learningpath.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import de.selvivo.android.app.presentation.learningpath.common.ImageSVG
import de.selvivo.android.app.presentation.studyplanner.filter.Status
import de.selvivo.android.hew.R
import de.selvivo.android.model.Category

import app.util.formatDueDate

/**
 * The default modifier gives large horizontal and extra-small vertical padding; a caller who
 * passes any modifier replaces that padding instead of adding to it.
 */
@Composable
fun LPCardComposable(
    modifier: Modifier = Modifier.padding(PaddingValues(
        dimensionResource(R.dimen.space_large),
        dimensionResource(R.dimen.space_extra_small),
        dimensionResource(R.dimen.space_large),
        dimensionResource(R.dimen.space_extra_small),
    )),
    category: Category,
    onClick: () -> Unit,
    onClickRemoveFromStudyPlanner: () -> Unit,
    onClickEditDueDate: () -> Unit,
) {
    val context = LocalContext.current
    // The tablet flag is a boolean resource, so it is chosen by resource configuration rather than
    // measured from the screen at runtime.
    val isTablet = context.resources.getBoolean(R.bool.isTablet)
    // Wrapped in remember so it survives recomposition, but kept per card: the options button sets
    // it true, and dismissing or picking either menu item sets it back to false.
    var showOptionsMenu by remember { mutableStateOf(false) }

    Card(
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(R.dimen.default_card_corner_radius)),
        elevation = dimensionResource(
            R.dimen.elevation_4
        ),
    )
    {
        // A tap on the card body calls onClick, while the options button and menu items handle
        // their own taps.
        Surface(modifier = Modifier.clickable { onClick() }) {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(R.dimen.space_large))
            ) {
                // All references are created up front so any constraint can name a sibling
                // declared later, e.g. the title ends at the options button that is built further
                // down.
                val (
                    image_divider_ref,
                    image_ref,
                    title_ref,
                    subtitle_ref,
                    options_button_ref,
                    due_date_ref,
                    progress_text_ref,
                    lp_progress_indicator_ref,
                    lp_progress_bar_ref,
                ) = createRefs()

                // The icon and, on tablets, the divider beneath it are only emitted when the
                // category has an icon URL.
                if (category.icon != null) {
                    ImageSVG(
                        modifier = if (isTablet) {
                            // On tablets the image sits on top, centered across the card
                            Modifier
                                .size(124.dp)
                                .constrainAs(image_ref) {
                                    top.linkTo(parent.top)
                                    start.linkTo(parent.start)
                                    end.linkTo(parent.end)
                                }
                        } else {
                            // On phones the image sits left of the title and subtitle
                            Modifier
                                .size(64.dp)
                                .constrainAs(image_ref) {
                                    start.linkTo(parent.start)
                                    top.linkTo(title_ref.top)
                                    // Linking from the title's top to the subtitle's bottom
                                    // centers the phone icon vertically against the two text
                                    // lines.
                                    bottom.linkTo(subtitle_ref.bottom)
                                }
                                .padding(
                                    end = dimensionResource(R.dimen.space_large),
                                    bottom = dimensionResource(R.dimen.space_large),
                                )
                        },
                        url = category.icon,
                    )
                    // The divider separates the top-centered icon from the text; phones have no
                    // divider because the icon sits beside the text.
                    if (isTablet) {
                        Divider(
                            modifier = Modifier
                                .padding(
                                    top = dimensionResource(R.dimen.space_large),
                                    bottom = dimensionResource(R.dimen.space_large),
                                )
                                .constrainAs(image_divider_ref) {
                                    start.linkTo(parent.start)
                                    end.linkTo(parent.end)
                                    top.linkTo(image_ref.bottom)
                                }
                        )
                    }
                }

                Text(
                    text = category.title,
                    modifier = Modifier.constrainAs(title_ref) {
                        // Tablets start the title below the divider at the left edge; phones start
                        // it right of the icon when the icon URL is non-empty, otherwise at the
                        // left edge, and pin it to the top.
                        if (isTablet) {
                            top.linkTo(image_divider_ref.bottom)
                            start.linkTo(parent.start)
                        } else {
                            val icon = category.icon
                            if (!icon.isNullOrEmpty()) {
                                start.linkTo(image_ref.end)
                            } else {
                                start.linkTo(parent.start)
                            }
                            top.linkTo(parent.top)
                        }
                        // Ending at the options button with fillToConstraints gives the title
                        // exactly the width between its start and the button, so long titles wrap
                        // instead of running under the menu button.
                        end.linkTo(options_button_ref.start)
                        width = Dimension.fillToConstraints
                    },
                    fontSize = dimensionResource(R.dimen.scale_h6).value.sp,
                )

                // The catalog title lines up with the title's start; its large bottom padding
                // keeps space above the progress row.
                Text(
                    text = category.catalog.title,
                    modifier = Modifier
                        .padding(bottom = dimensionResource(R.dimen.space_extra_extra_large))
                        .constrainAs(subtitle_ref) {
                            top.linkTo(title_ref.bottom)
                            start.linkTo(title_ref.start)
                            // Only phones tie the subtitle's bottom to the status icon's top,
                            // which fixes the vertical chain text → status row → bar; on tablets
                            // the subtitle hangs from the title alone.
                            if (!isTablet) {
                                bottom.linkTo(lp_progress_indicator_ref.top)
                            }
                        },
                    color = colorResource(R.color.raccoon_600),
                    fontSize = dimensionResource(R.dimen.subtitle_1).value.sp,
                )

                // The Box pins the button top-right and also anchors the DropdownMenu, so the menu
                // opens next to the button.
                Box(
                    modifier = Modifier.constrainAs(options_button_ref) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    }
                ) {
                    IconButton(
                        onClick = { showOptionsMenu = true },
                        modifier = Modifier.size(dimensionResource(R.dimen.space_extra_extra_large)),
                    ) {
                        optionsIcon()
                    }
                    DropdownMenu(
                        expanded = showOptionsMenu,
                        onDismissRequest = { showOptionsMenu = false },
                    ) {
                        // Each item runs the caller's callback first and then closes the menu, so
                        // the menu never stays open after an action.
                        DropdownMenuItem(onClick = {
                            onClickEditDueDate()
                            showOptionsMenu = false
                        }) {
                            editDueDateItem()
                        }
                        DropdownMenuItem(onClick = {
                            onClickRemoveFromStudyPlanner()
                            showOptionsMenu = false
                        }) {
                            removeFromPlannerItem()
                        }
                    }
                }

                // %d requires an integer progress value and %% prints a literal percent sign, so
                // 45 becomes "45%". The label is centered vertically on the status icon and sits
                // just to its left.
                Text(
                    text = String.format("%d%%", category.assignmentsDetail.progress),
                    modifier = Modifier
                        .constrainAs(progress_text_ref) {
                            top.linkTo(lp_progress_indicator_ref.top)
                            bottom.linkTo(lp_progress_indicator_ref.bottom)
                            end.linkTo(lp_progress_indicator_ref.start)
                        }
                        .padding(end = dimensionResource(R.dimen.space_micro)),
                    color = colorResource(R.color.raccoon_600),
                    fontSize = dimensionResource(R.dimen.body_2).value.sp,
                )

                // The badge is only drawn when a due date exists; it sits at the left edge
                // directly above the progress bar, on the same row as the status icon.
                if (category.assignmentsDetail.dueDate != null) {
                    // Due date badge, framed in the color of the assignment status
                    Surface(
                        modifier = Modifier
                            .constrainAs(due_date_ref) {
                                bottom.linkTo(lp_progress_bar_ref.top)
                                start.linkTo(parent.start)
                            }
                            .border(
                                1.dp,
                                colorResource(getStatusColor(category.assignmentsDetail.status)),
                                RoundedCornerShape(dimensionResource(R.dimen.large_card_corner_radius)),
                            )
                            .padding(
                                start = dimensionResource(R.dimen.space_extra_small),
                                top = dimensionResource(R.dimen.space_extra_micro),
                                end = dimensionResource(R.dimen.space_extra_small),
                                bottom = dimensionResource(R.dimen.space_extra_micro),
                            ),
                    ) {
                        Text(
                            text = LocalContext.current.formatDueDate(category.assignmentsDetail.dueDate),
                            modifier = Modifier,
                            color = colorResource(getStatusColor(category.assignmentsDetail.status)),
                            fontSize = dimensionResource(R.dimen.body_2).value.sp,
                        )
                    }
                }

                // The status string is compared with each Status entry's status value. An
                // unrecognised string falls back to the not-attempted icon, and OVERDUE uses the
                // ic_assignment_not_in_progress drawable.
                val statusIcon = when (category.assignmentsDetail.status) {
                    Status.IN_PROGRESS.status -> R.drawable.ic_assignment_in_progress
                    Status.NOT_ATTEMPTED.status -> R.drawable.ic_assignment_not_attempted
                    Status.COMPLETED.status -> R.drawable.ic_assignment_completed
                    Status.NOT_ON_TRACK.status -> R.drawable.ic_assignment_not_on_track
                    Status.OVERDUE.status -> R.drawable.ic_assignment_not_in_progress
                    else -> R.drawable.ic_assignment_not_attempted
                }
                // Anchored bottom-right just above the progress bar, this icon is the reference
                // point for the percentage label to its left.
                Image(
                    painter = painterResource(statusIcon),
                    contentDescription = "Status",
                    modifier = Modifier.constrainAs(lp_progress_indicator_ref) {
                        end.linkTo(parent.end)
                        bottom.linkTo(lp_progress_bar_ref.top)
                    },
                )

                // Converts the integer percentage to the 0..1 fraction the indicator expects, e.g.
                // 45 / 100f = 0.45 fills 45 % of the bar. The bar spans the full width at the
                // bottom, and its top padding separates it from the badge and status row above.
                LinearProgressIndicator(
                    progress = category.assignmentsDetail.progress / 100f,
                    modifier = Modifier
                        .fillMaxWidth()
                        .constrainAs(lp_progress_bar_ref) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                        }
                        .padding(top = dimensionResource(R.dimen.space_large)),
                    backgroundColor = colorResource(R.color.raccoon_300),
                    color = colorResource(R.color.le_frog_600),
                )
            }
        }
    }
}

/**
 * Returns a color resource id, not a color; callers resolve it with colorResource. Any unmatched
 * status yields raccoon_600, the same as NOT_ATTEMPTED, so the badge always gets a color.
 */
fun getStatusColor(
    status: String,
) : Int = when(status) {
    Status.NOT_ATTEMPTED.status -> R.color.raccoon_600
    Status.IN_PROGRESS.status -> R.color.le_frog_500
    Status.OVERDUE.status -> R.color.cosmopolitan_600
    Status.NOT_ON_TRACK.status -> R.color.the_bee_600
    Status.COMPLETED.status -> R.color.le_frog_600
    else -> R.color.raccoon_600
}
