/*
 * Holds several unrelated callbacks in one class, reached through different interfaces. The int
 * kind chooses between results in apply, and between two registrars in create. Static helpers
 * combine hashes, read a Realm object key, concatenate strings and log through b1_2. Other members
 * log a rate-limit flag, return a fixed code from then, and set SdkFlags.primaryFeatureEnabled
 * when a feature check comes back true.
 */
package app.db.helpers;

import androidx.media3.common.util.Clock;
import androidx.media3.common.util.ListenerSet;

import com.facebook.internal.FeatureManager;
import com.google.android.gms.measurement.internal.b1_2;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import com.google.firebase.inappmessaging.internal.Logging;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import android.util.Pair;

import io.realm.internal.RealmObjectProxy;

import io.reactivex.functions.Consumer;
import sdk.SdkFlags;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class EventHandler implements ListenerSet.Event, com.google.common.base.Function, ComponentFactory,
        Continuation, Consumer, FeatureManager.Callback {
    // Selects which of the merged actions this instance performs.
    public final int kind;

    public EventHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Int overflow wraps. Example: f2 0.0f hashes to 0, so (0.0f, 3, 31) gives 93. -0.0f hashes
     * differently from 0.0f, so the two give different results.
     */
    public static int combineHash(float f2, int i, int i2) {
        return (Float.hashCode(f2) + i) * i2;
    }

    /**
     * Follows the proxy state to its row and returns that row's object key.
     */
    public static long objectKeyOf(RealmObjectProxy realmObjectProxy) {
        return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
    }

    public static androidx.constraintlayout.compose.s_2 applyLink(androidx.constraintlayout.compose.c_2 c_2Var, androidx.constraintlayout.compose.p_2 p_2Var, androidx.constraintlayout.compose.b_2 b_2Var) {
        androidx.constraintlayout.compose.p_2.a_2.a(p_2Var, c_2Var.a());
        return b_2Var.f();
    }

    public static String concat(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    public static StringBuilder builderOf(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5);
    }

    public static void logMessage(b1_2 b1_2Var, String str) {
        b1_2Var.g().E().a(str);
    }

    @Override
    public void accept(Object obj) {
        // A null obj prints "App foreground rate limited ? : null". A non-Boolean throws
        // ClassCastException.
        Logging.logi("App foreground rate limited ? : " + (Boolean) obj);
    }

    @Override
    public Object apply(Object obj) {
        // Kind 3 returns first from an android.util.Pair. Every other kind treats obj as a Clock
        // and builds a new DefaultAnalyticsCollector on each call.
        switch (this.kind) {
            case 3:
                return ((Pair) obj).first;
            default:
                return new androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector((Clock) obj);
        }
    }

    @Override
    public Object then(Task task) {
        // Ignores the task and returns the boxed 403 for every call.
        return 403;
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public void onCompleted(boolean z) {
        // Only sets the flag to true. Nothing in this class sets it back to false.
        if (z) {
            SdkFlags.primaryFeatureEnabled = true;
        }
    }

    @Override
    public Object create(ComponentContainer container) {
        // Kind 8 goes to TransportRegistrar.c. Every other kind goes to
        // FirebaseSessionsRegistrar.f.
        switch (this.kind) {
            case 8:
                return TransportRegistrar.c(container);
            default:
                return FirebaseSessionsRegistrar.f(container);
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

    /**
     * Kind comes from i. eventTime and value are not kept.
     */
    public EventHandler(AnalyticsListener.EventTime eventTime, Object value, int i) {
        this.kind = i;
    }
}
