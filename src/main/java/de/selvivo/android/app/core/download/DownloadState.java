/*
 * Serializable enum of download states, each tied to a fixed int code from 0 to 5.
 */
package de.selvivo.android.app.core.download;

import java.io.Serializable;

public enum DownloadState implements Serializable {
    NONE(0),
    INQUEUE(1),
    DOWNLOADING(2),
    COMPLETED(3),
    PAUSED(4),
    PREPARING(5);

    /**
     * Scans values() for a matching code; an unknown code such as 9 returns null, so callers must
     * check.
     */
    public static DownloadState valueFor(int code) {

        for (DownloadState moduleType : values()) {

            if (moduleType.getDownloadStateCode() == code) {

                return moduleType;
            }
        }

        return null;
    }

    private final int code;

    DownloadState(int code) {
        this.code = code;
    }

    public int getDownloadStateCode() {
        return code;
    }
}
