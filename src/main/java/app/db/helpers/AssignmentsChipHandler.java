/*
 * Adapts one stored target object to several callback interfaces. Chip-group changes, Rx values,
 * Realm transaction success, Task failures, media listener events and supplier requests each
 * forward to a handler on that target. The target's expected type differs by callback:
 * AssignmentsFragment, ItemProcessor or WorkTask, Function0, RemoteConfigManager, DecoderCounters
 * or Holder. A mismatch fails with ClassCastException only when that callback fires. The kind
 * field matters only in accept, where it picks the branch.
 */
package app.db.helpers;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderCounters;

import com.braze.IBrazeEndpointProvider;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.perf.config.RemoteConfigManager;

import de.selvivo.android.module.home.AssignmentsFragment;

import holders.Holder;

import io.reactivex.functions.Consumer;
import io.realm.Realm;

import items.Item;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import processing.ItemProcessor;

import suppliers.Suppliers;

import work.WorkTask;

public final class AssignmentsChipHandler implements ListenerSet.Event, IBrazeEndpointProvider, OnFailureListener, Realm.Transaction.OnSuccess, ChipGroup.OnCheckedStateChangeListener, Suppliers.Supplier, Consumer {

    public final int kind;
    public final Object target;

    /**
     * Stores the counters as the target with kind 0; the event time is not kept.
     */
    public AssignmentsChipHandler(AnalyticsListener.EventTime mediaTime, DecoderCounters player) {
        this.kind = 0;
        this.target = player;
    }

    public AssignmentsChipHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, ArrayList selections) {
        AssignmentsFragment.onFilterChipChecked((AssignmentsFragment) target, chipGroup);
    }

    @Override
    public void accept(Object o) {
        // Kind 6 hands the value to the ItemProcessor as an Item. Every other kind casts the value
        // to Throwable and reports failure to the WorkTask without passing the error on.
        switch (this.kind) {
            case 6:
                ItemProcessor.handle((ItemProcessor) target, (Item) o);
                return;
            default:
                Throwable it = (Throwable) o;
                WorkTask.onFailed((WorkTask) target);
        }
    }

    @Override
    public void onSuccess() {
        runCallback();
    }

    /**
     * A null target is allowed and makes this a no-op, so a Realm transaction success with no
     * callback does nothing.
     */
    public void runCallback() {
        Function0 callback = (Function0) target;
        if (callback != null) {
            callback.invoke();
        }
    }

    @Override
    public void onFailure(Exception exception) {
        RemoteConfigManager.handleFetchFailure((RemoteConfigManager) target, exception);
    }

    @Override
    public void invoke(Object o) {
        ((AnalyticsListener) o).onDecoderCountersChanged((DecoderCounters) target);
    }

    @Override
    public Object get() {
        Holder stream = (Holder) target;
        return stream.get();
    }

}
