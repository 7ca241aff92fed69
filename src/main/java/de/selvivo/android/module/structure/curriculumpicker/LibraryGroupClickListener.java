/*
 * Forwards group-header clicks to CurriculumPickerLibraryFragment along with a libraryIndex that
 * is fixed when the listener is built.
 */
package de.selvivo.android.module.structure.curriculumpicker;

import android.view.View;
import android.widget.ExpandableListView;

public final class LibraryGroupClickListener implements ExpandableListView.OnGroupClickListener {

    /**
     * Chosen per listener instance, so each library list needs its own listener.
     */
    public final int libraryIndex;
    public final CurriculumPickerLibraryFragment fragment;

    public LibraryGroupClickListener(int libraryIndex, CurriculumPickerLibraryFragment fragment) {
        this.libraryIndex = libraryIndex;
        this.fragment = fragment;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View clickedView, int groupPosition, long id) {
        CurriculumPickerLibraryFragment.onGroupClick(libraryIndex, groupPosition, fragment);
        // True marks the click handled, so the list skips its default expand or collapse.
        return true;
    }

}
