/*
 * Forwards child-row clicks in an ExpandableListView to a static handler on
 * CurriculumPickerCourseFragment, passing the stored fragment and both positions.
 */
package de.selvivo.android.module.structure.curriculumpicker;

import android.view.View;
import android.widget.ExpandableListView;

public final class CourseChildClickListener implements ExpandableListView.OnChildClickListener {

    public final CurriculumPickerCourseFragment fragment;

    public CourseChildClickListener(CurriculumPickerCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View clickedView, int groupPosition, int childPosition, long id) {
        CurriculumPickerCourseFragment.onChildClick(fragment, groupPosition, childPosition);
        // Returning false reports the click as unhandled, so the list's default child-click
        // handling still runs.
        return false;
    }

}
