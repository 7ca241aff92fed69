/*
 * Renders one question-bank item of a learning path as a card whose text, status and buttons
 * follow the item's progress, its links and whether the user may open it. Flags read from the
 * Bundle, the resources and the view model decide which buttons appear, what they say and whether
 * they are enabled. Clicks go either to the view model (opening the question bank or the payment
 * wall) or straight to QOTDWebviewActivity for review and results. All children share one
 * ConstraintLayout, and the tablet flag switches between a stacked phone layout (progress bar,
 * then full-width buttons) and a tablet layout with the buttons in a row beside the progress bar.
 * Each conditional child and every constraint that points at it test the same condition, so a
 * reference is only linked when its composable exists.
 */
package de.selvivo.android.app.presentation.learningpath.card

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
import de.selvivo.android.app.presentation.billing.benefits.UserEligibilityType
import de.selvivo.android.app.presentation.learningpath.common.SelvivoDefaultButton
import de.selvivo.android.app.presentation.learningpath.common.SelvivoOutlinedButton
import de.selvivo.android.app.presentation.learningpath.stepview.LPStepViewModel
import de.selvivo.android.dao.model.qbank.QbankItem
import de.selvivo.android.hew.R
import de.selvivo.android.module.qbank.QOTDWebviewActivity
import de.selvivo.android.module.qbank.model.CategoryItem
import de.selvivo.android.module.qbank.model.QbankUrlType
import org.koin.androidx.compose.koinViewModel

/**
 * categoryItem supplies everything shown: content (name, mode, links, lastAttemptId,
 * bookReferences) and progress (percentAnswered, all, correct, percentCorrect). The view model is
 * resolved through Koin unless a caller passes one.
 */
