/*
 * Receives session, playback and queue events. Queue edits arrive as arrays of item ids, and
 * onItemsReordered also gets a target position.
 */
package app.cast.internal;

import java.util.ArrayList;

public interface CastSessionCallback {
    void onSessionStarted();
    void onMediaItemsChanged(com.google.android.gms.cast.g_2[] items);
    void onItemsRemoved(int[] itemIds);
    void onItemsReordered(int[] itemIds, int targetPosition);
    void onItemsUpdated(int[] itemIds);
    void onItemsInserted(int[] itemIds);
    void clear();
    void onQueueChanged(ArrayList items, ArrayList itemIds, int changeType);
    void onPrepared();
    void onPaused();
    void onStarted();
    void onStopped();
    void onLoadCompleted();
}
