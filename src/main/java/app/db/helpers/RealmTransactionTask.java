/*
 * Holds two objects whose meaning depends on the role. As a Realm transaction they are two Note2
 * objects passed with the transaction's Realm to Note2.updateAndCopy. As a media event they are
 * the event time and load data reported through onLoadStarted.
 */
package app.db.helpers;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.source.MediaLoadData;

import de.selvivo.android.model.Note2;

import io.realm.Realm;

public final class RealmTransactionTask implements ListenerSet.Event, Realm.Transaction {

    public final Object first;
    public final Object second;

    public RealmTransactionTask(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void execute(Realm realm) {
        Note2.updateAndCopy((Note2) first, (Note2) second, realm);
    }

    @Override
    public void invoke(Object o) {
        ((AnalyticsListener) o).onLoadStarted((AnalyticsListener.EventTime) first, (MediaLoadData) second);
    }

}
