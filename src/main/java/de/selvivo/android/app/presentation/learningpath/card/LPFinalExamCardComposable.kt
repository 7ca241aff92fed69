/*
 * Draws a learning-path card for a final exam as a Material card laid out with ConstraintLayout.
 * The code reads an assignment flag and a parent category id from the passed Bundle. It derives a
 * three-way status from categoryItem.progress (not completed, passed, failed), which picks the
 * corner icon, its tint and, on tablets only, a status label. Title, question-count subtitle, a
 * last-attempt summary shown only after completion, a divider and an action button are chained top
 * to bottom through constraint references. Tapping the button may first call the view model's
 * activateAssignment, and it then always starts QuizOverviewActivity with the parent category id.
 */
package de.selvivo.android.app.presentation.learningpath.card

import android.content.Intent
import android.os.Bundle

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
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
import de.selvivo.android.module.lecture.quiz.QuizOverviewActivity
import de.selvivo.android.module.qbank.model.CategoryItem

import org.koin.androidx.compose.koinViewModel

/**
 * The view model defaults to an instance resolved by Koin for this composition, so callers and
 * previews can pass their own instead.
 */
@Composable
fun LPFinalExamCardComposable(
    extras: Bundle,
    categoryItem: CategoryItem,
    viewModel: LPStepViewModel = koinViewModel(),
) {
    // A missing key yields false, so the click handler calls activateAssignment unless the caller
    // explicitly sets this flag to true.
    val assignments = extras.getBoolean("assignments", false)
    // getInt returns 0 when the key is absent, and that 0 is then passed both to
    // activateAssignment and as the category id extra.
    val parentCategoryId = extras.getInt("param_selected_parent_category_id")

    // The context is captured here because the onClick lambda below is not composable and cannot
    // read LocalContext itself.
    val context = LocalContext.current

    // This one resource flag decides whether the status label is drawn, which element the title
    // ends against and how wide the button is.
    val isTablet = context.resources.getBoolean(R.bool.isTablet)

    // The raw float of the dimension is kept and turned back into dp for the card elevation,
    // giving the same Dp value.
    val elevationValue = dimensionResource(id = R.dimen.elevation_4).value

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(id = R.dimen.space_large),
                top = dimensionResource(id = R.dimen.space_extra_small),
                end = dimensionResource(id = R.dimen.space_large),
                bottom = dimensionResource(id = R.dimen.space_extra_small),
            ),
        shape = RoundedCornerShape(size = dimensionResource(id = R.dimen.default_card_corner_radius)),
        elevation = elevationValue.dp
    ) {
        ConstraintLayout {
            // The destructured references must each be bound by constrainAs before other elements
            // can link to them; the status-label reference is bound only on tablets.
            val (
                headerIcon,
                title,
                subTitle,
                rowLastAttempt,
                topRightProgressIcon,
                topRightProgressState,
                button,
                divider,
            ) = createRefs()

            Icon(
                painter = painterResource(
                    id = when {
                        // Incomplete is checked first, so hasPassed only separates passed from
                        // failed for a completed attempt; with isCompleted false the unchecked
                        // radio icon shows whatever hasPassed returns.
                        !categoryItem.progress.isCompleted -> R.drawable.radio_button_unchecked_24px
                        categoryItem.progress.hasPassed() -> R.drawable.ic_check_circle_24px
                        else -> R.drawable.ic_cancel_24px
                    }
                ),
                contentDescription = "Status",
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.space_extra_small),
                        top = dimensionResource(id = R.dimen.space_extra_small),
                        end = dimensionResource(id = R.dimen.space_large),
                    )
                    .constrainAs(topRightProgressIcon) {
                        // Pinning this icon to the top-right corner makes it the anchor for both
                        // the tablet status label and the phone title end.
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    },
                tint = colorResource(
                    id = when {
                        // Uses the same branch order as the icon choice, so the tint always
                        // matches the shown glyph.
                        !categoryItem.progress.isCompleted -> R.color.raccoon_600
                        categoryItem.progress.hasPassed() -> R.color.le_frog_600
                        else -> R.color.cosmopolitan_600
                    }
                )
            )

            // Only tablets get a text label; the title's end constraint below repeats this same
            // check so it never links to an unplaced reference.
            if (isTablet) {
                Text(
                    text = stringResource(
                        id = when {
                            !categoryItem.progress.isCompleted -> R.string.assignment_status_not_attempted
                            categoryItem.progress.hasPassed() -> R.string.label_exam_state_passed
                            else -> R.string.label_exam_state_failed
                        }
                    ),
                    modifier = Modifier
                        .padding(
                            top = dimensionResource(id = R.dimen.space_extra_small),
                        )
                        .constrainAs(topRightProgressState) {
                            // Linking both top and bottom to the icon centres the label vertically
                            // on it, and the end link places it just left of the icon.
                            top.linkTo(topRightProgressIcon.top)
                            bottom.linkTo(topRightProgressIcon.bottom)
                            end.linkTo(topRightProgressIcon.start)
                        },
                    color = colorResource(id = R.color.raccoon_800),
                    fontSize = dimensionResource(id = R.dimen.subtitle_1).value.sp,
                )
            }

            // The title colour is read once here and reused for both the header icon tint and the
            // title text.
            val painter = painterResource(id = R.drawable.ic_final_exam_24px)
            val titleTextColor = colorResource(id = R.color.raccoon_800)

            Icon(
                painter = painter,
                contentDescription = "Status",
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.space_large),
                        end = dimensionResource(id = R.dimen.space_large),
                        top = dimensionResource(id = R.dimen.space_large),
                    )
                    .constrainAs(headerIcon) {
                        // Linking the top to the title and the bottom to the subtitle centres the
                        // exam icon across the two text lines.
                        top.linkTo(title.top)
                        bottom.linkTo(subTitle.bottom)
                    },
                tint = titleTextColor
            )

            val titleTopTinyMargin = dimensionResource(R.dimen.space_extra_small)

            Text(
                text = stringResource(id = R.string.final_exam),
                modifier = Modifier
                    .padding(
                        top = dimensionResource(R.dimen.space_large),
                        end = titleTopTinyMargin,
                    )
                    .constrainAs(title) {
                        top.linkTo(parent.top)
                        start.linkTo(headerIcon.end)
                        if (isTablet) {
                            end.linkTo(topRightProgressState.start)
                        } else {
                            end.linkTo(topRightProgressIcon.start)
                        }
                        // fillToConstraints stretches the title between the header icon and the
                        // corner status, so a long title wraps instead of running under the
                        // status.
                        width = Dimension.fillToConstraints
                    },
                color = titleTextColor,
                fontSize = dimensionResource(R.dimen.scale_h6).value.sp
            )

            // The count is passed twice: once to choose the plural form and once as the format
            // argument, e.g. 1 picks the singular form and 20 the plural form showing 20.
            val subtitleText = LocalContext.current.resources.getQuantityString(
                R.plurals.number_of_questions,
                categoryItem.progress.questionsCount,
                categoryItem.progress.questionsCount
            )

            Text(
                text = subtitleText,
                modifier = Modifier
                    .constrainAs(subTitle) {
                        top.linkTo(title.bottom)
                        start.linkTo(title.start)
                    },
                color = colorResource(id = R.color.raccoon_600),
                fontSize = dimensionResource(id = R.dimen.subtitle_1).value.sp
            )

            Column(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.space_large),
                        top = dimensionResource(id = R.dimen.space_large),
                    )
                    .constrainAs(rowLastAttempt) {
                        // The column is anchored to the parent start rather than to the title, so
                        // it lines up with the card edge beneath the header icon.
                        top.linkTo(subTitle.bottom)
                        start.linkTo(parent.start)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // When the exam is not completed the column stays empty, so the divider sits just
                // its top padding below the subtitle.
                if (categoryItem.progress.isCompleted) {
                    Text(
                        text = stringResource(id = R.string.label_last_attempt),
                        fontSize = dimensionResource(id = R.dimen.subtitle_1).value.sp,
                        fontWeight = FontWeight.Bold,
                    )

                    // Progress counts answered questions as correct plus wrong, e.g. 12 correct
                    // and 3 wrong out of 20 give progress 15 and total 20, followed by " / " and
                    // the localised percent-correct text.
                    LPFeatureCardContentComposable(
                        modifier = Modifier.padding(
                            top = dimensionResource(id = R.dimen.space_extra_small),
                        ),
                        iconRes = R.drawable.quiz_old_24px,
                        titleRes = R.string.label_quiz_questions_count,
                        progress = categoryItem.progress.correct + categoryItem.progress.wrong,
                        total = categoryItem.progress.questionsCount,
                        additionalText = String.format(
                            " / %s",
                            stringResource(
                                R.string.last_attempt_correct_percent,
                                categoryItem.progress.percentCorrect
                            )
                        )
                    )
                }
            }

            Divider(
                Modifier
                    .padding(top = dimensionResource(id = R.dimen.space_large))
                    .constrainAs(divider) {
                        // The divider follows the last-attempt column, so it moves down when the
                        // attempt summary is shown.
                        top.linkTo(rowLastAttempt.bottom)
                        start.linkTo(parent.start)
                    }
            )

            // The label offers a start before any completed attempt and a retake afterwards,
            // mirroring the isCompleted check used for the status.
            val buttonText = when {
                !categoryItem.progress.isCompleted -> stringResource(id = R.string.action_start_exam)
                else -> stringResource(id = R.string.action_retake_exam)
            }

            // Tablets size the button to its content, while phones stretch it across the card; a
            // fraction of 1f fills the whole width.
            val buttonFillMaxWidth = if (isTablet) {
                Modifier
                    .wrapContentWidth()
            } else {
                Modifier.fillMaxWidth(fraction = 1f)
            }

            SelvivoDefaultButton(
                text = buttonText,
                modifier = buttonFillMaxWidth
                    .padding(
                        start = dimensionResource(id = R.dimen.space_large),
                        top = dimensionResource(id = R.dimen.space_extra_small),
                        end = dimensionResource(id = R.dimen.space_large),
                        bottom = dimensionResource(id = R.dimen.space_extra_small),
                    )
                    .constrainAs(button) {
                        // Linking below the divider keeps the button last in the vertical chain
                        // whatever the attempt column contains.
                        top.linkTo(divider.bottom)
                        start.linkTo(parent.start)
                    },
                onClick = {
                    if (!assignments) {
                        // This runs only when the assignments flag is false and always before the
                        // activity is started; the intent is sent in both cases.
                        viewModel.activateAssignment(
                            context = context,
                            parentCategoryId = parentCategoryId,
                        )
                    }

                    val intent = Intent(context, QuizOverviewActivity::class.java).apply {
                        // A fixed string key and value tell the launched activity which screen to
                        // open, so both strings must stay exactly as the receiver reads them.
                        this.putExtra(
                            "arg_fragment_intance",
                            "learning_path_final_exam",
                        )
                        // The parent category id from the extras is sent under this key, not an id
                        // taken from categoryItem.
                        this.putExtra(
                            "param_selected_category_id",
                            parentCategoryId,
                        )
                    }

                    context.startActivity(intent)
                }
            )
        }
    }
}
