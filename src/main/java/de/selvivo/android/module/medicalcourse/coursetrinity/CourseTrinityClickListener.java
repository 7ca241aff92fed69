/*
 * Click listener that passes the captured ResumeLecture and fragment to the static
 * CourseTrinityFragment.openLecture. The clicked View is not used, so the lecture that opens is
 * the one fixed at construction.
 */
package de.selvivo.android.module.medicalcourse.coursetrinity;

import android.view.View;

import de.selvivo.android.model.ResumeLecture;

public final class CourseTrinityClickListener implements View.OnClickListener {
    public final ResumeLecture resumeLecture;
    public final CourseTrinityFragment courseTrinityFragment;

    public CourseTrinityClickListener(final ResumeLecture resumeLecture, final CourseTrinityFragment courseTrinityFragment) {
        this.resumeLecture = resumeLecture;
        this.courseTrinityFragment = courseTrinityFragment;
    }

    @Override
    public final void onClick(View view) {
        CourseTrinityFragment.openLecture(this.resumeLecture, this.courseTrinityFragment);
    }
}
