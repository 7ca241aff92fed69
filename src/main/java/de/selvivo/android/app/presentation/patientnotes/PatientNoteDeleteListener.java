/*
 * Dialog button listener that calls notifyDelete on its PatientNotesAdapter with the note captured
 * at creation.
 */
package de.selvivo.android.app.presentation.patientnotes;

import android.content.DialogInterface;

import patientnotes.PatientNote;

public final class PatientNoteDeleteListener implements DialogInterface.OnClickListener {
    public final PatientNotesAdapter adapter;
    public final PatientNote note;

    public PatientNoteDeleteListener(PatientNotesAdapter patientNotesAdapter, PatientNote patientNote) {
        this.adapter = patientNotesAdapter;
        this.note = patientNote;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index is not checked, so any button this listener is attached to triggers the
        // delete.
        this.adapter.notifyDelete(this.note);
    }
}
