/*
 * Keeps the fragment's selected-phase chip in step with the curriculum picker. The chip is hidden
 * when the selected uid is 0 or -1. Otherwise it is shown with a label built from the previous and
 * selected titles.
 */
package de.selvivo.android.module.spaced_repetition

import android.view.View

import de.selvivo.android.model.Phase as Curriculum
import de.selvivo.android.module.structure.curriculumpicker.CurriculumPickerCourseFragment

class CourseSelectionListener(private val fragment: PeldaToQuizOverviewFragment) :
    CurriculumPickerCourseFragment.OnCurriculumSelectedListener {
    override fun onCurriculumSelected(previous: Curriculum, selected: Curriculum?) {
        if (selected?.uid == 0 || selected?.uid == -1)

            fragment.binding.chipSelectedPhase.visibility = View.GONE
        else {
            // For example, previous "A" and selected "B" give "A - B", while equal titles show
            // just the one title.
            if (previous.title != selected?.title)
                fragment.binding.chipSelectedPhase.text = String.format("%s - %s", previous.title, selected?.title)
            else fragment.binding.chipSelectedPhase.text = selected?.title
            fragment.binding.chipSelectedPhase.visibility = View.VISIBLE
        }

    }
}
