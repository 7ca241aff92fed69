/*
 * RecyclerView holder that adds nothing beyond wrapping the given item view.
 */
package de.selvivo.android.module.quiz;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class QuizViewHolder extends RecyclerView.ViewHolder {

    public QuizViewHolder(View itemView) {
        super(itemView);
    }
}
