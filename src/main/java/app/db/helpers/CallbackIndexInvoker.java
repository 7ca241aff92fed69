/*
 * Delivers a dropped-video-frames event to each AnalyticsListener it is invoked with, passing the
 * stored index, id and event time in that order; the delta given to the constructor is discarded.
 */
package app.db.helpers;

import androidx.media3.common.util.ListenerSet;

public final class CallbackIndexInvoker implements ListenerSet.Event {

    public final AnalyticsListener.EventTime callback;
    public final int index;
    public final long id;

    public CallbackIndexInvoker(AnalyticsListener.EventTime callback, int index, long id, long delta) {
        this.callback = callback;
        this.index = index;
        this.id = id;
    }

    @Override
    public final void invoke(Object o) {
        AnalyticsListener listener = (AnalyticsListener) o;
        listener.onDroppedVideoFrames(this.index, this.id, this.callback);
    }

}
