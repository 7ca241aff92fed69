/*
 * Draws one course from a CategoryItem as a card in a ConstraintLayout. The card shows a status
 * icon, a title and subtitle, counts of learned topics, videos and quiz questions, a divider, a
 * start or continue button and a percentage bar. Every visual status depends on progress.percent:
 * 100 means complete, above 0 means in progress, and anything else means not attempted. The
 * R.bool.isTablet resource picks the layout: on tablets a status label appears, the bar has a
 * fixed width and the button sits under the divider, while on phones the button spans the card
 * below the bar. A button click either warns about empty content in an AlertDialog or hands the
 * course to LPStepViewModel.openCourse, along with values read from the extras Bundle.
 */
package de.selvivo.android.app.presentation.learningpath.card

import android.app.AlertDialog
import android.os.Bundle

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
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
import androidx.constraintlayout.compose.Dimension

import de.selvivo.android.app.presentation.learningpath.common.SelvivoDefaultButton
import de.selvivo.android.app.presentation.learningpath.stepview.LPStepViewModel
import de.selvivo.android.hew.R
import de.selvivo.android.module.qbank.model.CategoryItem
import de.selvivo.android.module.qbank.model.CourseProgress

import org.koin.androidx.compose.koinViewModel

import app.util.AppUtils

/**
 * Reads its launch flags from extras and its data from categoryItem, and gets its view model from
 * Koin unless a caller passes one in; nothing here keeps state between recompositions.
 */
