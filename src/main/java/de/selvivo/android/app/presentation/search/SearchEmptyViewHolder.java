/*
 * RecyclerView holder whose item view is the relative container of the given ViewTypeHolder. It
 * keeps that binding so its views can be reached when the row is bound.
 */
package de.selvivo.android.app.presentation.search;

import app.ui.binding.ViewTypeHolder;

import androidx.recyclerview.widget.RecyclerView;

public final class SearchEmptyViewHolder extends RecyclerView.ViewHolder {
    private final ViewTypeHolder binding;

    public SearchEmptyViewHolder(ViewTypeHolder viewTypeHolder) {
        super(viewTypeHolder.getRelativeContainer());
        this.binding = viewTypeHolder;
    }

    public final ViewTypeHolder getBinding() {
        return this.binding;
    }
}
