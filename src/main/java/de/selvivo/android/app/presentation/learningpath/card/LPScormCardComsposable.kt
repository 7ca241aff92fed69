/*
 * Renders one learning-path card for a SCORM course, taking the course name, id and progress from
 * a CategoryItem and two flags from the screen's Bundle extras. progress.percent is tested in four
 * separate when blocks (status icon, icon colour, tablet status text, button label), and each
 * splits on the same thresholds: exactly 100, above 0, or anything else. Inside a ConstraintLayout
 * the status icon is pinned to the top-right corner, and the title, subtitle, divider and button
 * are chained off it and off each other. Clicking the button may first call the view model, then
 * builds a course URL and navigates to the SCORM module route with that URL as an argument.
 */
package de.selvivo.android.app.presentation.learningpath.card

import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import de.selvivo.android.app.presentation.learningpath.common.SelvivoDefaultButton
import de.selvivo.android.app.presentation.learningpath.navigation.LearningPathRoute
import de.selvivo.android.app.presentation.learningpath.scorm.ScormModuleActivity
import de.selvivo.android.app.presentation.learningpath.stepview.LPStepViewModel
import de.selvivo.android.hew.R
import de.selvivo.android.module.qbank.model.CategoryItem
import navutils.navigateWithArgs
import org.koin.androidx.compose.koinViewModel

