/*
 * Item click listener that passes the adapter view and the clicked position to SearchActivity's
 * static suggestion handler. The clicked row view and the row id are dropped.
 */
package de.selvivo.android.app.presentation.search;

import android.view.View;
import android.widget.AdapterView;

public final class SearchActivityItemClickListener implements AdapterView.OnItemClickListener {
    public final SearchActivity activity;

    public SearchActivityItemClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        SearchActivity.onSuggestionClicked(this.activity, adapterView, i);
    }
}
