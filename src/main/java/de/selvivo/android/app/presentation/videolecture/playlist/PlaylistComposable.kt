/*
 * Renders a course's lectures as a full-width vertical list in which each entry shows a play icon,
 * the lecture title and a progress bar for how much of its video has been watched. The lecture
 * whose id matches currentLectureUid gets the application colour for its icon and title, and other
 * lectures get the raccoon_900 colour. Tapping any other lecture passes the course's uId and that
 * lecture to onClick, while taps on the current lecture are ignored.
 */
package de.selvivo.android.app.presentation.videolecture.playlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import de.selvivo.android.hew.R
import de.selvivo.android.model.Course
import de.selvivo.android.model.Lecture

@Composable
internal fun PlaylistComposable(
    course: Course,
    currentLectureUid: Int,
    onClick: (String, Lecture) -> Unit
) {
    // One fill-width modifier is shared by the outer column, every lecture entry and every
    // progress bar, so all of them span the full width.
    val modifier = Modifier.fillMaxWidth()

    Column(
        modifier = modifier
    ) {
        // Both ids are converted to Long before the comparison, so the Int argument can match the
        // lecture's uidLong.
        course.lectures.forEach { lecture ->
            val isCurrentLecture = lecture.uidLong.toLong() == currentLectureUid.toLong()
            // No ripple indication on tap
            val modifierLectureRow = modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        if (isCurrentLecture.not()) {
                            // The guard above keeps a tap on the lecture that is already current
                            // from reaching the callback.
                            onClick.invoke(course.uId, lecture)
                        }
                    }
                )
            // The clickable modifier sits on the whole column, so the icon, title and progress bar
            // share one tap target with no ripple.
            Column(
                modifier = modifierLectureRow
            ) {
                Row {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_play_arrow_24px),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(dimensionResource(id = R.dimen.space_large)),
                        tint = if (isCurrentLecture) colorResource(id = R.color.application) else colorResource(id = R.color.raccoon_900)
                    )
                    Text(
                        text = lecture.title,
                        modifier = Modifier
                            .padding(dimensionResource(id = R.dimen.space_extra_large)),
                        fontSize = dimensionResource(id = R.dimen.body_1).value.sp,
                        color = if (isCurrentLecture) colorResource(id = R.color.application) else colorResource(id = R.color.raccoon_900),
                        textAlign = TextAlign.Start
                    )
                }
                // The percent is read as 0–100 and scaled to the indicator's 0–1 range. For
                // example, 45 becomes 0.45. A missing progress, video or percent counts as 0,
                // which shows an empty bar.
                LinearProgressIndicator(
                    modifier = modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.space_large),
                            end = dimensionResource(id = R.dimen.space_large)
                        ),
                    color = colorResource(id = R.color.le_frog_600),
                    backgroundColor = colorResource(id = R.color.raccoon_300),
                    progress = (lecture.progress?.video?.percent ?: 0) / 100f,
                )
            }
        }
    }
}
