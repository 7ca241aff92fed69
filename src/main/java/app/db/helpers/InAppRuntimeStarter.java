/*
 * Groups small static string, hash and Compose helpers with instance callbacks for media events,
 * ID3 frame filtering, Task success and feature completion. The kind value set by the constructors
 * does not change which callback runs; the role depends on which interface method the caller
 * invokes.
 */
package app.db.helpers;

import androidx.compose.runtime.Composer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory;
import androidx.media3.extractor.ts.TsExtractor;

import com.facebook.internal.FeatureManager;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.common.collect.ImmutableList;
import com.google.firebase.inappmessaging.internal.Logging;

import features.FeatureHook;

import kotlin.jvm.functions.Function2;

public final class InAppRuntimeStarter implements ListenerSet.Event, Id3Decoder.FramePredicate, OnSuccessListener, ExtractorsFactory, FeatureManager.Callback {

    public final int kind;

    public InAppRuntimeStarter(int kind) {
        this.kind = kind;
    }

    /**
     * Integer.hashCode returns the int itself, so this is (min + max) * salt; min 3, max 4, salt
     * 31 gives 217, and overflow wraps.
     */
    public static int combineHash(int min, int max, int salt) {
        return (Integer.hashCode(min) + max) * salt;
    }

    /**
     * Places the number between the two strings: n 5, s1 "a", s2 "b" gives "a5b".
     */
    public static String concatWithInt(int n, String s1, String s2) {
        StringBuilder builder = new StringBuilder(s1);
        return builder.append(n).append(s2).toString();
    }

    public static String concatPair(String s1, String s2) {
        return s1 + s2;
    }

    public static String concatTriple(String s1, String s2, String s3) {
        StringBuilder builder = new StringBuilder(s1);
        StringBuilder b = builder.append(s2);
        return b.append(s3).toString();
    }

    public static StringBuilder newBuilder(String s1, String s2, String s3) {
        StringBuilder builder = new StringBuilder(s1);
        builder.append(s2);
        return builder.append(s3);
    }

    public static void composeContent(int flags, Composer composer, int key, Function2 content) {
        composer.updateRememberedValue(flags);
        composer.apply(key, content);
    }

    /**
     * Builds prefix + value + suffix in a separate builder and appends the finished text to the
     * caller's builder; value 42 between "(" and ")" appends "(42)".
     */
    public static void appendLongPart(String prefix, long value, String suffix, StringBuilder builder) {
        StringBuilder segment = new StringBuilder(prefix);
        builder.append(segment.append(value).append(suffix).toString());
    }

    @Override
    public boolean evaluate(int e, int c, int s, int mode, int extra) {
        // Returning false for every frame tells the ID3 decoder to decode none of them.
        return false;
    }

    @Override
    public Extractor[] createExtractors() {
        // A transport-stream extractor in single-PMT mode that emits raw subtitle data, with
        // subtitle parsing unsupported, a timestamp adjuster starting at 0, a payload reader
        // factory with no flags or closed-caption formats, and the default timestamp search size.
        TsExtractor renderer = new TsExtractor(TsExtractor.MODE_SINGLE_PMT, TsExtractor.FLAG_EMIT_RAW_SUBTITLE_DATA, SubtitleParser.Factory.UNSUPPORTED, new TimestampAdjuster(0L), new DefaultTsPayloadReaderFactory(0, ImmutableList.of()), TsExtractor.DEFAULT_TIMESTAMP_SEARCH_BYTES);
        return new Extractor[] { renderer };
    }

    @Override
    public void onCompleted(boolean challenge) {
        if (challenge) {
            FeatureHook.enable();
        }
    }

    @Override
    public void invoke(Object o) {
        AnalyticsListener listener = (AnalyticsListener) o;
        // Only dereferences the listener; a null listener throws NullPointerException.
        listener.getClass();
    }

    @Override
    public void onSuccess(Object o) {
        String token = (String) o;
        Logging.logi("Starting InAppMessaging runtime with Installation ID " + token);
    }

    /**
     * Keeps no event data; only kind is set, to 1 here and to 0 in the constructor below.
     */
    public InAppRuntimeStarter(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        this.kind = 1;
    }

    public InAppRuntimeStarter(AnalyticsListener.EventTime eventTime, DecoderCounters counters) {
        this.kind = 0;
    }

}
