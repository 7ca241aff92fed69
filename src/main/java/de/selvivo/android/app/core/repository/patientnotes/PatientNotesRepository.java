/*
 * Declares Kotlin suspend operations over patient notes, and each one reports through a Result.
 * Two model types take part: lists come back as PatientNote, while single-note lookup, saving and
 * updating use PatientNote2.
 */
package de.selvivo.android.app.core.repository.patientnotes;

import patientnotes.PatientNote2;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import patientnotes.PatientNote;

public interface PatientNotesRepository {
    Object deletePatientNote(int id, Continuation<? super Result<Unit>> continuation);

    /**
     * Keyed by a String id, like findPatientNote, whereas deletion and detail lookup take an int
     * id. The Result carries only Unit, so no note is handed back.
     */
    Object fetchPatientNote(String id, Continuation<? super Result<Unit>> continuation);

    Object findPatientNote(String id, Continuation<? super Result<? extends PatientNote2>> continuation);

    Object getPatientNoteDetail(int id, Continuation<? super Result<? extends PatientNote2>> continuation);

    Object getPatientNotes(Continuation<? super Result<? extends List<PatientNote>>> continuation);

    Object getSharedPatientNotes(Continuation<? super Result<? extends List<PatientNote>>> continuation);

    Object savePatientNote(PatientNote2 patientNote, Continuation<? super Result<Unit>> continuation);

    /**
     * The shared flag is passed separately from the note object rather than read from it.
     */
    Object updatePatientNote(PatientNote2 patientNote, boolean shared, Continuation<? super Result<Unit>> continuation);
}
