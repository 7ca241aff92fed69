/*
 * Holds several small adapters in one class. It looks up codec lists through MediaCodecUtil.e,
 * creates a dynamic-links component through FirebaseDynamicLinkRegistrar, and acts as a listener
 * event. Static helpers build strings and apply two Compose node setters. The int kind is read
 * only in invoke.
 */
package app.db.helpers;

import android.net.Uri;

import androidx.compose.runtime.Updater;
import androidx.compose.runtime.b0_2;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import app.core.ListenerList;

import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinkRegistrar;

import components.ComponentContainer;
import components.ComponentFactory;
import functions.Function2;

import java.util.List;

public final class ValueHandler implements ListenerList.Event, androidx.media3.exoplayer.mediacodec.n_2, ComponentFactory {
    // Selects which of the merged actions this instance performs.
    public final int kind;

    public ValueHandler(int i) {
        this.kind = i;
    }

    public static String concatUri(Uri uri, String str) {
        return new StringBuilder(str).append(uri).toString();
    }

    public static StringBuilder startBuilder(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * Runs the two Updater.b calls in order, first b_2 then b0_2Var, and then returns
     * ComposeUiNode.Companion.b().
     */
    public static Function2 applyNodeSetters(androidx.compose.runtime.f_2 f_2Var, androidx.compose.ui.layout.B_2 b_2, androidx.compose.runtime.f_2 f_2Var2, b0_2 b0_2Var) {
        Updater.b(f_2Var, b_2, ComposeUiNode.Companion.e());
        Updater.b(f_2Var2, b0_2Var, ComposeUiNode.Companion.g());
        return ComposeUiNode.Companion.b();
    }

    @Override // androidx.media3.exoplayer.mediacodec.n_2
    public final List a(String str, boolean z, boolean z2) {
        // Passes all three arguments to MediaCodecUtil.e unchanged.
        return MediaCodecUtil.e(str, z, z2);
    }

    @Override
    public final Object create(ComponentContainer container) {
        return FirebaseDynamicLinkRegistrar.a(container);
    }

    @Override
    public final void invoke(Object obj) {
        int i = this.kind;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // Both branches only cast and null-check obj.
        switch (i) {
            case 0:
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
    public ValueHandler(AnalyticsListener.EventTime eventTime, Object value, int i) {
        this.kind = i;
    }
}
