package de.selvivo.android.module.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ArticleViewHolder extends RecyclerView.ViewHolder {

    /**
     * Starts null; the constructor does not set it.
     */
    T1.a_2 binding;

    public ArticleViewHolder(View itemView) {
        super(itemView);
    }
}
