/*
 * Holds several unrelated callbacks in one class. It includes an FLV extractor factory, a Pair
 * second-value getter, a fixed -1 continuation result, a Boolean negation predicate and a
 * registrar switch on kind. Static helpers combine a long hash, add a Realm row to an OsList and
 * read a list from its end.
 */
package app.db.helpers;

import app.core.ListenerList;

import com.facebook.internal.FeatureManager;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import components.ComponentContainer;
import components.ComponentFactory;
import data.Pair;
import extractor.Extractor;
import extractor.ExtractorsFactory;

import io.realm.internal.OsList;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;

import reactive.Predicate;
import sdk.SdkFlags;
import tasks.Continuation;
import tasks.Task;

public final class ListHandler implements ListenerList.Event, com.google.common.base.c_2, ExtractorsFactory,
        ComponentFactory, Continuation, Predicate, FeatureManager.a_2 {
    // Selects which of the merged actions this instance performs.
    public final int kind;

    public ListHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Long.hashCode folds the high 32 bits into the low ones. Example: j = 5, i = 2, i2 = 31 gives
     * (5 + 2) * 31 = 217.
     */
    public static int combineHash(int i, int i2, long j) {
        return (Long.hashCode(j) + i) * i2;
    }

    /**
     * The returned sum i + i2 does not depend on the row added.
     */
    public static int addRowAndSum(RealmObjectProxy realmObjectProxy, OsList osList, int i, int i2) {
        osList.addRow(realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
        return i + i2;
    }

    /**
     * i counts back from the end, so 1 gives the last element. 0, or any i above the size, throws
     * IndexOutOfBoundsException.
     */
    public static Object getFromEnd(int i, ArrayList list) {
        return list.get(list.size() - i);
    }

    public static String appendAndBuild(StringBuilder sb, Object obj, String str) {
        sb.append(obj);
        sb.append(str);
        return sb.toString();
    }

    @Override
    public Object apply(Object obj) {
        return ((Pair) obj).second;
    }

    @Override
    public Extractor[] createExtractors() {
        // Builds a new array with a fresh b_2 on each call, so callers never share extractor
        // instances.
        return new Extractor[]{new androidx.media3.extractor.flv.b_2()};
    }

    @Override
    public Object then(Task task) {
        // Ignores the task and returns -1 for every call.
        return -1;
    }

    @Override // com.facebook.internal.FeatureManager.a_2
    public void e(boolean z) {
        if (z) {
            SdkFlags.secondaryFeatureEnabled = true;
        }
    }

    @Override
    public Object create(ComponentContainer container) {
        // Kind 7 goes to TransportRegistrar.b. Every other kind goes to
        // FirebaseSessionsRegistrar.e.
        switch (this.kind) {
            case 7:
                return TransportRegistrar.b(container);
            default:
                return FirebaseSessionsRegistrar.e(container);
        }
    }

    @Override
    public void invoke(Object obj) {
        int kind = this.kind;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        switch (kind) {
            case 0:
                analyticsListener.getClass();
                return;
            case 1:
                analyticsListener.getClass();
                return;
            default:
                analyticsListener.getClass();
                return;
        }
    }

    @Override
    public boolean test(Object obj) {
        // A null obj throws NullPointerException on unboxing. A non-Boolean throws
        // ClassCastException.
        return !(Boolean) obj;
    }

    /**
     * Kind comes from i2. eventTime and i are not kept.
     */
    public ListHandler(AnalyticsListener.EventTime eventTime, int i, int i2) {
        this.kind = i2;
    }

    public ListHandler(AnalyticsListener.EventTime eventTime, Exception e) {
        this.kind = 1;
    }
}
