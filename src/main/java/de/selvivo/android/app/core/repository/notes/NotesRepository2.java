/*
 * Declares Kotlin suspend operations for paged note listing and for creating, updating, deleting
 * and editing notes. Each one reports through a Result, and the write operations yield Unit on
 * success.
 */
package de.selvivo.android.app.core.repository.notes;

import de.selvivo.android.app.core.data.home.Note;

import java.util.List;

import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface NotesRepository2 {

    /**
     * The Result holds a Pair of an Integer and the list of notes for the requested page and query
     * string.
     */
    Object getNotesPage(int page, String query, Continuation<? super Result<? extends Pair<Integer, ? extends List<Note>>>> continuation);

    Object createNote(String title, String text, String lectureId, Continuation<? super Result<Unit>> continuation);

    /**
     * Unlike editNote and deleteNote, this takes no note id; the lecture id is the only key passed
     * with the title and text.
     */
    Object updateNote(String title, String text, String lectureId, Continuation<? super Result<Unit>> continuation);

    Object deleteNote(int noteId, Continuation<? super Result<Unit>> continuation);

    Object editNote(int noteId, String title, String text, Continuation<? super Result<Unit>> continuation);
}
