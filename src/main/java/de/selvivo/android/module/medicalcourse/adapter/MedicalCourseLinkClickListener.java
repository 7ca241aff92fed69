/*
 * Click listener that passes the captured course, context, URL string and view holder to the
 * static CourseItemViewHolder.openCourse. The URL is fixed when the listener is built, and the
 * clicked View plays no part.
 */
package de.selvivo.android.module.medicalcourse.adapter;

import android.content.Context;
import android.view.View;

import de.selvivo.android.model.Course;

public final class MedicalCourseLinkClickListener implements View.OnClickListener {
    public final Course item;
    public final Context context;
    public final String url;
    public final CourseItemViewHolder owner;

    public MedicalCourseLinkClickListener(Course item, Context context, String url, CourseItemViewHolder owner) {
        this.item = item;
        this.context = context;
        this.url = url;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        CourseItemViewHolder.openCourse(item, context, url, owner);
    }
}
