/*
 * Declares Kotlin suspend operations for spaced repetition, keyed by course ids, uids or long ids.
 * They fetch filtered questions, a card, items, an overview, a session trend and correct-answer
 * stats, and they mark work done, reset, and set a limit. Every call except markPeldaToDone states
 * its Result type.
 */
package de.selvivo.android.app.core.repository.spaced_repetition;

import app.peldato.PeldaToCard;
import app.peldato.PeldaToCorrectAnswers;
import app.peldato.PeldaToTrend;

import de.selvivo.android.dao.model.courses.Item;
import de.selvivo.android.dao.model.quiz.QuizOverview;
import de.selvivo.android.dao.model.quiz.QuizQuestionsList;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface PeldaToRepository {

    /**
     * Takes only a course id and a filter, whereas getPeldaToQuestions also needs a uid and a long
     * id; both yield a QuizQuestionsList.
     */
    Object getQuestionsForCourse(String courseId, String filter, Continuation<? super Result<? extends QuizQuestionsList>> continuation);

    Object getPeldaToCard(long id, Continuation<? super Result<PeldaToCard>> continuation);

    Object getPeldaToItems(long id, Continuation<? super Result<? extends List<? extends Item>>> continuation);

    Object getPeldaToOverview(String uid, Continuation<? super Result<? extends QuizOverview>> continuation);

    Object getPeldaToQuestions(String uid, long id, String filter, Continuation<? super Result<? extends QuizQuestionsList>> continuation);

    Object getPeldaToSession(long id, Continuation<? super Result<PeldaToTrend>> continuation);

    Object getPeldaToStats(long id, Continuation<? super Result<PeldaToCorrectAnswers>> continuation);

    /**
     * The continuation is a raw type, so the type of the outcome is not checked here and callers
     * have to cast what they receive.
     */
    Object markPeldaToDone(String uid, long id, Continuation continuation);

    Object resetPeldaTo(Continuation<? super Result<Unit>> continuation);

    /**
     * The int limit is passed as given, and the Result holds only Unit.
     */
    Object setPeldaToLimit(int limit, Continuation<? super Result<Unit>> continuation);
}
