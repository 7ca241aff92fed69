/*
 * Popup menu listener that passes the chosen item, together with the note captured at creation, to
 * PatientNotesAdapter.onMenuItemClick.
 */
package de.selvivo.android.app.presentation.patientnotes;

import android.view.MenuItem;
import android.widget.PopupMenu;

import patientnotes.PatientNote;

public final class PatientNoteMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final PatientNotesAdapter adapter;
    public final PatientNote note;

    public PatientNoteMenuItemListener(PatientNotesAdapter patientNotesAdapter, PatientNote patientNote) {
        this.adapter = patientNotesAdapter;
        this.note = patientNote;
    }

    public final boolean onMenuItemClick(MenuItem menuItem) {
        this.adapter.onMenuItemClick(this.note, menuItem);
        // Returns true for every item, marking the click as handled whatever the adapter did with
        // it.
        return true;
    }
}
