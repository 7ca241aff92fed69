package de.selvivo.android.app.presentation.home.notes;

import androidx.appcompat.widget.SearchView;

import ui.SearchActionHost;

public final class NotesSearchListener implements SearchView.l_2, SearchActionHost.SearchCloseListener {
    public final Object owner;

    public NotesSearchListener(Object obj) {
        this.owner = obj;
    }

    /**
     * owner must be a NotesFragment, or this cast throws ClassCastException.
     */
    public void a() {
        NotesFragment.onSearchClosed((NotesFragment) this.owner);
    }
}