@Composable
@Suppress("LongMethod")
fun LPCourseCardComposable(
    extras: Bundle,
    categoryItem: CategoryItem,
    viewModel: LPStepViewModel = koinViewModel()
) {

    // A missing "assignments" key counts as false, and the negated flag is what reaches
    // openCourse.
    val hasAssignments = extras.getBoolean("assignments", false)
    // Bundle.getInt gives 0 when the key is absent, so a missing parent category id reaches
    // openCourse as 0.
    val parentCategoryId = extras.getInt("param_selected_parent_category_id")
    val context = LocalContext.current
    // Read from a resource, so the value follows the device's resource qualifiers; every
    // phone/tablet branch below uses this one value.
    val isTablet: Boolean = context.resources.getBoolean(R.bool.isTablet)
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = dimensionResource(R.dimen.space_extra_small),
                start = dimensionResource(R.dimen.space_large),
                end = dimensionResource(R.dimen.space_large),
                bottom = dimensionResource(R.dimen.space_extra_small)
            ),
        shape = RoundedCornerShape(dimensionResource(R.dimen.default_card_corner_radius)),
        elevation = dimensionResource(R.dimen.elevation_4)
    ) {
        ConstraintLayout {
            // All eleven references exist even when their composable isn't emitted; on phones the
            // status-label reference is never placed, and without progress the subtitle, count and
            // row references stay empty.
            val (
                header_icon_ref,
                title_ref,
                subtitle_ref,
                lessons_count_ref,
                row_videos_ref,
                row_quiz_questions_ref,
                top_right_corner_progress_icon,
                top_right_corner_progress_state,
                bottom_right_corner_progress_row,
                button_ref,
                divider_ref
            ) = createRefs()
            Icon(
                painter = painterResource(
                    id =

                        when{
                            // The order of the branches matters: 100 is tested before ">0", so a
                            // finished course shows the check icon. For example, 40 gives the
                            // in-progress icon, and 0 or a negative value gives the unchecked one.
                            categoryItem.progress.percent==100 -> R.drawable.ic_check_circle_24px
                            categoryItem.progress.percent>0 -> R.drawable.ic_assignment_in_progress
                           else -> R.drawable.radio_button_unchecked_24px
                        }
                ),
                contentDescription = "Status",
                tint =  colorResource(id =
                when{
                    // The tint uses the same thresholds as the icon choice, so the icon and its
                    // color always agree.
                    categoryItem.progress.percent==100 -> R.color.le_frog_600
                    categoryItem.progress.percent>0 -> R.color.le_frog_400
                    else -> R.color.raccoon_600
                }

                ),
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.space_extra_small),
                        top = dimensionResource(R.dimen.space_extra_small),
                        end = dimensionResource(R.dimen.space_large)
                    )
                    .constrainAs(top_right_corner_progress_icon) {
                        // Pins the status icon to the card's top-end corner; the status label and
                        // the title are placed relative to it.
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    }
            )
            // Only tablets get the text label; its top and bottom link to the icon's, which
            // centers it vertically next to the icon on the icon's start side.
            if (isTablet) {
                Text(
                    text = stringResource(
                        id =   when{
                            categoryItem.progress.percent==100 -> R.string.assignment_status_completed
                            categoryItem.progress.percent>0 -> R.string.assignment_status_in_progress
                            else -> R.string.assignment_status_not_attempted
                        }
                    ),
                    fontSize = dimensionResource(R.dimen.subtitle_1).value.sp,
                    color = colorResource(R.color.raccoon_800),
                    modifier = Modifier
                        .padding(top = dimensionResource(R.dimen.space_extra_small))
                        .constrainAs(top_right_corner_progress_state) {
                            top.linkTo(top_right_corner_progress_icon.top)
                            bottom.linkTo(top_right_corner_progress_icon.bottom)
                            end.linkTo(top_right_corner_progress_icon.start)
                        }
                )
            }
            Icon(
                painter = painterResource(id = R.drawable.ic_playlist_video_24px),
                contentDescription = "Status",
                tint = colorResource(R.color.raccoon_800),
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.space_large),
                        top = dimensionResource(R.dimen.space_large),
                        end = dimensionResource(R.dimen.space_large)
                    )
                    .constrainAs(header_icon_ref) {
                        // Linking to the title's top and the subtitle's bottom centers the
                        // playlist icon vertically across both lines of text.
                        top.linkTo(title_ref.top)
                        bottom.linkTo(subtitle_ref.bottom)
                    }
            )
            val responseTitle = categoryItem.content.name
            Text(
                text = responseTitle,
                color = colorResource(R.color.raccoon_800),
                fontSize = dimensionResource(R.dimen.scale_h6).value.sp,
                modifier = Modifier
                    .padding(
                        top = dimensionResource(R.dimen.space_large),
                        end = dimensionResource(R.dimen.space_extra_small)
                    )
                    .constrainAs(title_ref) {
                        top.linkTo(parent.top)
                        start.linkTo(header_icon_ref.end)
                        // On phones the status label isn't composed, so the title stops at the
                        // icon instead of at the label.
                        end.linkTo(if (isTablet) top_right_corner_progress_state.start else top_right_corner_progress_icon.start)

                        // fillToConstraints stretches the title between its start and end links,
                        // so a long course name wraps instead of running under the status icon.
                        width=Dimension.fillToConstraints

                    }
            )

            // Only this block treats progress as nullable; the subtitle, topic count and both
            // feature rows are composed only when it exists.
            val progress: CourseProgress? = categoryItem.progress
            if (progress != null) {
                // The positional arguments must match the placeholders in subtitle_course in this
                // order: video count, localized lecture duration, question count.
                val topicsInfo = String.format(
                    stringResource(R.string.subtitle_course),
                    progress.videosCount,
                    AppUtils.formatLocalizedDuration(
                        LocalContext.current,
                        categoryItem.content.details.lecturesDuration
                    ),
                    progress.questionsCount
                )
                Text(
                    text = topicsInfo,
                    color = colorResource(R.color.raccoon_600),
                    fontSize = dimensionResource(R.dimen.subtitle_1).value.sp,
                    modifier = Modifier
                        .constrainAs(subtitle_ref) {
                            top.linkTo(title_ref.bottom)
                            start.linkTo(title_ref.start)
                        }
                )
                // Fills count_topics_learned with finished and total lectures, for example 3 and
                // 12 for three of twelve topics.
                val topics = String.format(
                    stringResource(R.string.count_topics_learned),
                    progress.finishedCount,
                    progress.lecturesCount
                )
                Text(
                    text = topics,
                    fontSize = dimensionResource(R.dimen.subtitle_1).value.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.space_large),
                            top = dimensionResource(R.dimen.space_large)
                        )
                        .constrainAs(lessons_count_ref) {
                            top.linkTo(subtitle_ref.bottom)
                            start.linkTo(parent.start)
                        }
                )
                // The videos row shows watchedCount against videosCount and hangs below the topic
                // count.
                LPFeatureCardContentComposable(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.space_large),
                            top = dimensionResource(R.dimen.space_extra_small)
                        )
                        .constrainAs(row_videos_ref) {
                            top.linkTo(lessons_count_ref.bottom)
                            start.linkTo(parent.start)
                        },
                    iconRes = R.drawable.videos_24px,
                    titleRes = R.string.label_videos_count,
                    progress = progress.watchedCount,
                    total = progress.videosCount,
                )
                // The quiz row shows answersCount against questionsCount and is chained below the
                // videos row.
                LPFeatureCardContentComposable(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.space_large),
                            top = dimensionResource(R.dimen.space_extra_small)
                        )
                        .constrainAs(row_quiz_questions_ref) {
                            top.linkTo(row_videos_ref.bottom)
                            start.linkTo(parent.start)
                        },
                    iconRes = R.drawable.quiz_old_24px,
                    titleRes = R.string.label_quiz_questions_count,
                    progress = progress.answersCount,
                    total = progress.questionsCount
                )
            }
            // The divider hangs below the quiz row, and both the button and the progress row are
            // placed relative to the divider.
            Divider(
                modifier = Modifier
                    .padding(
                        top = dimensionResource(R.dimen.space_large),
                        bottom = dimensionResource(R.dimen.space_extra_small)
                    )
                    .constrainAs(divider_ref) {
                        top.linkTo(row_quiz_questions_ref.bottom)
                        start.linkTo(parent.start)
                    },
            )
            SelvivoDefaultButton(
                text = stringResource(id = if(categoryItem.progress.percent>0)
                    R.string.action_continue
            else R.string.action_start),
                modifier = if(!isTablet)Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(R.dimen.space_large),
                        end = dimensionResource(R.dimen.space_large),
                        bottom = dimensionResource(R.dimen.space_extra_small)
                    )
                    .constrainAs(ref = button_ref) {
                        // On phones the vertical chain runs divider, then progress row, then
                        // button, so the button ends the card.
                        top.linkTo(bottom_right_corner_progress_row.bottom)
                        start.linkTo(parent.start)
                    } else Modifier
                    .wrapContentWidth()
                    .padding(
                    start = dimensionResource(R.dimen.space_large),
                    end = dimensionResource(R.dimen.space_large),
                    bottom = dimensionResource(R.dimen.space_extra_small)
                )
                    .constrainAs(ref = button_ref) {
                        top.linkTo(divider_ref.bottom)
                        start.linkTo(parent.start)
                        bottom.linkTo(parent.bottom)
                    },
            ) {
                val stats = categoryItem.content.details
                // Content without duration, questions or items cannot be opened
                if (stats.lecturesDuration <= 0 && stats.questionsCount <= 0 && stats.lecturesCount <= 0
                ) {
                    // Uses the framework AlertDialog with the composition's context; the OK
                    // handler does nothing, so the button only dismisses the dialog.
                    val dialog = AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.title_content_not_supported))
                        .setMessage(context.getString(R.string.message_content_not_supported))
                        .setPositiveButton(context.getString(R.string.response_ok)) { _, _ -> }
                    dialog.show()
                } else {
                    // Passes the parent category id from the extras and the negated assignments
                    // flag together with the tapped course.
                    viewModel.openCourse(context,parentCategoryId,categoryItem,!hasAssignments)
                }

            }
            // The bottom padding is larger on tablets because this row ends the card there; on
            // phones the button follows it.
            Row(modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.space_extra_small),
                    start = dimensionResource(R.dimen.space_large),
                    end = dimensionResource(R.dimen.space_large),
                    bottom = dimensionResource(if (isTablet) R.dimen.space_large else R.dimen.space_extra_small)
                )
                .background(
                    colorResource(R.color.raccoon_100),
                    RoundedCornerShape(
                        dimensionResource(R.dimen.dialog_card_corner_radius)
                    )
                )

                .constrainAs(ref = bottom_right_corner_progress_row) {
                    // On tablets only the end edge is linked, so the row hugs the right side next
                    // to the button; on phones linking both edges plus fillToConstraints stretches
                    // it across the card.
                    top.linkTo(divider_ref.bottom)
                    end.linkTo(parent.end)
                    if (!isTablet) {
                        start.linkTo(parent.start)
                        width = Dimension.fillToConstraints
                    }
                }
            ) {
                // On phones weight(1f) gives the bar whatever width the percentage text leaves; on
                // tablets the bar has a fixed width of 250dp.
                LinearProgressIndicator(
                    modifier = if (!isTablet) Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(dimensionResource(R.dimen.space_large))
                        .align(Alignment.CenterVertically) else Modifier
                        .width(250.dp)
                        .padding(dimensionResource(R.dimen.space_large))
                        .align(Alignment.CenterVertically),
                    progress = categoryItem.progress.percent.toFloat() / 100,
                    backgroundColor = colorResource(R.color.raccoon_300),
                    color = colorResource(R.color.le_frog_600),
                )
                // "%%" prints a literal percent sign, so 45 renders as "45%"; the format uses the
                // default locale.
                Text(
                    String.format(
                        "%d%%",
                        categoryItem.progress.percent
                    ),
                    modifier = Modifier
                        .padding(
                            end = dimensionResource(R.dimen.space_large)
                        )
                        .align(Alignment.CenterVertically),
                    color = colorResource(R.color.raccoon_600),
                    fontSize = dimensionResource(R.dimen.subtitle_1).value.sp,
                )
            }
        }
    }
}
