/*
 * Handles a click on an assignment card by passing the adapter, view holder and status adapter
 * captured at construction to the static AssignmentStatusAdapter.onItemClick. The clicked View is
 * ignored, so the result depends only on those captured references.
 */
package de.selvivo.android.module.medicalcourse.adapter;

import android.view.View;

public final class CourseItemClickListener implements View.OnClickListener {

    public final AssignmentItemAdapter itemAdapter;
    public final MedicalCourseViewHolder viewHolder;
    public final AssignmentStatusAdapter statusAdapter;

    public CourseItemClickListener(final AssignmentItemAdapter assignmentItemAdapter, final MedicalCourseViewHolder medicalCourseViewHolder, final AssignmentStatusAdapter assignmentStatusAdapter) {
        this.itemAdapter = assignmentItemAdapter;
        this.viewHolder = medicalCourseViewHolder;
        this.statusAdapter = assignmentStatusAdapter;
    }

    @Override
    public final void onClick(View view) {
        AssignmentStatusAdapter.onItemClick(this.itemAdapter, this.viewHolder, this.statusAdapter);
    }
}
