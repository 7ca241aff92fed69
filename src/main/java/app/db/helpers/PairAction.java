/*
 * Holds two untyped objects and casts them as needed by whichever interface method is called.
 * invoke passes them, with the listener and flags, to PeldaToHeaderBinding.onIterationFinished.
 * execute passes them to UploadTask.run and returns its result.
 */
package app.db.helpers;

import app.core.ListenerList;

import scheduling.UploadTask;
import synchronization.SynchronizationGuard;
import transport.TransportTarget;

public final class PairAction implements ListenerList.IterationFinishedEvent, SynchronizationGuard.CriticalSection {
    public final Object first;
    public final Object second;

    public PairAction(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    /**
     * first must be a PeldaToHeaderBinding and second an x_2, otherwise this throws a
     * ClassCastException at call time.
     */
    @Override
    public void invoke(Object obj, androidx.media3.common.m_2 m_2Var) {
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        PeldaToHeaderBinding.onIterationFinished((PeldaToHeaderBinding) this.first,
                (androidx.media3.common.x_2) this.second, analyticsListener, m_2Var);
    }

    @Override
    public Object execute() {
        // first must be an UploadTask and second a TransportTarget, otherwise ClassCastException
        // is thrown.
        return UploadTask.run((UploadTask) this.first, (TransportTarget) this.second);
    }
}