@Composable
fun LPScormCardComposable(
    navController: NavController,
    extras: Bundle,
    categoryItem: CategoryItem,
    viewModel: LPStepViewModel = koinViewModel<LPStepViewModel>(),
) {
    // A missing "assignments" key reads as false, so a Bundle without it makes every click call
    // activateAssignment.
    val hasAssignments = extras.getBoolean("assignments", false)
    // Bundle.getInt returns 0 when the key is absent, so a missing parent id reaches
    // activateAssignment as 0 and is not rejected here.
    val parentCategoryId = extras.getInt("param_selected_parent_category_id")

    val context = LocalContext.current
    // A boolean resource, so the value depends on the device configuration. It decides whether the
    // status text exists at all and what the title's end edge links to.
    val isTablet = context.resources.getBoolean(R.bool.isTablet)

    Card(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(id = R.dimen.space_large),
                    top = dimensionResource(id = R.dimen.space_extra_small),
                    end = dimensionResource(id = R.dimen.space_large),
                    bottom = dimensionResource(id = R.dimen.space_extra_small),
                ),
        shape = RoundedCornerShape(dimensionResource(R.dimen.default_card_corner_radius)),
        elevation = dimensionResource(R.dimen.elevation_4),
    ) {
        ConstraintLayout {
            // All seven references are created on every pass, but top_right_corner_progress_state
            // is only attached to a composable on tablets. That is why the title's end constraint
            // below has to branch.
            val (
                header_icon_ref,
                title_ref,
                subtitle_ref,
                top_right_corner_progress_icon,
                top_right_corner_progress_state,
                button,
                divider_ref,
            ) = createRefs()

            // The order of the checks matters: percent 100 gives the check icon, 40 gives the
            // in-progress icon, and 0 or any negative value gives the empty radio icon. A value
            // above 100, such as 120, fails the first test and lands in the in-progress branch.
            val icon =
                when {
                    categoryItem.progress.percent == 100 -> {
                        R.drawable.ic_check_circle_24px
                    }

                    categoryItem.progress.percent > 0 -> {
                        R.drawable.ic_assignment_in_progress
                    }

                    else -> {
                        R.drawable.radio_button_unchecked_24px
                    }
                }

            // Uses the same thresholds as the icon, so icon and colour always agree: 100 is
            // le_frog_600, 1 to 99 (and anything above 100) is le_frog_400, and the rest is
            // raccoon_600.
            val iconColor =
                when {
                    categoryItem.progress.percent == 100 -> {
                        R.color.le_frog_600
                    }

                    categoryItem.progress.percent > 0 -> {
                        R.color.le_frog_400
                    }

                    else -> {
                        R.color.raccoon_600
                    }
                }
            val tint = colorResource(iconColor)

            Icon(
                painter = painterResource(id = icon),
                contentDescription = "Status",
                modifier =
                Modifier
                    .padding(
                        start = dimensionResource(R.dimen.space_extra_small),
                        top = dimensionResource(R.dimen.space_extra_small),
                        end = dimensionResource(R.dimen.space_large),
                    ).constrainAs(
                        top_right_corner_progress_icon,
                    ) {
                        // The icon anchors to the card's top-right corner. The tablet status text
                        // and the title both position themselves against its start edge.
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    },
                tint = tint,
            )

            // The textual status only appears on tablets. Phones rely on the icon and its colour
            // alone.
            if (isTablet) {
                Text(
                    text =
                        when {
                            categoryItem.progress.percent == 100 -> {
                                stringResource(R.string.assignment_status_completed)
                            }

                            categoryItem.progress.percent > 0 -> {
                                stringResource(R.string.assignment_status_in_progress)
                            }

                            else -> {
                                stringResource(R.string.assignment_status_not_attempted)
                            }
                        },
                    modifier =
                    Modifier
                        .padding(
                            start = 0.dp,
                            top = dimensionResource(R.dimen.space_extra_small),
                            end = 0.dp,
                            bottom = 0.dp,
                        ).constrainAs(top_right_corner_progress_state) {
                            top.linkTo(top_right_corner_progress_icon.top)
                            bottom.linkTo(top_right_corner_progress_icon.bottom)
                            // The text ends where the icon starts and is centred vertically on the
                            // icon by linking both its top and bottom to the icon's edges.
                            end.linkTo(top_right_corner_progress_icon.start)
                        },
                    color = colorResource(R.color.raccoon_800),
                    fontSize = dimensionResource(R.dimen.subtitle_1).value.sp,
                )
            }

            run {
                // The run block scopes a second tint, so this header cube icon always uses
                // raccoon_800 and never picks up the progress colour held in the outer tint.
                val tint = colorResource(R.color.raccoon_800)
                Icon(
                    painter = painterResource(id = R.drawable.cube_outline),
                    contentDescription = "Status",
                    modifier =
                    Modifier
                        .padding(
                            start = dimensionResource(R.dimen.space_large),
                            top = dimensionResource(R.dimen.space_large),
                            end = dimensionResource(R.dimen.space_large),
                            bottom = 0.dp,
                        ).constrainAs(
                            header_icon_ref,
                        ) {
                            // The cube icon is centred vertically across the span from the title's
                            // top to the subtitle's bottom. It gets no horizontal link here.
                            top.linkTo(title_ref.top)
                            bottom.linkTo(subtitle_ref.bottom)
                        },
                    tint = tint,
                )
            }

            Text(
                text = categoryItem.content.name,
                modifier =
                Modifier
                    .padding(
                        start = 0.dp,
                        top = dimensionResource(R.dimen.space_large),
                        end = dimensionResource(R.dimen.space_extra_small),
                        bottom = 0.dp,
                    ).constrainAs(title_ref) {
                        top.linkTo(parent.top)
                        start.linkTo(header_icon_ref.end)
                        // The title must stop before whichever element sits to its right. On
                        // phones the status text is never composed, so linking to its reference
                        // there would point at an unplaced element.
                        if (isTablet) {
                            end.linkTo(top_right_corner_progress_state.start)
                        } else {
                            end.linkTo(top_right_corner_progress_icon.start)
                        }
                        // preferredWrapContent lets the title use its natural width but shrink to
                        // fit between the cube icon and the right-side element, so a long name
                        // does not overlap the status.
                        width = Dimension.preferredWrapContent
                    },
                color = colorResource(R.color.raccoon_800),
                fontSize = dimensionResource(R.dimen.scale_h6).value.sp,
            )

            // The count is fixed at 1, so every card labels itself as holding a single interactive
            // module, whatever the category contains.
            Text(
                text = "1 ${stringResource(R.string.label_interactive_module)}",
                modifier =
                Modifier
                    .constrainAs(subtitle_ref) {
                        top.linkTo(title_ref.bottom)
                        start.linkTo(title_ref.start)
                    },
                color = colorResource(R.color.raccoon_600),
                fontSize = dimensionResource(R.dimen.subtitle_1).value.sp,
            )

            Divider(
                modifier =
                Modifier
                    .padding(
                        start = 0.dp,
                        top = dimensionResource(R.dimen.space_large),
                        end = 0.dp,
                        bottom = 0.dp,
                    ).constrainAs(divider_ref) {
                        // The divider hangs below the subtitle, and the button in turn hangs below
                        // the divider, so the card's height grows from these vertical links.
                        top.linkTo(subtitle_ref.bottom)
                        start.linkTo(parent.start)
                    },
            )

            // Phones stretch the button across the card, tablets keep its natural width
            val modifier =
                if (!isTablet) {
                    Modifier.fillMaxWidth()
                } else {
                    Modifier.wrapContentWidth()
                }

            SelvivoDefaultButton(
                text =
                    when {
                        // Button labels follow the same split as the icon: 100 reads "go to
                        // module", 1 to 99 reads "continue", and 0 reads "start".
                        categoryItem.progress.percent == 100 -> {
                            stringResource(R.string.go_to_module)
                        }

                        categoryItem.progress.percent > 0 -> {
                            stringResource(R.string.action_continue)
                        }

                        else -> {
                            stringResource(R.string.action_start)
                        }
                    },
                modifier =
                    modifier
                        .padding(
                            start = dimensionResource(R.dimen.space_large),
                            top = dimensionResource(R.dimen.space_extra_small),
                            end = dimensionResource(R.dimen.space_large),
                            bottom = dimensionResource(R.dimen.space_extra_small),
                        ).constrainAs(button) {
                            top.linkTo(divider_ref.bottom)
                            start.linkTo(parent.start)
                        },
                onClick = {
                    if (!hasAssignments) {
                        // This runs before the URL is built and navigation happens, and only when
                        // the assignments flag is false. The URL comes from
                        // categoryItem.content.id converted to a string and is passed to the SCORM
                        // module route under the key PARAM_SCORM_MODULE_URL.
                        viewModel.activateAssignment(context, parentCategoryId)
                    }

                    val url =
                        ScormModuleActivity.ScormUrlBuilder.buildCourseUrl(categoryItem.content.id.toString())

                    navController.navigateWithArgs(
                        LearningPathRoute.ScormModuleRoute.instance.route,
                        mapOf("PARAM_SCORM_MODULE_URL" to url),
                    )
                },
            )
        }
    }
}
