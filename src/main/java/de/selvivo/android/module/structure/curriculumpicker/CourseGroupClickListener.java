/*
 * Forwards group-header clicks in an ExpandableListView to a static handler on
 * CurriculumPickerCourseFragment with the stored fragment.
 */
package de.selvivo.android.module.structure.curriculumpicker;

import android.view.View;
import android.widget.ExpandableListView;

public final class CourseGroupClickListener implements ExpandableListView.OnGroupClickListener {

    public final CurriculumPickerCourseFragment fragment;

    public CourseGroupClickListener(CurriculumPickerCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View clickedView, int groupPosition, long id) {
        CurriculumPickerCourseFragment.onGroupClick(fragment, groupPosition);
        // Returning true marks the click handled, so the list skips its default expand or
        // collapse.
        return true;
    }

}
