/*
 * Forwards child-row clicks to a static handler on CurriculumPickerLibraryFragment; note that it
 * takes the fragment as its last argument.
 */
package de.selvivo.android.module.structure.curriculumpicker;

import android.view.View;
import android.widget.ExpandableListView;

public final class LibraryChildClickListener implements ExpandableListView.OnChildClickListener {

    public final CurriculumPickerLibraryFragment fragment;

    public LibraryChildClickListener(CurriculumPickerLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View clickedView, int groupPosition, int childPosition, long id) {
        CurriculumPickerLibraryFragment.onChildClick(groupPosition, childPosition, fragment);
        // False leaves the click unhandled, so the list's default child-click handling still runs
        // afterwards.
        return false;
    }

}
