/*
 * Row holder for a recent-lecture item; LectureListAdapter.onCreateViewHolder sets its binding
 * right after constructing it.
 */
package de.selvivo.android.module.home;

import app.ui.binding.RecentLectureItemBinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CourseItemViewHolder extends RecyclerView.ViewHolder {

    RecentLectureItemBinding binding;

    public CourseItemViewHolder (View itemView) {
        super(itemView);
    }
}
