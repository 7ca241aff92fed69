package de.selvivo.android.app.presentation.search;

import app.ui.binding.ItemTopicReviewBinding;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Uses the card view of an ItemTopicReviewBinding as the item view. The binding is kept so it can be
 * rebound.
 */
public final class SearchHeaderViewHolder extends RecyclerView.ViewHolder {
    private final ItemTopicReviewBinding binding;

    public SearchHeaderViewHolder(ItemTopicReviewBinding flexibleCardBinding) {
        super(flexibleCardBinding.getRoot());
        this.binding = flexibleCardBinding;
    }

    public final ItemTopicReviewBinding getBinding() {
        return this.binding;
    }
}
