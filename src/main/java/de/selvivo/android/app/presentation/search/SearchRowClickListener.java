/*
 * Click listener tied to one footer row. Each click passes the result adapter and that row's
 * holder, not a position, to SearchResultAdapter's static bookmark handler.
 */
package de.selvivo.android.app.presentation.search;

import android.view.View;

public final class SearchRowClickListener implements View.OnClickListener {
    public final SearchResultAdapter adapter;
    public final SearchFooterViewHolder item;

    public SearchRowClickListener(SearchResultAdapter searchResultAdapter, SearchFooterViewHolder searchFooterViewHolder) {
        this.adapter = searchResultAdapter;
        this.item = searchFooterViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SearchResultAdapter.onBookmarkClick(this.adapter, this.item);
    }
}
