/*
 * Holds several unrelated callbacks in one class, one per interface it implements, with the int
 * kind choosing the branch only in invoke. accept logs a service fetch error from a Throwable, and
 * then turns any input into a finished task. e schedules a ModelEnableTask on a background thread
 * when it gets true.
 */
package app.db.helpers;

import app.core.ListenerList;

import com.facebook.appevents.ml.ModelManager;
import com.facebook.internal.FeatureManager;

import common.Logger;
import crashshield.CrashGuard;
import ml.ModelEnableTask;
import reactive.Consumer;
import tasks.SuccessContinuation;
import tasks.Task;
import tasks.Tasks;
import threads.ThreadUtils;

public final class ActionConsumer implements ListenerList.Event, SuccessContinuation, Consumer, FeatureManager.a_2 {
    // Selects which of the merged actions this instance performs.
    public final int kind;

    public ActionConsumer(int kind) {
        this.kind = kind;
    }

    public static String concat(String prefix, Object value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    @Override
    public void accept(Object obj) {
        // A null obj passes the cast and then throws NullPointerException at getMessage. A
        // non-Throwable throws ClassCastException.
        Logger.error("Service fetch error: " + ((Throwable) obj).getMessage());
    }

    @Override
    public Task then(Object obj) {
        // Ignores obj and returns Tasks.forResult(null) for every input.
        return Tasks.forResult(null);
    }

    @Override // com.facebook.internal.FeatureManager.a_2
    public final void e(boolean z) {
        if (z) {
            ModelManager modelManager = ModelManager.a;
            // Nothing is scheduled while CrashGuard reports ModelManager as disabled. Any
            // Throwable raised while scheduling goes to CrashGuard.handleThrowable instead of
            // reaching the caller.
            if (!CrashGuard.isDisabled(ModelManager.class)) {
                try {
                    ThreadUtils.runOnBackgroundThread(new ModelEnableTask());
                } catch (Throwable e) {
                    CrashGuard.handleThrowable(ModelManager.class, e);
                }
            }
        }
    }

    @Override
    public final void invoke(Object obj) {
        // Kinds 0 and 1 only cast and null-check the listener. Every other kind casts obj to
        // x_2.c_2 and calls X on it.
        switch (this.kind) {
            case 0:
                ((AnalyticsListener) obj).getClass();
                return;
            case 1:
                ((AnalyticsListener) obj).getClass();
                return;
            default:
                ((androidx.media3.common.x_2.c_2) obj).X();
                return;
        }
    }

    /**
     * Only kind is kept from the arguments.
     */
    public ActionConsumer(AnalyticsListener.EventTime eventTime, Object value, int kind) {
        this.kind = kind;
    }
}
