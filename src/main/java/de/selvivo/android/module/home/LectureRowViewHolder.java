/*
 * Row holder with two package-private binding slots, a library-item binding and a
 * question-stats-card binding, both null until the creating code sets them.
 */
package de.selvivo.android.module.home;

import app.ui.binding.LibraryItemBinding;
import app.ui.binding.QuestionStatsCardBinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class LectureRowViewHolder extends RecyclerView.ViewHolder {

    LibraryItemBinding detailBinding;
    QuestionStatsCardBinding binding;

    public LectureRowViewHolder(View itemView) {
        super(itemView);
    }
}
