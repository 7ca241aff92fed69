/*
 * Realm-persisted download queue entry keyed by uId, carrying a user id, a title, and completed
 * and running flags.
 */
package de.selvivo.android.app.core.download;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import lombok.Getter;
import lombok.Setter;

public class DownloadQueue extends RealmObject {
    @Getter
    @Setter
    private int id;

    protected String userId;

    @PrimaryKey
    protected String uId;

    protected String normalizedTitle;

    @Setter
    protected boolean completed;

    @Setter
    protected boolean running;

    /**
     * Keeps only uId's digits and parses them, so "ab12c3" gives 123 and null gives 0; a uId with
     * no digits, or digits beyond int range, throws NumberFormatException.
     */
    public int getUidLong() {
        final String digits = uId != null ? uId.replaceAll("\\D+", "") : "0";
        return Integer.parseInt(digits);
    }
}
