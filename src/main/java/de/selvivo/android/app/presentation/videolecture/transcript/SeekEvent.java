/*
 * Value types for a seek to a playback position, split by source: one from the player, one from
 * the transcript. The base keeps the position; each subclass keeps the same value again in its own
 * field and bases equality, hashing and text only on that field.
 */
package de.selvivo.android.app.presentation.videolecture.transcript;

public abstract class SeekEvent {
    private final long position;

    public static final class PlayerSeek extends SeekEvent {
        private final long to;

        public PlayerSeek(long to) {
            super(to);
            this.to = to;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this != obj) {
                // Equality needs the same subclass and position: PlayerSeek(5000) equals
                // PlayerSeek(5000) but not TranscriptSeek(5000), because each subclass tests
                // instanceof its own final type.
                return (obj instanceof PlayerSeek) && this.to == ((PlayerSeek) obj).to;
            }
            return true;
        }

        public final long getTo() {
            return this.to;
        }

        @Override
        public final int hashCode() {
            return Long.hashCode(this.to);
        }

        @Override
        public final String toString() {
            return "PlayerSeek(to=" + this.to + ")";
        }
    }

    public static final class TranscriptSeek extends SeekEvent {
        private final long to;

        public TranscriptSeek(long to) {
            super(to);
            this.to = to;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof TranscriptSeek) && this.to == ((TranscriptSeek) obj).to;
            }
            return true;
        }

        public final long getTo() {
            return this.to;
        }

        @Override
        public final int hashCode() {
            return Long.hashCode(this.to);
        }

        @Override
        public final String toString() {
            return "TranscriptSeek(to=" + this.to + ")";
        }
    }

    /**
     * Subclass constructors pass their target here, so getPosition and getTo return the same
     * number.
     */
    public SeekEvent(long position) {
        this.position = position;
    }

    public final long getPosition() {
        return this.position;
    }
}
