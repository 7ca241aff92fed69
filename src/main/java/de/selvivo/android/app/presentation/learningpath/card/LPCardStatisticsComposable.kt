/*
 * Renders a padded, rounded, elevated card that lists a category's progress as a vertical stack of
 * rows, one group per entry in its details list. Each entry's content type decides which of its
 * counters are passed to LPFeatureCardContentComposable as a done count and a total, together with
 * a matching icon and title resource. Course entries can yield a video row, a quiz row, both, or
 * nothing. Micro-height spacers separate the rows, and all sizes come from dimension resources.
 */
package de.selvivo.android.app.presentation.learningpath.card

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import de.selvivo.android.hew.R
import de.selvivo.android.module.qbank.model.ContentType
import de.selvivo.android.module.qbank.model.QuestionProgress
import app.util.AppUtils

/**
 * Stateless: the card is redrawn from categoryProgress alone, so the rows shown change only when
 * the caller passes a new value.
 */
@Composable
fun LPCardStatisticsComposable(categoryProgress: QuestionProgress) {

    Card(
        modifier = Modifier.padding(
            start = dimensionResource(id = R.dimen.space_large),
            end = dimensionResource(id = R.dimen.space_large),
            top = dimensionResource(id = R.dimen.space_extra_small),
            bottom = dimensionResource(id = R.dimen.space_extra_small),
        ),
        shape = RoundedCornerShape(dimensionResource(R.dimen.default_card_corner_radius)),
        elevation = dimensionResource(id = R.dimen.elevation_4),
    ) {
        Surface(
            modifier = Modifier.clickable { },
        ) {
            // The column spans the full card width, so the rows line up with the card's inner
            // padding.
            Column(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(dimensionResource(id = R.dimen.space_large)),
            ) {
                // Entries are drawn in list order, so the order of the details list sets the order
                // of the rows on screen.
                categoryProgress.details.forEach { details ->
                    when (details.contentType) {
                        // contentType is compared with each ContentType's index, so the match is
                        // on that numeric value and not on the enum constant. A value that matches
                        // no branch draws no row.
                        ContentType.COURSE.index -> {
                            // A course with no videos shows no video row. When there are videos,
                            // the duration text is appended in parentheses after the count.
                            if (details.videosCount > 0) {
                                LPFeatureCardContentComposable(
                                    iconRes = R.drawable.videos_24px,
                                    titleRes = R.string.label_videos_count,
                                    progress = details.watchedCount,
                                    total = details.videosCount,
                                    additionalText = " (" +
                                        AppUtils.formatLocalizedDuration(
                                            LocalContext.current,
                                            details.videosDuration,
                                        ) +
                                        ")",
                                )
                            }

                            // A course with neither videos nor questions draws nothing here.
                            if (details.questionsCount > 0) {
                                // This inner gap appears only when a video row was drawn just
                                // above the quiz row, so a course with only questions gets no
                                // leading space.
                                if (details.videosCount > 0) {
                                    Spacer(
                                        modifier = Modifier
                                            .height(
                                                dimensionResource(
                                                    id = R.dimen.space_micro
                                                )
                                            ),
                                    )
                                }

                                LPFeatureCardContentComposable(
                                    iconRes = R.drawable.quiz_old_24px,
                                    titleRes = R.string.label_quiz_questions_count,
                                    progress = details.answersCount,
                                    total = details.questionsCount,
                                )
                            }
                        }

                        // Answered means right or wrong. For example, correct 3 and wrong 2 out of
                        // all 10 shows 5 of 10.
                        ContentType.QBANK.index -> {
                            LPFeatureCardContentComposable(
                                iconRes = R.drawable.ic_qbank_24px,
                                titleRes = R.string.label_qbank_questions,
                                progress = details.correct + details.wrong,
                                total = details.all,
                            )
                        }

                        // The singular title is chosen only when exactly one instruction exists. A
                        // total of zero or of two or more takes the plural form.
                        ContentType.INFO.index -> {
                            LPFeatureCardContentComposable(
                                iconRes = R.drawable.ic_tasks_24px,
                                titleRes = if (details.totalInstructionsCount == 1) R.string.label_task_completed else R.string.label_tasks_completed,
                                progress = details.completedInstructionsCount,
                                total = details.totalInstructionsCount,
                            )
                        }

                        // Progress counts finished packages against all packages.
                        ContentType.SCORM.index -> {
                            LPFeatureCardContentComposable(
                                iconRes = R.drawable.cube_outline,
                                titleRes = R.string.label_interactive_module,
                                progress = details.scormPackageFinishedCount,
                                total = details.scormPackageCount,
                            )
                        }

                        // Progress counts finished concept pages against the total number of
                        // pages.
                        ContentType.CONCEPT_PAGE.index -> {
                            LPFeatureCardContentComposable(
                                iconRes = R.drawable.concept_pages_24px,
                                titleRes = R.string.label_concept_pages_count,
                                progress = details.finishedCount,
                                total = details.conceptPageCount,
                            )
                        }

                        // Progress counts completed final exams against the total number of final
                        // exams.
                        ContentType.FINAL_EXAM.index -> {
                            LPFeatureCardContentComposable(
                                iconRes = R.drawable.ic_final_exam_24px,
                                titleRes = R.string.final_exam,
                                progress = details.completedFinalExamsCount,
                                total = details.totalFinalExamsCount,
                            )
                        }

                    }
                    // The entry's position, found with indexOf, is compared with lastIndex, so a
                    // gap follows every entry except the last. This keeps any space from being
                    // added below the final row.
                    if (categoryProgress.details.indexOf(details) != categoryProgress.details.lastIndex)
                        Spacer(
                            modifier = Modifier
                                .height(
                                    dimensionResource(
                                        id = R.dimen.space_micro
                                    )
                                ),
                        )
                }
            }
        }
    }
}
