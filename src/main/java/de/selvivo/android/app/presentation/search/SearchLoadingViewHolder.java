/*
 * RecyclerView holder that uses the root of a ConceptSearchResultBinding as its item view and
 * keeps the binding, so its child views can be filled in when the row is bound.
 */
package de.selvivo.android.app.presentation.search;

import app.ui.binding.ConceptSearchResultBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class SearchLoadingViewHolder extends RecyclerView.ViewHolder {
    private final ConceptSearchResultBinding binding;

    public SearchLoadingViewHolder(ConceptSearchResultBinding conceptSearchResultBinding) {
        super(conceptSearchResultBinding.getRoot());
        this.binding = conceptSearchResultBinding;
    }

    public final ConceptSearchResultBinding getBinding() {
        return this.binding;
    }
}
