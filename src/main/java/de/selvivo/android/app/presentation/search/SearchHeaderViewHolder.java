package de.selvivo.android.app.presentation.search;

import app.ui.binding.FlexibleCardBinding;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Uses the card view of a FlexibleCardBinding as the item view. The binding is kept so it can be
 * rebound.
 */
public final class SearchHeaderViewHolder extends RecyclerView.ViewHolder {
    private final FlexibleCardBinding binding;

    public SearchHeaderViewHolder(FlexibleCardBinding flexibleCardBinding) {
        super(flexibleCardBinding.getCardView());
        this.binding = flexibleCardBinding;
    }

    public final FlexibleCardBinding getBinding() {
        return this.binding;
    }
}
