/*
 * Bundles static helpers with callbacks that mostly do little. The helpers cover integer scaling,
 * Kotlin failure results, a Compose call pair, Realm linking and prefixed logging. The callbacks
 * are an empty DRM release and deferred handler, a fixed Rx error log, a crash-report transform,
 * an ADTS extractor factory, a Firebase sessions component factory and a listener event that only
 * checks for null.
 */
package app.db.helpers;

import android.util.Log;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.media3.common.Format;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.ts.AdtsExtractor;

import com.google.android.datatransport.Transformer;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import crashmodel.CrashReport;
import crashsend.ReportTransforms;

import io.reactivex.functions.Consumer;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import kotlin.Result;
import kotlin.ResultKt;

public final class RateLimiterErrorHandler implements ListenerSet.Event, Deferred.DeferredHandler, Transformer, DrmSessionManager.DrmSessionReference, ComponentFactory, Consumer, ExtractorsFactory {

    public final int kind;

    public RateLimiterErrorHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Multiplies before dividing and truncates toward zero: value 7, factor 3, divisor 2, offset 1
     * gives 21 / 2 = 10, plus 1 = 11. A divisor of 0 throws ArithmeticException, and a large
     * product overflows before the division.
     */
    public static int scaleAndOffset(int value, int factor, int divisor, int offset) {
        return (value * factor) / divisor + offset;
    }

    /**
     * Returns Kotlin's failure wrapper around a new Exception carrying the message, for use as a
     * Result value rather than a thrown error.
     */
    public static Object failureResult(String message) {
        return ResultKt.createFailure(new Exception(message));
    }

    /**
     * Runs the lambda with scope and composer, passing key as its last argument, and only
     * afterwards starts a replaceable group under changed.
     */
    public static void invokeAndEnd(int key, ComposableLambdaImpl lambda, SkippableUpdater scope, Composer composer, int changed) {
        lambda.invoke(scope, composer, key);
        composer.startReplaceableGroup(changed);
    }

    public static void setLinkFromProxy(RealmObjectProxy proxy, Row row, long columnKey) {
        // Reads the object key of the Realm row behind the proxy and stores it in columnKey of
        // row, linking the two objects.
        long key = proxy.realmGet$proxyState().getRow$realm().getObjectKey();
        row.setLink(columnKey, key);
    }

    public static void logFormatted(String prefix, String message, String tag) {
        StringBuilder builder = new StringBuilder(prefix);
        String formatted = builder.append(message).toString();
        androidx.media3.common.util.Log.w(tag, formatted);
    }

    @Override
    public void release() {
    }

    @Override
    public void accept(Object o) {
        Throwable it = (Throwable) o;
        // The error itself is neither logged nor rethrown; only a fixed message is written.
        Log.e("FIAM.Headless", "Rate limiter client write failure");
    }

    @Override
    public Object apply(Object o) {
        return ReportTransforms.transform((CrashReport) o);
    }

    @Override
    public Extractor[] createExtractors() {
        return new Extractor[] { new AdtsExtractor() };
    }

    @Override
    public void handle(Provider eventListener) {
    }

    @Override
    public Object create(ComponentContainer snapshot) {
        return FirebaseSessionsRegistrar.buildFromContainer(snapshot);
    }

    @Override
    public void invoke(Object o) {
        AnalyticsListener listener = (AnalyticsListener) o;
        listener.getClass();
    }

    public RateLimiterErrorHandler(AnalyticsListener.EventTime eventTime, Format format) {
        this.kind = 1;
    }

    public RateLimiterErrorHandler(AnalyticsListener.EventTime eventTime, boolean flag, int value) {
        this.kind = 0;
    }

}
