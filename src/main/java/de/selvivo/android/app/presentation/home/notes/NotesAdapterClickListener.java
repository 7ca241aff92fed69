/*
 * Click listener for two RecyclerView adapters, picked by the type given at creation. Type 0
 * passes a Note to NoteAdapter's notifyPrint, and every other type passes a view holder to
 * SearchResultAdapter.onNotesClick.
 */
package de.selvivo.android.app.presentation.home.notes;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.selvivo.android.app.core.data.home.Note;
import de.selvivo.android.app.presentation.search.SearchLoadingViewHolder;
import de.selvivo.android.app.presentation.search.SearchResultAdapter;

public final class NotesAdapterClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final Object item;
    public final int type;

    public NotesAdapterClickListener(RecyclerView.Adapter adapter, Object obj, int i) {
        this.type = i;
        this.adapter = adapter;
        this.item = obj;
    }

    public final void onClick(View view) {
        // The adapter and item are cast only here, so a pairing that does not match the type fails
        // with ClassCastException when clicked, not when the listener is built.
        switch (this.type) {
            case 0:
                NoteAdapter.Companion.notifyPrint((NoteAdapter) this.adapter, (Note) this.item);
                return;
            default:
                ((SearchResultAdapter) this.adapter).onNotesClick((SearchLoadingViewHolder) this.item);
                return;
        }
    }
}
