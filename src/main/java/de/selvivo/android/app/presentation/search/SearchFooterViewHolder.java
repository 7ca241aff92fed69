/*
 * RecyclerView holder that uses the root of a CourseLectureSearchResultBinding as its item view
 * and keeps the binding. SearchRowClickListener passes this holder to the result adapter's
 * bookmark handler.
 */
package de.selvivo.android.app.presentation.search;

import app.ui.binding.CourseLectureSearchResultBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class SearchFooterViewHolder extends RecyclerView.ViewHolder {
    private final CourseLectureSearchResultBinding binding;

    public SearchFooterViewHolder(CourseLectureSearchResultBinding courseLectureSearchResultBinding) {
        super(courseLectureSearchResultBinding.getRoot());
        this.binding = courseLectureSearchResultBinding;
    }

    public final CourseLectureSearchResultBinding getBinding() {
        return this.binding;
    }
}
