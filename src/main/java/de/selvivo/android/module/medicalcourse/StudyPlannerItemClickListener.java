/*
 * Calls StudyPlannerFragment.onSaveClicked when any item in the list is clicked.
 */
package de.selvivo.android.module.medicalcourse;

import android.view.View;
import android.widget.AdapterView;

public final class StudyPlannerItemClickListener implements AdapterView.OnItemClickListener {

    public final StudyPlannerFragment fragment;

    public StudyPlannerItemClickListener(StudyPlannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Position, id and both views are ignored, so every item triggers the same call.
        StudyPlannerFragment.onSaveClicked(this.fragment);
    }
}
