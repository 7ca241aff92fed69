/*
 * Reacts to any observed content change by scheduling a sync of all data types.
 */
package de.selvivo.android.config.sync;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public final class SyncContentObserver extends ContentObserver {
    public SyncContentObserver(Handler handler) {
        super(handler);
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean selfChange) {
        // Delegates with a null URI, so both overloads schedule identically and the URI is never
        // inspected.
        onChange(selfChange, null);
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean selfChange, Uri uri) {
        SyncManager.SyncScheduler.schedule(SyncManager.SyncDataType.All);
    }
}
