/*
 * Declares Kotlin suspend operations for the question bank: curriculum session lookup, question
 * count, questions by id, clearing history and starting a session.
 */
package de.selvivo.android.app.core.repository.qbank;

import de.selvivo.android.dao.model.qbank.QbankCurriculumList;
import de.selvivo.android.app.core.data.home.qbank.QbankPerformance;
import entities.QBankQuestion;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface QBankRepository {
    /**
     * Completes with Unit, not a Result, so no failure value comes back through the continuation.
     */
    Object clearQBankHistory(int id, Continuation<? super Unit> continuation);

    Object getQBankSession(Continuation<? super Result<? extends QbankCurriculumList>> continuation);

    Object getQuestionCount(Continuation<? super Result<Integer>> continuation);

    Object getQuestions(int id, Continuation<? super Result<? extends List<? extends QBankQuestion>>> continuation);

    /**
     * Unlike the lookups, this answers with QbankPerformance without a Result wrapper, and its id
     * is a nullable Integer rather than an int.
     */
    Object startQBankSession(Integer id, boolean resume, Continuation<? super QbankPerformance> continuation);
}
