/*
 * Calls NotesFragment.onSearchClosed when the SearchView closes.
 */
package de.selvivo.android.app.presentation.home.notes;

import androidx.appcompat.widget.SearchView;

public final class NotesSearchListener implements SearchView.OnCloseListener {
    public final Object owner;

    public NotesSearchListener(Object obj) {
        this.owner = obj;
    }

    public boolean onClose() {
        NotesFragment.onSearchClosed((NotesFragment) this.owner);
        // Returning false keeps the SearchView's default close behaviour of clearing and
        // collapsing.
        return false;
    }
}
