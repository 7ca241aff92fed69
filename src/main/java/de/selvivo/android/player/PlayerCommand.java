/*
 * Models player commands as nested final subclasses of one abstract base. The argument-free
 * commands (Play, Pause, TogglePlayState, Stop, NextTrack, PreviousTrack, Replay) each expose a
 * shared INSTANCE and treat every object of their class as equal. The others (PlayTrackAtIndex,
 * SeekTo, JumpBack, JumpForward, SelectSubtitle, SetSubtitleOffset) carry one numeric value and
 * compare by it alone. Every subclass overrides toString, hashCode and equals, so commands can be
 * logged, compared and used as map or set keys.
 */
package de.selvivo.android.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Commands that can be sent to the player. */
public abstract class PlayerCommand {

	/**
	 * Private, so code outside this file can extend the class only through the int constructor
	 * below.
	 */
	private PlayerCommand() {}

	/**
	 * The marker is ignored; it only selects this constructor, and subclasses pass 0 or their own
	 * marker through.
	 */
	public PlayerCommand(int marker) {
		this();
	}

	public static final class Play extends PlayerCommand {
		/**
		 * Shared instance, but the public constructor still allows new objects, which equal this
		 * one, so compare commands with equals rather than ==.
		 */
		public static final Play INSTANCE = new Play(0);

		public Play(int marker) {
			super(marker);
		}

		@Override
		@NonNull
		public String toString() {
			return "Play";
		}

		@Override
		public int hashCode() {
			// A constant hash is required because equals treats every Play as equal; any fixed
			// value keeps the equals/hashCode contract.
			return -1899764686;
		}

		@Override
		public boolean equals(@Nullable Object other) {
			if(this == other)
				return true;
			// Any other Play counts as equal, since Play holds no state.
			if(!(other instanceof Play))
				return false;
			return true;
		}
	}

	public static final class Pause extends PlayerCommand {
		public static final Pause INSTANCE = new Pause(0);

		public Pause(int marker) {
			super(marker);
		}

		@Override
		@NonNull
		public String toString() {
			return "Pause";
		}

		@Override
		public int hashCode() {
			// Constant hash for the same reason as Play.
			return 1236528312;
		}

		@Override
		public boolean equals(@Nullable Object other) {
			if(this == other)
				return true;
			if(!(other instanceof Pause))
				return false;
			return true;
		}
	}

	public static final class TogglePlayState extends PlayerCommand {
		public static final TogglePlayState INSTANCE = new TogglePlayState(0);

		public TogglePlayState(int marker) {
			super(marker);
		}

		@Override
		@NonNull
		public String toString() {
			return "TogglePlayState";
		}

		@Override
		public int hashCode() {
			// Constant, because every TogglePlayState is equal to every other.
			return -1287075573;
		}

		@Override
		public boolean equals(@Nullable Object other) {
			if(this == other)
				return true;
			if(!(other instanceof TogglePlayState))
				return false;
			return true;
		}
	}

	public static final class Stop extends PlayerCommand {
	  public static final Stop INSTANCE = new Stop(0);

	  public Stop(int marker) {
	    super(marker);
	  }

	  @Override
	  @NonNull
	  public String toString() {
	    return "Stop";
	  }

	  @Override
	  public int hashCode() {
	    // Constant, because every Stop is equal to every other.
	    return -1899667200;
	  }

	  @Override
	  public boolean equals(@Nullable Object other) {
	    if(this == other)
	      return true;
	    if(!(other instanceof Stop))
	      return false;
	    return true;
	  }
	}

	public static final class NextTrack extends PlayerCommand {
	  public static final NextTrack INSTANCE = new NextTrack(0);

	  public NextTrack(int marker) {
	    super(marker);
	  }

	  @Override
	  @NonNull
	  public String toString() {
	    return "NextTrack";
	  }

	  @Override
	  public int hashCode() {
	    // Constant, because every NextTrack is equal to every other.
	    return 1453845466;
	  }

	  @Override
	  public boolean equals(@Nullable Object other) {
	    if(this == other)
	      return true;
	    if(!(other instanceof NextTrack))
	      return false;
	    return true;
	  }
	}

	public static final class PreviousTrack extends PlayerCommand {
	  public static final PreviousTrack INSTANCE = new PreviousTrack(0);

	  public PreviousTrack(int marker) {
	    super(marker);
	  }

	  @Override
	  @NonNull
	  public String toString() {
	    return "PreviousTrack";
	  }

	  @Override
	  public int hashCode() {
	    // Constant, because every PreviousTrack is equal to every other.
	    return -241930922;
	  }

	  @Override
	  public boolean equals(@Nullable Object other) {
	    if(this == other)
	      return true;
	    if(!(other instanceof PreviousTrack))
	      return false;
	    return true;
	  }
	}

	/**
	 * Value command: two PlayTrackAtIndex objects are equal exactly when their indexes match.
	 */
	public static final class PlayTrackAtIndex extends PlayerCommand {
    private final int index;

    public final int getIndex() {
      return index;
    }

    /**
     * Protected in a final class, so only code in this package can construct one.
     */
    protected PlayTrackAtIndex(int index) {
      super(0);
      this.index = index;
    }

