/*
 * Stores the downloaded lecture, possibly null, on the owning fragment and hides its progress bar
 * whether or not a lecture arrived.
 */
package de.selvivo.android.module.spaced_repetition

import android.view.View
import de.selvivo.android.model.Lecture
import kotlin.jvm.internal.Lambda

internal class LectureObserver(private val owner: PeldaToQuestionFragment) :
    Lambda<Unit>(1), Function1<Lecture?, Unit> {
    override fun invoke(lecture: Lecture?) {
        owner.downloadedLecture = lecture
        owner.binding.progressBar.visibility = View.GONE
    }
}
