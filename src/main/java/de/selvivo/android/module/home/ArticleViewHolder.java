/*
 * Holds one article row's view for a RecyclerView; its binding field starts null and is filled in
 * by whoever creates the holder.
 */
package de.selvivo.android.module.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ArticleViewHolder extends RecyclerView.ViewHolder {

    androidx.viewbinding.ViewBinding binding;

    public ArticleViewHolder(View itemView) {
        super(itemView);
    }
}
