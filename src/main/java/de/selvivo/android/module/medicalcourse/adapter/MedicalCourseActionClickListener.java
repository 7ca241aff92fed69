/*
 * Click listener that hands its captured view holder, context, flag and course to the static
 * CourseItemViewHolder.openCourseBookmarks. The clicked View is not used, and every argument is
 * fixed when the listener is built.
 */
package de.selvivo.android.module.medicalcourse.adapter;

import android.content.Context;
import android.view.View;

import de.selvivo.android.model.Course;

public final class MedicalCourseActionClickListener implements View.OnClickListener {
    public final CourseItemViewHolder owner;
    public final Context context;
    public final boolean flag;
    public final Course item;

    public MedicalCourseActionClickListener(CourseItemViewHolder owner, Context context, boolean flag, Course item) {
        this.owner = owner;
        this.context = context;
        this.flag = flag;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        CourseItemViewHolder.openCourseBookmarks(owner, context, flag, item);
    }
}
