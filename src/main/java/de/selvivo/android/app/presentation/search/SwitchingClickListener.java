/*
 * One click listener class that serves two roles, chosen by an int type. Type 0 treats the target
 * as a SearchResultAdapter and the holder as a SearchHeaderViewHolder, then calls the topic review
 * handler. Any other type treats them as a Lecture and a CourseItemViewHolder and opens that
 * lecture.
 */
package de.selvivo.android.app.presentation.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.selvivo.android.model.Lecture;
import de.selvivo.android.module.medicalcourse.adapter.CourseItemViewHolder;

public final class SwitchingClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final RecyclerView.ViewHolder holder;

    public SwitchingClickListener(Object obj, RecyclerView.ViewHolder viewHolder, int i) {
        this.type = i;
        this.target = obj;
        this.holder = viewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // The casts throw ClassCastException at click time if the target and holder passed
                // to the constructor do not match the given type.
                SearchResultAdapter.onTopicReviewClick((SearchResultAdapter) this.target, (SearchHeaderViewHolder) this.holder);
                return;
            default:
                CourseItemViewHolder.openLecture((Lecture) this.target, (CourseItemViewHolder) this.holder);
                return;
        }
    }
}
