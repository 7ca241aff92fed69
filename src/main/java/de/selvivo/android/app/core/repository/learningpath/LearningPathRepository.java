/*
 * Learning path contract as Kotlin suspend functions in two styles. Calls with onSuccess and
 * onError report through those callbacks, with errors as a Throwable, and complete with Unit. The
 * rest complete with a kotlin.Result or a Boolean.
 */
package de.selvivo.android.app.core.repository.learningpath;

import android.content.Context;

import de.selvivo.android.model.Catalog;
import de.selvivo.android.model.Category;
import de.selvivo.android.module.qbank.model.CategoryItem;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface LearningPathRepository {

    /**
     * Start and submit signal success with a no-argument Function0, so only the fact of success is
     * passed on.
     */
    Object startLearningPath(Context context, int learningPathId, Function0<Unit> onSuccess, Function1<? super Throwable, Unit> onError, Continuation<? super Unit> continuation);

    /**
     * Loads one step, addressed by path id and step id, and hands it to onSuccess as a Category.
     */
    Object loadLearningPathStep(Context context, int learningPathId, int stepId, Function1<? super Category, Unit> onSuccess, Function1<? super Throwable, Unit> onError, Continuation<? super Unit> continuation);

    Object submitLearningPathAnswer(Context context, int learningPathId, final String answer, Function0<Unit> onSuccess, Function1<? super Throwable, Unit> onError, Continuation<? super Unit> continuation);

    Object updateLearningPathState(int learningPathId, boolean enabled, Continuation<? super Result<Unit>> continuation);

    Object loadCategories(Context context, int learningPathId, Function1<? super List<? extends CategoryItem>, Unit> onSuccess, Function1<? super Throwable, Unit> onError, Continuation<? super Unit> continuation);

    Object skipLearningPathStep(int learningPathId, int stepId, Continuation<? super Result<Unit>> continuation);

    Object isLearningPathStepAvailable(Context context, int learningPathId, int stepId, Continuation<? super Boolean> continuation);

    /**
     * Returns the step list as Categories inside a Result, while loadLearningPathStep delivers a
     * single Category through a callback.
     */
    Object getLearningPathSteps(int learningPathId, int stepId, Continuation<? super Result<? extends List<? extends Category>>> continuation);

    /**
     * Rating and feedback go as Strings; the outcome arrives only through the callbacks.
     */
    Object sendLearningPathFeedback(Context context, int learningPathId, String rating, String feedback, Function0<Unit> onSuccess, Function1<? super Throwable, Unit> onError, Continuation<? super Unit> continuation);

    Object loadLearningPaths(Context context, Function1<? super List<? extends Catalog>, Unit> onSuccess, Function1<? super Throwable, Unit> onError, Continuation<? super Unit> continuation);
}
