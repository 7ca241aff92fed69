package de.selvivo.android.module.structure;

/**
 * A key paired with a timestamp.
 */
public final class TimedKey {

    /**
     * Both fields are final; key is stored without a null check.
     */
    public final String key;
    public final long timestamp;

    public TimedKey(final String key, final long timestamp) {
        this.key = key;
        this.timestamp = timestamp;
    }

}
