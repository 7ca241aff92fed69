/*
 * Reads the noteId argument from a Bundle into a map. fromBundle is the only way to build an
 * instance, and it always stores an id.
 */
package de.selvivo.android.app.presentation.patientnotes;

import android.os.Bundle;

import java.util.HashMap;

public class PatientNoteDataFragmentArgs {
    private final HashMap values = new HashMap();

    private PatientNoteDataFragmentArgs() {
    }

    public static PatientNoteDataFragmentArgs fromBundle(Bundle bundle) {
        PatientNoteDataFragmentArgs patientNoteDataFragmentArgs = new PatientNoteDataFragmentArgs();
        // Sets this class's loader on the bundle before any value is read from it.
        bundle.setClassLoader(PatientNoteDataFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("noteId")) {
            patientNoteDataFragmentArgs.values.put("noteId", Integer.valueOf(bundle.getInt("noteId")));
        } else {
            // A missing key becomes 0, so getNoteId always finds the key on an instance made by
            // fromBundle.
            patientNoteDataFragmentArgs.values.put("noteId", 0);
        }
        return patientNoteDataFragmentArgs;
    }

    public int getNoteId() {
        return ((Integer) this.values.get("noteId")).intValue();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || PatientNoteDataFragmentArgs.class != obj.getClass()) {
            return false;
        }
        PatientNoteDataFragmentArgs patientNoteDataFragmentArgs = (PatientNoteDataFragmentArgs) obj;
        return this.values.containsKey("noteId") == patientNoteDataFragmentArgs.values.containsKey("noteId") && getNoteId() == patientNoteDataFragmentArgs.getNoteId();
    }

    public int hashCode() {
        // For noteId 7 the hash is 31 + 7 = 38, which fits equals, since equals compares only the
        // id.
        return 31 + getNoteId();
    }

    public String toString() {
        return "PatientNoteDataFragmentArgs{noteId=" + getNoteId() + "}";
    }
}
