/*
 * Click listener that calls CourseItemViewHolder.openLectureBookmarks with the holder, context,
 * flag and lecture captured at construction. The clicked View is ignored.
 */
package de.selvivo.android.module.medicalcourse.adapter;

import android.content.Context;
import android.view.View;

import de.selvivo.android.model.Lecture;

public final class MedicalCourseToggleClickListener implements View.OnClickListener {

    public final CourseItemViewHolder owner;
    public final Context context;
    public final boolean flag;
    public final Lecture item;

    public MedicalCourseToggleClickListener(CourseItemViewHolder owner, Context context, boolean flag, Lecture item) {
        this.owner = owner;
        this.context = context;
        this.flag = flag;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // All four fields are final, so copying them to locals passes exactly the values they held
        // since construction.
        final CourseItemViewHolder courseItemViewHolder = owner;
        final Context context2 = context;
        final boolean flag2 = flag;
        final Lecture item2 = item;
        CourseItemViewHolder.openLectureBookmarks(courseItemViewHolder, context2, flag2, item2);
    }
}
