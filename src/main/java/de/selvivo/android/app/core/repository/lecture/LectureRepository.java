/*
 * Lecture contract mixing plain observers, which push updates to Function1 callbacks, with Kotlin
 * suspend functions that take a trailing Continuation. Pause, resume, cancel and delete are keyed
 * by a String lecture id and complete with Unit. Queries return either a bare model or a
 * kotlin.Result.
 */
package de.selvivo.android.app.core.repository.lecture;

import android.content.Context;

import de.selvivo.android.dao.model.courses.Item;
import de.selvivo.android.model.Comment;
import de.selvivo.android.model.Lecture;
import de.selvivo.android.model.Question;
import de.selvivo.android.model.ReportMistakeItem;
import de.selvivo.android.model.ResumeLecture;
import de.selvivo.android.model.TopicReview;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import transcript.Transcript;

public interface LectureRepository {
    /**
     * Not a suspend call: it returns void and delivers String updates through onChange.
     */
    public abstract void observeLectureStatus(final String lectureId, final Function1<? super String, Unit> onChange);

    /**
     * Takes lecture, course and user ids plus a reason String; updates reach onChange as Strings.
     */
    public abstract void observeLectureProgress(
            final String lectureId,
            final String courseId,
            final String userId,
            final String reason,
            final Function1<? super String, Unit> onChange
    );

    public abstract Object getLectureDetail(final String lectureId, final Continuation<? super ResumeLecture> continuation);

    /**
     * Looks up a Lecture by an int id, while getLectureDetail uses a String id and completes with
     * a ResumeLecture.
     */
    public abstract Object getLecture(final int courseId, final Continuation<? super Lecture> continuation);

    /**
     * removeDrmMedia is a plain flag passed along with the ids; the list completes as Questions.
     */
    public abstract Object getLectureMedia(
            final String lectureId,
            final String courseId,
            final boolean removeDrmMedia,
            final Continuation<? super List<? extends Question>> continuation
    );

    public abstract Object deleteLecture(final String lectureId, final Continuation<? super Unit> continuation);

    /**
     * Needs a Context and takes a raw Continuation, so its completion type is not declared, unlike
     * the pause, resume and cancel calls.
     */
    public abstract Object downloadLecture(final String lectureId, final Context context, final Continuation continuation);

    /**
     * Searches with a query, a lecture id and a language code, returning Transcript entries in a
     * Result.
     */
    public abstract Object searchLectures(
            final String query,
            final String lectureId,
            final String languageCode,
            final Continuation<? super Result<? extends List<Transcript>>> continuation
    );

    /**
     * Completes with a bare Lecture rather than a Result, given a Context and String lecture and
     * course ids.
     */
    public abstract Object loadLectureFromCache(
            final Context context,
            final String lectureId,
            final String courseId,
            final Continuation<? super Lecture> continuation
    );

    public abstract Object markLectureViewed(final int courseId, final Continuation<? super Result<Unit>> continuation);

    public abstract Object cancelLectureDownload(final String lectureId, final Continuation<? super Unit> continuation);

    public abstract Object getLectureResources(
            final int lectureId,
            final String chosenMedia,
            final Continuation<? super List<? extends TopicReview>> continuation
    );

    public abstract Object pauseLectureDownload(final String lectureId, final Continuation<? super Unit> continuation);

    public abstract Object getLectureQuestions(final String lectureId,
            final Continuation<? super Result<? extends List<ReportMistakeItem>>> continuation);

    public abstract Object getRecentLectures(final Continuation<? super Result<? extends List<? extends Item>>> continuation);

    /**
     * itemId is a String and numberOfItems a nullable Integer; the Result holds a Comment.
     */
    public abstract Object getLectureProgress(
            final String itemId,
            final Integer numberOfItems,
            final Continuation<? super Result<? extends Comment>> continuation
    );

    public abstract Object resumeLectureDownload(final String lectureId, final Continuation<? super Unit> continuation);

    public abstract Object getLectureByUrl(final String url, final Continuation<? super Result<? extends Lecture>> continuation);

    public abstract Object updateLecture(final int lectureId, final Lecture lecture, final Continuation<? super Unit> continuation);

    /**
     * Unlike the other observers, this one suspends and takes an int id; updates reach onChange as
     * Booleans.
     */
    public abstract Object observeLectureCompletion(final int lectureId, final Function1<? super Boolean, Unit> onChange, final Continuation<? super Unit> continuation);

    /**
     * The raw ArrayList and Function1 leave the element and callback types undeclared.
     */
    public abstract void observeLectures(final ArrayList lecturesMetaDataList, final Function1 onChange);

    public abstract void observeLecture(final String lectureId, final Function1<? super Lecture, Unit> onChange);

    public abstract Object rateLecture(final String lectureId, final Continuation<? super Result<Unit>> continuation);
}
