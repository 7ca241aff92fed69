/*
 * Draws a learning-path progress card whose top section depends on whether assignment details
 * exist. With details, it shows an outlined box with a status icon, a status label, the due date
 * and an options menu. Without them, it shows an add-to-study-planner button. Below either one, a
 * percentage, an uppercase caption and a small circular indicator show progress, taken from the
 * assignment first, then the question progress, then zero. The caller owns every action through
 * the three callbacks, and the only local state is whether the menu is open and which status icon
 * and label were picked from the status string.
 */
package de.selvivo.android.app.presentation.learningpath.card

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.progressSemantics
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import de.selvivo.android.app.presentation.learningpath.common.SelvivoOutlinedButton
import de.selvivo.android.app.presentation.studyplanner.filter.Status
import de.selvivo.android.hew.R
import de.selvivo.android.module.qbank.model.ExamInfo
import de.selvivo.android.module.qbank.model.QuestionProgress
import util.DateUtils

/**
 * A null assignmentsDetails selects the add-to-planner branch and hides the menu. A null
 * progressDetails matters only when the assignment progress is also missing; then the card shows
 * 0.
 */
@Composable
fun LPCardProgressComposable(
    assignmentsDetails: ExamInfo?,
    progressDetails: QuestionProgress?,
    onClickRemove: (() -> Unit),
    onClickEditDueDate: (() -> Unit),
    onClickAddToStudyPlanner: (() -> Unit),
) {
    val isAssigned = assignmentsDetails != null
    // This is remembered without a key, so an open menu stays open across recompositions until an
    // item is chosen or the menu is dismissed.
    var showOptionsMenu by remember { mutableStateOf(false) }
    val status = assignmentsDetails?.status

    // These are remembered per status and only overwritten by a matching status below. A null,
    // empty or unmatched status shows not attempted.
    var assignmentStatusImageRes by remember(status) { mutableIntStateOf(R.drawable.ic_assignment_not_attempted) }
    var assignmentStatusTextRes by remember(status) { mutableIntStateOf(R.string.assignment_status_not_attempted) }

    // Each branch sets the image id and the text id together, so the icon and the label always
    // come from the same Status entry.
    if (!status.isNullOrEmpty()) {
        when (status) {
            Status.IN_PROGRESS.status -> {
                assignmentStatusImageRes = R.drawable.ic_assignment_in_progress
                assignmentStatusTextRes = R.string.assignment_status_in_progress
            }

            Status.NOT_ATTEMPTED.status -> {
                assignmentStatusImageRes = R.drawable.ic_assignment_not_attempted
                assignmentStatusTextRes = R.string.assignment_status_not_attempted
            }

            Status.COMPLETED.status -> {
                assignmentStatusImageRes = R.drawable.ic_assignment_completed
                assignmentStatusTextRes = R.string.assignment_status_completed
            }

            Status.NOT_ON_TRACK.status -> {
                assignmentStatusImageRes = R.drawable.ic_assignment_not_on_track
                assignmentStatusTextRes = R.string.assignment_status_not_on_track
            }

            Status.OVERDUE.status -> {
                assignmentStatusImageRes = R.drawable.ic_assignment_not_in_progress
                assignmentStatusTextRes = R.string.assignment_status_overdue
            }
        }
    }

    Card(
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.space_large),
                top = dimensionResource(R.dimen.space_extra_small),
                end = dimensionResource(R.dimen.space_large),
                bottom = dimensionResource(R.dimen.space_extra_small),
            ),
        shape = RoundedCornerShape(dimensionResource(R.dimen.default_card_corner_radius)),
        elevation = dimensionResource(R.dimen.elevation_4),
    ) {
        Surface {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(R.dimen.space_large)),
            ) {
                // All refs are created in this outer layout. The status image, title, subtitle and
                // options refs are attached inside the nested bordered layout, while the border,
                // button and progress refs are attached here.
                val (
                    border_ref,
                    title_ref,
                    subtitle_ref,
                    options_button_ref,
                    button_add_to_planner_ref,
                    your_progress_ref,
                    progress_percentage_ref,
                    lp_progress_indicator_ref,
                    lp_progress_bar_ref,
                ) = createRefs()

                // Only one of border_ref and button_add_to_planner_ref is composed in a pass, so
                // the indicator's top link further down branches on isAssigned the same way.
                if (isAssigned) {
                    // Zero elevation plus a 1.5 dp border draws this section as an outline inside
                    // the elevated outer card. Its bottom padding leaves the gap above the
                    // progress row.
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = dimensionResource(R.dimen.space_extra_extra_large))
                            .constrainAs(border_ref) {
                                top.linkTo(parent.top)
                                start.linkTo(parent.start)
                            },
                        shape = RoundedCornerShape(dimensionResource(R.dimen.default_card_corner_radius)),
                        border = BorderStroke(1.5.dp, colorResource(R.color.raccoon_200)),
                        elevation = 0.dp,
                    ) {
                        // The end padding is 0 so the options button sits against the end edge of
                        // the border.
                        ConstraintLayout(
                            modifier = Modifier
                                .padding(
                                    start = dimensionResource(R.dimen.space_extra_small),
                                    top = dimensionResource(R.dimen.space_extra_small),
                                    end = 0.dp,
                                    bottom = dimensionResource(R.dimen.space_extra_small),
                                ),
                        ) {
                            // Linking both top and bottom to the parent centres the icon
                            // vertically, keeping it level with the two text lines beside it.
                            Image(
                                modifier = Modifier
                                    .padding(
                                        end = dimensionResource(R.dimen.space_extra_small)
                                    )
                                    .constrainAs(lp_progress_indicator_ref) {
                                        top.linkTo(parent.top)
                                        bottom.linkTo(parent.bottom)
                                    },
                                painter = painterResource(id = assignmentStatusImageRes),
                                contentDescription = "Status",
                            )

                            Text(
                                modifier = Modifier.constrainAs(title_ref) {
                                    top.linkTo(parent.top)
                                    start.linkTo(lp_progress_indicator_ref.end)
                                },
                                text = stringResource(assignmentStatusTextRes),
                                fontSize = dimensionResource(R.dimen.scale_h6).value.sp,
                            )

                            // A null or empty dueDate takes the else branch, where label_due is
                            // the format pattern and label_due_date_not_set fills it. Any other
                            // value goes to DateUtils.formatDueDate with the current context.
                            Text(
                                modifier = Modifier.constrainAs(subtitle_ref) {
                                    top.linkTo(title_ref.bottom)
                                    start.linkTo(title_ref.start)
                                },
                                text = if (!assignmentsDetails?.dueDate.isNullOrEmpty()) {
                                    DateUtils.formatDueDate(
                                        LocalContext.current,
                                        assignmentsDetails?.dueDate,
                                    )
                                } else {
                                    String.format(
                                        stringResource(R.string.label_due),
                                        stringResource(R.string.label_due_date_not_set)
                                    )
                                },
                                color = colorResource(R.color.raccoon_600),
                                fontSize = dimensionResource(R.dimen.subtitle_1).value.sp,
                            )

                            // The Box anchors the DropdownMenu to the icon button so the menu
                            // opens beside it. The box itself is centred vertically at the end of
                            // the bordered row.
                            Box(
                                modifier = Modifier.constrainAs(options_button_ref) {
                                    top.linkTo(parent.top)
                                    end.linkTo(parent.end)
                                    bottom.linkTo(parent.bottom)
                                },
                            ) {
                                IconButton(
                                    onClick = { showOptionsMenu = true },
                                ) {
                                    progressOptionsIcon()
                                }

                                // Tapping outside only closes the menu and calls nothing. Each
                                // item calls the caller's callback first and then closes the menu.
                                DropdownMenu(
                                    expanded = showOptionsMenu,
                                    onDismissRequest = { showOptionsMenu = false },
                                ) {
                                    DropdownMenuItem(
                                        onClick = { onClickEditDueDate(); showOptionsMenu = false }
                                    ) { progressEditDueDateItem() }
                                    DropdownMenuItem(
                                        onClick = { onClickRemove(); showOptionsMenu = false }
                                    ) { progressRemoveItem() }
                                }
                            }
                        }
                    }
                } else {
                    // In this branch the options menu is not composed, so edit-due-date and remove
                    // cannot be triggered from the card.
                    SelvivoOutlinedButton(
                        text = stringResource(R.string.add_to_study_planner),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = dimensionResource(R.dimen.space_large))
                            .constrainAs(button_add_to_planner_ref) {
                                top.linkTo(parent.top)
                                start.linkTo(parent.start)
                            },
                        onClick = { onClickAddToStudyPlanner() },
                    )
                }

                // An assignment's progress takes precedence over the plain question progress
                val progress = assignmentsDetails?.progress ?: progressDetails?.percent ?: 0

                // The pattern %d%% prints the number followed by a literal percent sign, so a
                // progress of 42 reads "42%". The text sits just before the indicator, centred on
                // it vertically, so it follows the indicator wherever the indicator is placed.
                Text(
                    text = String.format("%d%%", progress),
                    modifier = Modifier
                        .constrainAs(progress_percentage_ref) {
                            top.linkTo(lp_progress_bar_ref.top)
                            bottom.linkTo(lp_progress_bar_ref.bottom)
                            end.linkTo(lp_progress_bar_ref.start)
                        }
                        .padding(end = dimensionResource(R.dimen.space_extra_small)),
                    color = colorResource(R.color.raccoon_600),
                    fontSize = dimensionResource(R.dimen.body_2).value.sp,
                )

                // The caption is anchored at the parent start and centred on the indicator, so
                // caption, percentage and indicator form one row.
                Text(
                    text = stringResource(R.string.your_progress).uppercase(),
                    modifier = Modifier.constrainAs(your_progress_ref) {
                        bottom.linkTo(lp_progress_bar_ref.bottom)
                        top.linkTo(lp_progress_bar_ref.top)
                        start.linkTo(parent.start)
                    },
                    color = colorResource(R.color.raccoon_600),
                    fontSize = dimensionResource(R.dimen.body_2).value.sp,
                    fontWeight = FontWeight.Bold,
                )

                // The indicator anchors the whole progress row: below the bordered box or the add
                // button, and pinned to the end and bottom of the layout. The same progress value
                // is scaled here, so 42 becomes 42 / 100f = 0.42 of a full circle.
                CircularProgressIndicator(
                    progress = progress / 100f,
                    modifier = Modifier
                        .progressSemantics()
                        .size(28.dp)
                        .constrainAs(lp_progress_bar_ref) {
                            if (isAssigned) {
                                top.linkTo(border_ref.bottom)
                            } else {
                                top.linkTo(button_add_to_planner_ref.bottom)
                            }
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                        },
                    color = colorResource(R.color.le_frog_600),
                    strokeWidth = 3.dp,
                    backgroundColor = colorResource(R.color.raccoon_300),
                )
            }
        }
    }
}

/**
 * This has the same icon and literal description as optionsIcon in the sibling file. This copy is
 * the one the menu button above draws.
 */
val progressOptionsIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_more_vert_black_24dp),
        "Learning path options",
    )
}

val progressEditDueDateItem: @Composable RowScope.() -> Unit = {
    // Only the text is supplied; every other Text parameter keeps its default.
    // Compare the header card, which also passes a modifier, colour and size.
    Text(
        stringResource(R.string.edit_due_date))
}

/**
 * This label is the second menu row, and its click calls onClickRemove.
 */
val progressRemoveItem: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.remove_from_study_planner))
}
