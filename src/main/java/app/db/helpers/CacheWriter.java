/*
 * Holds several unrelated callbacks in one class: a byte-array pass-through transformer, a
 * FeatureHook enabler, a cache-write log action and a no-op listener event. It also has static
 * helpers for protobuf size sums, constraint links and StringBuilder appends. Each constructor
 * sets kind, but invoke does the same thing for every kind.
 */
package app.db.helpers;

import androidx.media3.common.util.ListenerSet;

import com.facebook.internal.FeatureManager;
import com.google.protobuf.CodedOutputStream;

import com.google.firebase.inappmessaging.internal.Logging;
import features.FeatureHook;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.LoadEventInfo;
import io.reactivex.functions.Action;
import com.google.android.datatransport.Transformer;

public final class CacheWriter implements ListenerSet.Event, Action, Transformer, FeatureManager.Callback {
    // Selects which of the merged actions this instance performs.
    public final int kind;

    public CacheWriter(int kind) {
        this.kind = kind;
    }

    /**
     * Only i passes through CodedOutputStream.computeUInt32SizeNoTag. The other three values are added as they are, and
     * large sums wrap around as int.
     */
    public static int sumWithVarintSize(int i, int i2, int i3, int i4) {
        // Example: i = 300 takes 2 varint bytes, so (300, 1, 2, 3) gives 2 + 1 + 2 + 3 = 8.
        return CodedOutputStream.computeUInt32SizeNoTag(i) + i2 + i3 + i4;
    }

    public static androidx.constraintlayout.compose.s_2 applyLink(androidx.constraintlayout.compose.b_2 b_2Var, androidx.constraintlayout.compose.p_2 p_2Var) {
        androidx.constraintlayout.compose.s_2 s_2VarE = b_2Var.e();
        androidx.constraintlayout.compose.p_2.a_2.a(p_2Var, s_2VarE.e());
        return b_2Var.f();
    }

    public static Object getFromEnd(int i, androidx.compose.runtime.collection.b_2 b_2Var) {
        return b_2Var.A(b_2Var.o() - i);
    }

    /**
     * Returns the full builder content. Example: an empty sb with 3, "a", "b", "c" gives "3abc".
     */
    public static String appendAndBuild(StringBuilder sb, int i, String str, String str2, String str3) {
        sb.append(i);
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    /**
     * Appends int, string, int, string in that order and returns nothing. Example: 1, "x", 2, "y"
     * appends "1x2y".
     */
    public static void appendParts(StringBuilder sb, int i, String str, int i2, String str2) {
        sb.append(i);
        sb.append(str);
        sb.append(i2);
        sb.append(str2);
    }

    @Override
    public Object apply(Object obj) {
        // Returns the same array object. null passes through, and any non-byte[] value throws
        // ClassCastException.
        return (byte[]) obj;
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public void onCompleted(boolean z) {
        // Only true enables FeatureHook. False leaves it as it was instead of disabling it.
        if (z) {
            FeatureHook.enable();
        }
    }

    @Override
    public void invoke(Object obj) {
        int kind = this.kind;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // Every branch only casts and null-checks obj.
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
    public void run() {
        Logging.logd("Wrote to cache");
    }

    /**
     * Each constructor fixes kind by its signature: the MediaItem form sets 0, the int form sets 1
     * and the load-info form sets 2. No argument is kept.
     */
    public CacheWriter(AnalyticsListener.EventTime eventTime, int i) {
        this.kind = 1;
    }

    public CacheWriter(AnalyticsListener.EventTime eventTime, LoadEventInfo loadInfo, MediaLoadData loadData) {
        this.kind = 2;
    }

    public CacheWriter(AnalyticsListener.EventTime eventTime, androidx.media3.common.MediaItem r, int i) {
        this.kind = 0;
    }
}