    @Override
    @NonNull
    public String toString() {
      return "PlayTrackAtIndex(index=" + index + ")";
    }

    @Override
    public int hashCode() {
      // Integer.hashCode returns the index itself, so index 3 hashes to 3, in line with equals
      // comparing indexes.
      return Integer.hashCode(index);
    }

    @Override
    public boolean equals(@Nullable Object other) {
      if(this == other)
        return true;
      if(!(other instanceof PlayTrackAtIndex))
        return false;
      return index == ((PlayTrackAtIndex) other).index;
    }
	}

	public static final class SeekTo extends PlayerCommand {
	  private final long position;

    public final long getPosition() {
      return position;
    }

    public SeekTo(long position) {
      super(0);
      this.position = position;
    }

    @Override
    @NonNull
    public String toString() {
      return "Seek(position=" + position + ")";
    }

    @Override
    public int hashCode() {
      // Long.hashCode XORs the high and low 32 bits, so a position of 5000 hashes to 5000, and
      // equal positions always hash alike.
      return Long.hashCode(position);
    }

    @Override
    public boolean equals(@Nullable Object other) {
      if(this == other)
        return true;

      if(!(other instanceof SeekTo))
        return false;

      SeekTo theOther = (SeekTo)other;
      return this.position == theOther.position;
    }
	}

  public static final class JumpBack extends PlayerCommand {
    private final long amount;

    /**
     * The amount is stored as given; its sign and unit are not checked here.
     */
    public JumpBack(final long amount) {
      super(0);
      this.amount = amount;
    }

    public final long getAmount() { return this.amount; }

    @NonNull
    @Override
    public String toString() {
      return "JumpBack(amount=" + this.amount + ")";
    }

    @Override
    public int hashCode() {
      return Long.hashCode(this.amount);
    }

    @Override
    public boolean equals(@Nullable Object other) {
      if(this == other)
        return true;
      if(!(other instanceof JumpBack))
        return false;
      // Only the amount decides equality, so two JumpBack(10) objects are equal.
      JumpBack theOther = (JumpBack)other;
      return this.amount == theOther.amount;
    }
  }

  /**
   * Same shape as JumpBack, but a JumpForward never equals a JumpBack, because each equals checks
   * its own class.
   */
  public static final class JumpForward extends PlayerCommand {
    private final long amount;

    public JumpForward(final long amount) {
      super(0);
      this.amount = amount;
    }

    public final long getAmount() { return this.amount; }

    @NonNull
    @Override
    public String toString() {
      return "JumpForward(amount=" + this.amount + ")";
    }

    @Override
    public int hashCode() {
      return Long.hashCode(this.amount);
    }

    @Override
    public boolean equals(@Nullable Object other) {
      if(this == other)
        return true;
      if(!(other instanceof JumpForward))
        return false;
      JumpForward theOther = (JumpForward)other;
      return this.amount == theOther.amount;
    }
  }

  public static final class Replay extends PlayerCommand {
    public static final Replay INSTANCE = new Replay(0);

    public Replay(int marker) {
      super(marker);
    }

    @NonNull
    @Override
    public String toString() {
      return "Replay";
    }

    @Override
    public int hashCode() {
      // Constant, because every Replay is equal to every other.
      return -261531291;
    }

    @Override
    public boolean equals(@Nullable Object other) {
      if(this == other)
        return true;
      if(!(other instanceof Replay))
        return false;
      return true;
    }
  }

  public static final class SelectSubtitle extends PlayerCommand {
    private final int subtitleIndex;
    public final int getSubtitleIndex() {
      return this.subtitleIndex;
    }
    public SelectSubtitle(int subtitleIndex) {
	  super(0);
	  this.subtitleIndex = subtitleIndex;
	}
    @NonNull
    @Override
    public String toString() {
	  return "LoadSubtitle(subtitleIndex=" + this.subtitleIndex + ")";
	}
    @Override
    public int hashCode() {
	  // The hash is the index itself, consistent with equals comparing subtitleIndex.
	  return Integer.hashCode(this.subtitleIndex);
	}
    @Override
    public boolean equals(@Nullable Object other) {
	  if(this == other)
	    return true;
	  if(!(other instanceof SelectSubtitle))
	    return false;
		SelectSubtitle theOnder = (SelectSubtitle)other;
	  return this.subtitleIndex == theOnder.subtitleIndex;
	}
  }

  public static final class SetSubtitleOffset extends PlayerCommand {
    /**
     * The single float value lives in a field named speed and is read through getSpeed.
     */
    private final float speed;
    public final float getSpeed() {
      return speed;
    }
    public SetSubtitleOffset(final float speed) {
      super(0);
      this.speed = speed;
    }
    @NonNull
    @Override
    public String toString() {
      return "ChangeAudioSpeed(speed=" + this.speed + ")";
    }
    @Override
    public int hashCode() {
      return Float.hashCode(this.speed);
    }
    @Override
    public boolean equals(@Nullable Object other) {
      if(this == other)
        return true;
      if(!(other instanceof SetSubtitleOffset))
        return false;
      SetSubtitleOffset theOnder = (SetSubtitleOffset)other;
      // Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f,
      // matching Float.hashCode, which hashes the raw bits.
      return Float.compare(this.speed, theOnder.speed) == 0;
    }
  }
}
