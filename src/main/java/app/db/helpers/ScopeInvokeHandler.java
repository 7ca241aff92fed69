/*
 * Keeps only the value from its constructor, discarding the event time and node id; invoking it
 * merely dereferences the listener, so a null listener throws NullPointerException.
 */
package app.db.helpers;

import androidx.media3.common.util.ListenerSet;

public final class ScopeInvokeHandler implements ListenerSet.Event {

    public final Object value;

    public ScopeInvokeHandler(AnalyticsListener.EventTime eventTime, Object value, long nodeId) {
        this.value = value;
    }

    @Override
    public final void invoke(Object o) {
        AnalyticsListener listener = (AnalyticsListener) o;
        listener.getClass();
    }

}
