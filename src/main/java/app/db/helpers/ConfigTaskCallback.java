/*
 * Carries only a playback state and reports it through onPlaybackStateChanged to each listener it
 * is invoked with; the event time and both position infos given to the constructor are dropped.
 */
package app.db.helpers;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class ConfigTaskCallback implements ListenerSet.Event {

    public final int kind;

    public ConfigTaskCallback(AnalyticsListener.EventTime eventTime, int playbackState, Player.PositionInfo positionInfo, Player.PositionInfo newPositionInfo) {
        this.kind = playbackState;
    }

    @Override
    public final void invoke(Object o) {
        AnalyticsListener listener = (AnalyticsListener) o;
        listener.getClass();
        listener.onPlaybackStateChanged(kind);
    }

}
