/*
 * Holds a noteId argument in a map and packs it into a Bundle under the key noteId. Keeping it in
 * a map lets an unset id be told apart from one set to 0.
 */
package de.selvivo.android.app.presentation.patientnotes;

import android.os.Bundle;

import java.util.HashMap;

import de.selvivo.android.hew.R;

public class PatientNoteDataActionArgs {
    private final HashMap values;

    private PatientNoteDataActionArgs() {
        this.values = new HashMap();
    }

    // Creates empty arguments; the note id is set separately via setNoteId.
    PatientNoteDataActionArgs(int i) {
        this();
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // An unset id is written as 0, so the receiving side cannot tell it apart from an explicit
        // 0.
        if (this.values.containsKey("noteId")) {
            bundle.putInt("noteId", ((Integer) this.values.get("noteId")).intValue());
        } else {
            bundle.putInt("noteId", 0);
        }
        return bundle;
    }

    public int getNoteId() {
        // Requires setNoteId first: for an unset key the map returns null, and unboxing that
        // throws NullPointerException. equals, hashCode and toString all call this method.
        return ((Integer) this.values.get("noteId")).intValue();
    }

    public void setNoteId(int i) {
        this.values.put("noteId", Integer.valueOf(i));
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || PatientNoteDataActionArgs.class != obj.getClass()) {
            return false;
        }
        PatientNoteDataActionArgs patientNoteDataActionArgs = (PatientNoteDataActionArgs) obj;
        return this.values.containsKey("noteId") == patientNoteDataActionArgs.values.containsKey("noteId") && getNoteId() == patientNoteDataActionArgs.getNoteId();
    }

    public int hashCode() {
        // Combines the id with the action's resource id; for noteId 5 this gives (31 + 5) * 31 =
        // 1116, plus that resource id.
        return ((31 + getNoteId()) * 31) + R.id.action_patientNotesFragment_to_patientNoteDataFragment;
    }

    public String toString() {
        return "ActionPatientNotesFragmentToPatientNoteDataFragment(actionId=" + R.id.action_patientNotesFragment_to_patientNoteDataFragment + "){noteId=" + getNoteId() + "}";
    }
}
