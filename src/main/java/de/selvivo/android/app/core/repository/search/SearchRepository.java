/*
 * Declares search calls that are Kotlin suspend functions but hand their outcome to callbacks
 * instead of returning it. Each call takes an onSuccess function and an onError function that
 * receives a Throwable, and completes with Unit. Term suggestions take an Android Context and a
 * limit and yield a list of strings, while the four paged searches yield a SearchResult2.
 */
package de.selvivo.android.app.core.repository.search;

import model.SearchResult2;

import android.content.Context;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;

public interface SearchRepository {
    Object getSearchTermSuggestions(Context context, String query, int limit, Function1<? super List<String>, Unit> onSuccess, Function1<? super Throwable, Unit> onError, Continuation<? super Unit> continuation);

    /**
     * The page number picks which result page is asked for; the lecture, review and question
     * searches repeat this same shape.
     */
    Object searchCourses(String query, int page, Function1<? super SearchResult2, Unit> onSuccess, Function1<? super Throwable, Unit> onError, Continuation<? super Unit> continuation);

    Object searchLectures(String query, int page, Function1<? super SearchResult2, Unit> onSuccess, Function1<? super Throwable, Unit> onError, Continuation<? super Unit> continuation);

    Object searchReviews(String query, int page, Function1<? super SearchResult2, Unit> onSuccess, Function1<? super Throwable, Unit> onError, Continuation<? super Unit> continuation);

    Object searchQuestions(String query, int page, Function1<? super SearchResult2, Unit> onSuccess, Function1<? super Throwable, Unit> onError, Continuation<? super Unit> continuation);
}
