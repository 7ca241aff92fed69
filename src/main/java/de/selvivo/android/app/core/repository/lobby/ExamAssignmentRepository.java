/*
 * Loads one exam assignment by int id as a Kotlin suspend call whose Result carries either the
 * assignment or a failure.
 */
package de.selvivo.android.app.core.repository.lobby;

import de.selvivo.android.app.core.data.lobby.ExamAssignment;

import kotlin.Result;
import kotlin.coroutines.Continuation;

public interface ExamAssignmentRepository {
    Object getExamAssignment(int id, Continuation<? super Result<ExamAssignment>> continuation);
}
