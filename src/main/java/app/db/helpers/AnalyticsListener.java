/*
 * Defines a listener for playback events whose callbacks all default to doing nothing, plus two
 * value types that go with them. EventTime is an immutable snapshot of timeline, window, period
 * and position data, compared by value. Events pairs a FlagSet of event ids with one EventTime per
 * id, and its constructor refuses any id without a time. Callers loop over Events with size and
 * getEventId and then fetch each time with getEventTime.
 */
package app.db.helpers;

import android.util.SparseArray;

import androidx.media3.common.PlaybackException;

import java.util.Arrays;
import java.util.Objects;

import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

/**
 * Each callback has an empty default body, so an implementer overrides only the events it handles.
 */
public interface AnalyticsListener {

    default void onLoadStarted(EventTime eventTime, LoadEventInfo loadEventInfo) {
    }

    default void onUpstreamDiscarded(MediaLoadData mediaLoadData) {
    }

    default void onDroppedVideoFrames(int droppedFrames, long timestampMs, EventTime eventTime) {
    }

    default void onPlaybackParametersChanged(androidx.media3.common.PlaybackParameters playbackParameters) {
    }

    default void onVideoSizeChanged(EventTime eventTime, androidx.media3.common.VideoSize videoSize) {
    }

    default void onPlayerError(PlaybackException error) {
    }

    default void onPlaybackStateChanged(int state) {
    }

    default void onDecoderDisabled(androidx.media3.exoplayer.DecoderCounters decoderCounters) {
    }

    default void onEvents(androidx.media3.common.Player player, Events events) {
    }

    /**
     * Holds two sets of timeline, window index, period and position. One set (timeline,
     * windowIndex, mediaPeriodId, eventPlaybackPositionMs) is paired with a current* set, with
     * realtimeMs and totalBufferedDurationMs alongside.
     */
    final class EventTime {
        public final androidx.media3.exoplayer.source.MediaSource.MediaPeriodId currentMediaPeriodId;
        public final long currentPlaybackPositionMs;
        public final int currentWindowIndex;
        public final androidx.media3.common.Timeline currentTimeline;
        public final long realtimeMs;
        public final long eventPlaybackPositionMs;
        public final androidx.media3.exoplayer.source.MediaSource.MediaPeriodId mediaPeriodId;
        public final int windowIndex;
        public final long totalBufferedDurationMs;
        public final androidx.media3.common.Timeline timeline;

        /**
         * The parameter order differs from the field declaration order: realtime, then the event
         * timeline/window/period/position, then the current ones, then the buffered duration.
         * Calls must follow this order, because several neighbouring parameters share a type and
         * would not be caught by the compiler.
         */
        public EventTime(long realtimeMs, androidx.media3.common.Timeline timeline, int windowIndex, androidx.media3.exoplayer.source.MediaSource.MediaPeriodId mediaPeriodId, long eventPlaybackPositionMs, androidx.media3.common.Timeline currentTimeline, int currentWindowIndex, androidx.media3.exoplayer.source.MediaSource.MediaPeriodId currentMediaPeriodId, long currentPlaybackPositionMs, long totalBufferedDurationMs) {
            this.realtimeMs = realtimeMs;
            this.timeline = timeline;
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
            this.eventPlaybackPositionMs = eventPlaybackPositionMs;
            this.currentTimeline = currentTimeline;
            this.currentWindowIndex = currentWindowIndex;
            this.currentMediaPeriodId = currentMediaPeriodId;
            this.currentPlaybackPositionMs = currentPlaybackPositionMs;
            this.totalBufferedDurationMs = totalBufferedDurationMs;
        }

        @Override
        public final boolean equals(Object o) {
            boolean z = true;
            if (this == o) {
                return true;
            }
            // Uses an exact class match. Because EventTime is final, this gives the same result as
            // instanceof for non-null objects.
            if (o == null || EventTime.class != o.getClass()) {
                return false;
            }
            EventTime eventTime = (EventTime) o;
            // The primitive fields are compared first. The four object fields go through
            // Objects.equals.
            if (this.realtimeMs != eventTime.realtimeMs || this.windowIndex != eventTime.windowIndex || this.eventPlaybackPositionMs != eventTime.eventPlaybackPositionMs || this.currentWindowIndex != eventTime.currentWindowIndex || this.currentPlaybackPositionMs != eventTime.currentPlaybackPositionMs || this.totalBufferedDurationMs != eventTime.totalBufferedDurationMs || !Objects.equals(this.timeline, eventTime.timeline) || !Objects.equals(this.mediaPeriodId, eventTime.mediaPeriodId) || !Objects.equals(this.currentTimeline, eventTime.currentTimeline) || !Objects.equals(this.currentMediaPeriodId, eventTime.currentMediaPeriodId)) {
                z = false;
            }
            return z;
        }

        @Override
        public final int hashCode() {
            // Hashes the same ten fields that equals compares, so equal instances hash alike. Null
            // object fields are allowed and contribute 0.
            return Arrays.hashCode(new Object[]{Long.valueOf(this.realtimeMs), this.timeline, Integer.valueOf(this.windowIndex), this.mediaPeriodId, Long.valueOf(this.eventPlaybackPositionMs), this.currentTimeline, Integer.valueOf(this.currentWindowIndex), this.currentMediaPeriodId, Long.valueOf(this.currentPlaybackPositionMs), Long.valueOf(this.totalBufferedDurationMs)});
        }
    }

    final class Events {
        private final androidx.media3.common.FlagSet flags;
        private final SparseArray<EventTime> eventTimes;

        /**
         * Keeps only the times for ids in flags and drops extra entries from the given array.
         * Example: flags {1, 5} with times {1:a, 5:b, 7:c} stores {1:a, 5:b}. If 5 has no time,
         * NullPointerException is thrown.
         */
        public Events(androidx.media3.common.FlagSet flags, SparseArray<EventTime> eventTime) {
            this.flags = flags;
            SparseArray<EventTime> sparseArray = new SparseArray<>(flags.size());
            for (int i = 0; i < flags.size(); i++) {
                int iC = flags.get(i);
                EventTime eventTimeE = eventTime.get(iC);
                Objects.requireNonNull(eventTimeE);
                // append is correct in any key order. It is cheapest when the ids arrive
                // ascending.
                sparseArray.append(iC, eventTimeE);
            }
            this.eventTimes = sparseArray;
        }

        /**
         * Checks the flag set, not the stored times. Because every flag has a time, the two agree.
         */
        public final boolean contains(int eventFlag) {
            return this.flags.contains(eventFlag);
        }

        /**
         * index is a position from 0 to size() - 1, not an event id.
         */
        public final int getEventId(int index) {
            return this.flags.get(index);
        }

        /**
         * Throws NullPointerException for any id that is not in flags. Check contains first when
         * unsure.
         */
        public final EventTime getEventTime(int eventId) {
            EventTime eventTimeE = this.eventTimes.get(eventId);
            Objects.requireNonNull(eventTimeE);
            return eventTimeE;
        }

        public final int size() {
            return this.flags.size();
        }
    }
}