@Composable
fun LPQbankCardComposable(
    extras: Bundle,
    categoryItem: CategoryItem,
    viewModel: LPStepViewModel = koinViewModel()
) {
    // Defaults to false when the key is absent. The value is later inverted into the activate
    // argument of openQbank, so an item opened with assignments set is passed activate = false.
    val hasAssignments = extras.getBoolean("assignments", false)
    // Bundle.getInt yields 0 when the key is missing. The id is not used for display; it is only
    // forwarded to openQbank.
    val parentCategoryId = extras.getInt("param_selected_parent_category_id")
    val context = LocalContext.current
    // Read once per composition and reused for the action button's enabled state and for the
    // review button's visibility, label, enabled state and click target.
    val isContentAccessible = viewModel.isCategoryItemAccessible(categoryItem)
    // Any non-zero id counts as an attempt here and controls the "last attempt" label and the
    // correct-percent suffix. The action button label tests lastAttemptId > 0 on its own.
    val hasAttempt = categoryItem.content.lastAttemptId != 0
    // This boolean resource picks the layout branch at every size- or position-dependent step
    // below.
    val isTablet = context.resources.getBoolean(R.bool.isTablet)

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(R.dimen.space_large),
                top = dimensionResource(R.dimen.space_extra_small),
                end = dimensionResource(R.dimen.space_large),
                bottom = dimensionResource(R.dimen.space_extra_small)
            ),
        shape = RoundedCornerShape(dimensionResource(R.dimen.default_card_corner_radius)),
        elevation = dimensionResource(R.dimen.elevation_4)
    ) {

        ConstraintLayout(
            modifier = Modifier
        ) {

            // Create references for the composables to constrain
            val (
                header_icon_ref,
                title_ref,
                subtitle_ref,
                book_references_ref,
                label_last_attempt_ref,
                row_qbank_questions_ref,
                top_right_corner_progress_icon,
                top_right_corner_progress_state,
                bottom_right_corner_progress_row,
                action_button_ref,
                review_button_ref,
                results_button_ref,
                divider_ref
            ) = createRefs()

            // Three-way status from percentAnswered: 100 gives the check icon in le_frog_600, any
            // value above 0 but not 100 gives the in-progress icon in le_frog_400, and 0 or less
            // gives the empty radio in raccoon_600. For example, 40 shows the in-progress icon. It
            // is pinned to the card's top-right corner.
            Icon(
                painterResource(
                    if (categoryItem.progress.percentAnswered == 100) R.drawable.ic_check_circle_24px else if (categoryItem.progress.percentAnswered > 0) R.drawable.ic_assignment_in_progress else R.drawable.radio_button_unchecked_24px
                ),
                contentDescription = "Status",
                tint = colorResource(if (categoryItem.progress.percentAnswered == 100) R.color.le_frog_600 else if (categoryItem.progress.percentAnswered > 0) R.color.le_frog_400 else R.color.raccoon_600),
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.space_extra_small),
                        top = dimensionResource(R.dimen.space_extra_small),
                        end = dimensionResource(R.dimen.space_large)
                    )
                    .constrainAs(top_right_corner_progress_icon) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    }
            )

            // The textual status exists only on tablets and uses the same thresholds as the icon.
            // Linking both its top and bottom to the icon centres it vertically on the icon, to
            // the icon's left.
            if (isTablet) {
                Text(
                    text = stringResource(
                        if (categoryItem.progress.percentAnswered == 100) R.string.assignment_status_completed else if (categoryItem.progress.percentAnswered > 0) R.string.assignment_status_in_progress else R.string.assignment_status_not_attempted
                    ),
                    color = colorResource(R.color.raccoon_800),
                    fontSize = dimensionResource(R.dimen.subtitle_1).value.sp,
                    modifier = Modifier
                        .padding(
                            top = dimensionResource(R.dimen.space_extra_small),
                        )
                        .constrainAs(top_right_corner_progress_state) {
                            top.linkTo(top_right_corner_progress_icon.top)
                            bottom.linkTo(top_right_corner_progress_icon.bottom)
                            end.linkTo(top_right_corner_progress_icon.start)
                        }
                )
            }

            // Linking the top to the title's top and the bottom to the subtitle's bottom centres
            // this icon vertically across both text lines.
            Icon(
                painterResource(R.drawable.ic_qbank_24px),
                contentDescription = "Status",
                tint = colorResource(R.color.raccoon_800),
                modifier = Modifier
                    .padding(
                        top = dimensionResource(R.dimen.space_large),
                        start = dimensionResource(R.dimen.space_large),
                        end = dimensionResource(R.dimen.space_large),
                    )
                    .constrainAs(header_icon_ref) {
                        top.linkTo(title_ref.top)
                        bottom.linkTo(subtitle_ref.bottom)
                    }
            )

            Text(
                text = categoryItem.content.name,
                color = colorResource(R.color.raccoon_800),
                fontSize = dimensionResource(R.dimen.scale_h6).value.sp,
                modifier = Modifier
                    .padding(
                        top = dimensionResource(R.dimen.space_large),
                        end = dimensionResource(R.dimen.space_extra_small),
                    )
                    .constrainAs(title_ref) {
                        // The end anchor depends on isTablet because the status text is only
                        // composed on tablets. With fillToConstraints, a long name wraps inside
                        // the space between the header icon and the status instead of running
                        // under it.
                        top.linkTo(parent.top)
                        start.linkTo(header_icon_ref.end)
                        end.linkTo(if (isTablet) top_right_corner_progress_state.start else top_right_corner_progress_icon.start)
                        width = Dimension.fillToConstraints
                    },
            )


            // Only "tutor" selects the tutor label. "test" and every other mode value fall through
            // to the timer label.
            Text(
                text = stringResource(if (categoryItem.content.mode == "test") R.string.label_test_mode_timer else if (categoryItem.content.mode == "tutor") R.string.label_test_mode_tutor else R.string.label_test_mode_timer),
                color = colorResource(R.color.raccoon_600),
                fontSize = dimensionResource(R.dimen.subtitle_1).value.sp,
                modifier = Modifier
                    .constrainAs(subtitle_ref) {
                        top.linkTo(title_ref.bottom)
                        start.linkTo(title_ref.start)
                    }
            )

            val bookReferences = categoryItem.content.bookReferences
            // isNullOrEmpty treats null and an empty list alike, so the block below runs only when
            // there is at least one reference.
            val hasBookReferences = !bookReferences.isNullOrEmpty()

            if (hasBookReferences) {
                // Build the text to display
                val displayText = buildString {
                    // The non-null assertion relies on the hasBookReferences check above. Each
                    // entry gets a bullet prefix, and newlines go between entries but not after
                    // the last, so ["Ch 1", "Ch 2"] becomes "• Ch 1\n• Ch 2".
                    bookReferences!!.forEachIndexed { index, reference ->
                        append("\u2022 $reference")
                        if (index != bookReferences.lastIndex) {
                            append("\n")
                        }
                    }
                }

                Text(
                    text = displayText,
                    color = colorResource(R.color.raccoon_900),
                    fontSize = dimensionResource(R.dimen.subtitle_1).value.sp,
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.space_large),
                            top = dimensionResource(R.dimen.space_large),
                        )
                        .constrainAs(book_references_ref) {
                            top.linkTo(subtitle_ref.bottom)
                            start.linkTo(parent.start)
                        }
                )

            }



            // Composed even without an attempt, with empty text, so the questions row below always
            // has an anchor. Its own top follows the book references when they exist and the
            // subtitle otherwise.
            Text(
                text = if (hasAttempt) stringResource(R.string.label_last_attempt) else "",
                color = colorResource(R.color.raccoon_900),
                fontSize = dimensionResource(R.dimen.body_1).value.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.space_large),
                        top = dimensionResource(R.dimen.space_large),
                    )
                    .constrainAs(label_last_attempt_ref) {
                        top.linkTo(if (hasBookReferences) book_references_ref.bottom else subtitle_ref.bottom)
                        start.linkTo(parent.start)
                    }
            )

            // Shows correct answers out of all questions. After an attempt, a " / " suffix with
            // the last attempt's percent-correct string is appended; otherwise the suffix is
            // empty.
            LPFeatureCardContentComposable(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.space_large),
                    )
                    .constrainAs(row_qbank_questions_ref) {
                        top.linkTo(label_last_attempt_ref.bottom)
                        start.linkTo(parent.start)
                    },
                iconRes = R.drawable.ic_qbank_24px,
                titleRes = R.string.label_qbank_questions,
                total = categoryItem.progress.all,
                progress = categoryItem.progress.correct,
                additionalText = if (hasAttempt) {
                    " / %s".format(
                        stringResource(
                            R.string.last_attempt_correct_percent,
                            categoryItem.progress.percentCorrect
                        )
                    )
                } else {
                    ""
                }
            )

            // The divider is the anchor for the lower section in both layouts: the progress row
            // and the tablet buttons hang from its bottom.
            Divider(
                modifier = Modifier
                    .padding(
                        top = dimensionResource(R.dimen.space_large),
                        bottom = dimensionResource(R.dimen.space_extra_small),
                    )
                    .constrainAs(divider_ref) {
                        top.linkTo(row_qbank_questions_ref.bottom)
                        start.linkTo(parent.start)
                    }
            )

            // On phones the action button is full width and sits under the progress row, which
            // itself sits under the divider. On tablets it wraps its content, sits directly under
            // the divider and is tied to the parent bottom so it lines up with the progress row on
            // the right.
            val actionButtonModifier = if (isTablet.not()) {
                Modifier
                    .fillMaxWidth(1f)
                    .padding(
                        start = dimensionResource(R.dimen.space_large),
                        end = dimensionResource(R.dimen.space_large),
                        bottom = dimensionResource(R.dimen.space_extra_small)
                    )
                    .constrainAs(action_button_ref) {
                        top.linkTo(bottom_right_corner_progress_row.bottom)
                        start.linkTo(parent.start)
                    }

            } else {
                Modifier
                    .wrapContentWidth()
                    .padding(
                        start = dimensionResource(R.dimen.space_large),
                        end = dimensionResource(R.dimen.space_large),
                        bottom = dimensionResource(R.dimen.space_extra_small)
                    )
                    .constrainAs(action_button_ref) {
                        top.linkTo(divider_ref.bottom)
                        start.linkTo(parent.start)
                        bottom.linkTo(parent.bottom)
                    }
            }

            // Label: with lastAttemptId > 0 it is resume when canResume() holds, else restart;
            // with no positive attempt id it is start. The button is enabled only for accessible
            // content, and it is disabled whenever any of the start, restart or resume links is
            // present but empty; a null link does not disable it.
            SelvivoDefaultButton(
                text = stringResource(
                    if (categoryItem.content.lastAttemptId > 0) {
                        if (categoryItem.content.canResume()) {
                            R.string.action_resume
                        } else {
                            R.string.action_restart
                        }
                    } else {
                        R.string.action_start
                    }
                ),
                modifier = actionButtonModifier,
                enabled = isContentAccessible &&
                        !((categoryItem.content.links.start != null && categoryItem.content.links.start.isEmpty()) ||
                                (categoryItem.content.links.restart != null && categoryItem.content.links.restart.isEmpty()) ||
                                (categoryItem.content.links.resume != null && categoryItem.content.links.resume.isEmpty()))
            ) {
                val qbankUrlType: QbankUrlType
                val url: String

                // A resumable attempt opens the resume link as RESUME_TEST. Otherwise the start
                // link is used, falling back to the restart link when start is null, as
                // CREATE_ATTEMPT_SLUG.
                if (categoryItem.content.canResume()) {
                    qbankUrlType = QbankUrlType.RESUME_TEST
                    url = categoryItem.content.links.resume
                } else {
                    qbankUrlType = QbankUrlType.CREATE_ATTEMPT_SLUG
                    url = (categoryItem.content.links.start ?: categoryItem.content.links.restart)!!
                }
                // activate is the inverse of the assignments extra read at the top.
                viewModel.openQbank(
                    context,
                    parentCategoryId = parentCategoryId,
                    categoryItem,
                    qbankUrlType,
                    activate = hasAssignments.not(),
                    url
                )
            }

            // Shown when a review link exists or when the content is locked. In the locked case
            // the same button becomes the subscription or trial prompt.
            if (categoryItem.content.links.review != null || !isContentAccessible) {
                val reviewButtonModifier = if (!isTablet) {
                    Modifier
                        .fillMaxWidth(1f)
                        .constrainAs(review_button_ref) {
                            top.linkTo(action_button_ref.bottom)
                            start.linkTo(parent.start)
                        }
                } else {
                    Modifier
                        .wrapContentWidth()
                        .constrainAs(review_button_ref) {
                            top.linkTo(divider_ref.bottom)
                            start.linkTo(action_button_ref.end)
                            bottom.linkTo(parent.bottom)
                        }
                }

                // Label cases: accessible content shows review. Locked content shows
                // start-free-trial for FREE_TRIAL, subscribe-now for DISCOUNT and for NONE, and
                // review for any other eligibility type.
                SelvivoOutlinedButton(
                    text = if (isContentAccessible || (viewModel.eligibilityType != UserEligibilityType.FREE_TRIAL)) {
                        if (!isContentAccessible && (viewModel.eligibilityType == UserEligibilityType.DISCOUNT)) {
                            stringResource(R.string.subscribe_now_button)
                        } else if (isContentAccessible || (viewModel.eligibilityType != UserEligibilityType.NONE)) {
                            stringResource(R.string.action_review)
                        } else {
                            stringResource(R.string.subscribe_now_button)
                        }
                    } else {
                        stringResource(R.string.button_label_start_your_free_trial)
                    },
                    modifier = reviewButtonModifier
                        .padding(
                            start = dimensionResource(R.dimen.space_large),
                            end = dimensionResource(R.dimen.space_large),
                            bottom = dimensionResource(R.dimen.space_extra_small)
                        ),
                    enabled = if (isContentAccessible) {
                        // For accessible content the button needs a non-empty review link. For
                        // locked content it is always enabled so the prompt can be tapped.
                        categoryItem.content.links.review.isNullOrEmpty().not()
                    } else {
                        true
                    },
                    onClick = {
                        if (!isContentAccessible) {
                            // Locked content goes to the payment wall instead of the review
                            // screen.
                            viewModel.openPaymentWall()
                        } else {
                            // The review screen receives a QbankItem carrying the last attempt id
                            // and the review link, opened with REVIEW_TEST.
                            val qbankItem = QbankItem()
                            qbankItem.id = categoryItem.content.lastAttemptId
                            qbankItem.url = categoryItem.content.links.review
                            context.startActivity(
                                QOTDWebviewActivity.IntentFactory.createIntent(context, qbankItem, QbankUrlType.REVIEW_TEST)
                            )
                        }
                    }
                )
            }

            // The results button appears whenever the link is non-null, but it is enabled only
            // when the link is non-empty, so an empty link shows a disabled button.
            if (categoryItem.content.links.results != null) {
                val resultsButtonModifier = if (!isTablet) {
                    Modifier
                        .fillMaxWidth(1f)
                        .constrainAs(results_button_ref) {
                            // On phones the results button stacks under the review button, or
                            // under the action button when there is no review button.
                            top.linkTo(if (categoryItem.content.links.review != null || !isContentAccessible) review_button_ref.bottom else action_button_ref.bottom)
                            start.linkTo(parent.start)
                        }
                } else {
                    Modifier
                        .wrapContentWidth()
                        .constrainAs(results_button_ref) {
                            top.linkTo(divider_ref.bottom)
                            // On tablets the results button chains to the right of the review
                            // button when that exists, otherwise to the right of the action
                            // button, using the same condition that composes the review button.
                            start.linkTo(if (categoryItem.content.links.review != null || !isContentAccessible) review_button_ref.end else action_button_ref.end)
                            bottom.linkTo(parent.bottom)
                        }
                }

                // Clicking opens the same web view activity as review, with the last attempt id,
                // the results link and SHOW_RESULTS.
                SelvivoOutlinedButton(
                    text = stringResource(R.string.action_results),
                    modifier = resultsButtonModifier
                        .padding(
                            start = dimensionResource(R.dimen.space_large),
                            end = dimensionResource(R.dimen.space_large),
                            bottom = dimensionResource(R.dimen.space_extra_small)
                        ),
                    enabled = categoryItem.content.links.results.isNullOrEmpty().not(),
                    onClick = {
                        val qbankItem = QbankItem()
                        qbankItem.id = categoryItem.content.lastAttemptId
                        qbankItem.url = categoryItem.content.links.results
                        context.startActivity(
                            QOTDWebviewActivity.IntentFactory.createIntent(context, qbankItem, QbankUrlType.SHOW_RESULTS)
                        )
                    }
                )
            }

            // A rounded pill holding the answered-progress bar and its percentage. Tablets get a
            // larger bottom padding because the row is the bottom-most element on the right there.
            Row(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.space_large),
                        top = dimensionResource(R.dimen.space_extra_small),
                        end = dimensionResource(R.dimen.space_large),
                        bottom = dimensionResource(
                            if (!isTablet) {
                                R.dimen.space_extra_small
                            } else {
                                R.dimen.space_large
                            }
                        )
                    )
                    .background(
                        color = colorResource(R.color.raccoon_100),
                        shape = RoundedCornerShape(dimensionResource(R.dimen.dialog_card_corner_radius))
                    )
                    .constrainAs(bottom_right_corner_progress_row) {
                        top.linkTo(divider_ref.bottom)
                        end.linkTo(parent.end)
                        // On phones the start is also linked and the width fills the constraints,
                        // so the row spans the card. On tablets only the end is linked, so the row
                        // wraps its content at the right edge.
                        if (!isTablet) {
                            start.linkTo(parent.start)
                            width = Dimension.fillToConstraints
                        }
                    }
            ) {

                // percentAnswered is scaled to the 0..1 range the indicator expects, so 45 becomes
                // 0.45. On phones weight(1f) lets the bar take the width the percentage text
                // leaves; on tablets the bar is a fixed 250dp.
                LinearProgressIndicator(
                    progress = categoryItem.progress.percentAnswered / 100f,
                    color = colorResource(R.color.le_frog_600),
                    backgroundColor = colorResource(R.color.raccoon_300),
                    modifier = if (!isTablet) {
                        Modifier
                            .fillMaxWidth(1f)
                            .weight(1f)
                            .padding(dimensionResource(R.dimen.space_large))
                            .align(Alignment.CenterVertically)
                    } else {
                        Modifier
                            .width(250.dp)
                            .padding(dimensionResource(R.dimen.space_large))
                            .align(Alignment.CenterVertically)
                    }
                )

                // The doubled percent sign prints a literal percent, so 45 renders as "45%".
                Text(
                    text = "%d%%".format(categoryItem.progress.percentAnswered),
                    color = colorResource(R.color.raccoon_600),
                    fontSize = dimensionResource(R.dimen.subtitle_1).value.sp,
                    modifier = Modifier
                        .padding(
                            end = dimensionResource(R.dimen.space_large)
                        )
                        .align(Alignment.CenterVertically)
                )
            }
        }
    }
}
