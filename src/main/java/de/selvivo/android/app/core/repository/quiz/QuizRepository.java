/*
 * Declares Kotlin suspend operations that load an exam, a quiz overview, a single quiz question
 * and quiz sections, and that start and submit a quiz. Each one answers with a Result. Starting
 * and submitting both send QuizAnswersPostData, but only startQuiz returns data, a
 * QuizAnswersResult.
 */
package de.selvivo.android.app.core.repository.quiz;

import de.selvivo.android.dao.model.quiz.QuizOverview;
import de.selvivo.android.dao.model.quiz.QuizQuestion;
import de.selvivo.android.model.Question;
import de.selvivo.android.model.Exam;
import de.selvivo.android.model.QuizAnswersPostData;
import app.peldato.QuizAnswersResult;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface QuizRepository {
    Object getExam(int id, Continuation<? super Result<? extends Exam>> continuation);

    /**
     * Needs both a String uid and a long id, while the single-question lookup takes the long id
     * alone.
     */
    Object getQuizOverview(String uid, long id, Continuation<? super Result<? extends QuizOverview>> continuation);

    Object getQuizQuestion(long id, Continuation<? super Result<? extends QuizQuestion>> continuation);

    Object getQuizSections(int id, Continuation<? super Result<? extends List<? extends Question>>> continuation);

    Object startQuiz(QuizAnswersPostData quizAnswersPostData, Continuation<? super Result<? extends QuizAnswersResult>> continuation);

    /**
     * Takes an int id in addition to the answer data and yields only Unit.
     */
    Object submitQuiz(int id, QuizAnswersPostData quizAnswersPostData, Continuation<? super Result<Unit>> continuation);
}
