/*
 * RecyclerView holder whose item view is the card root of a QuestionStatsCardBinding. Keeping the
 * binding lets the card's child views be reached when the row is bound.
 */
package de.selvivo.android.app.presentation.search;

import app.ui.binding.QuestionStatsCardBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class SearchResultViewHolder extends RecyclerView.ViewHolder {
    private final QuestionStatsCardBinding binding;

    public SearchResultViewHolder(QuestionStatsCardBinding questionStatsCardBinding) {
        super(questionStatsCardBinding.getCardRoot());
        this.binding = questionStatsCardBinding;
    }

    public final QuestionStatsCardBinding getBinding() {
        return this.binding;
    }
}
