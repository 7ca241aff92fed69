/*
 * Holds a set of unrelated adapters in one class, each reached through a different implemented
 * interface. There are static StringBuilder helpers and a reflective lookup of the FLAC extractor
 * constructor. apply either wraps a list or returns a shared completable, and create delegates to
 * AbtRegistrar. g is a piecewise power curve that works on the magnitude and keeps the sign. The
 * int kind chooses the branch in apply and invoke only.
 */
package app.db.helpers;

import app.core.ListenerList;

import com.facebook.appevents.integrity.ProtectedModeManager;
import com.facebook.internal.FeatureManager;
import com.google.firebase.abt.component.AbtRegistrar;

import common.Checks;
import components.ComponentContainer;
import components.ComponentFactory;
import encoding.Message;
import extractor.DefaultExtractors;
import extractor.Extractor;
import reactive.Function;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public final class ActionHandler implements ListenerList.Event, ComponentFactory,
        DefaultExtractors.ExtensionLoader.ConstructorSupplier, androidx.compose.ui.graphics.colorspace.h, Function,
        FeatureManager.a_2 {
    // Selects which of the merged actions this instance performs.
    public final int kind;

    public ActionHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Builds an a_2 through b(), sets c(i) on it, then stores a() as the builder's field. The
     * Message returned is builder.build() after that change.
     */
    public static Message withField(int i, Message.Builder builder) {
        com.google.firebase.encoders.proto.a_2 a_2VarB2 = com.google.firebase.encoders.proto.a_2.b();
        a_2VarB2.c(i);
        builder.setField(a_2VarB2.a());
        return builder.build();
    }

    /**
     * Returns the whole builder content, not just the appended part. Example: sb "x=", f2 1.5f, c
     * ';' gives "x=1.5;".
     */
    public static String appendFloat(StringBuilder sb, float f2, char c) {
        sb.append(f2);
        sb.append(c);
        return sb.toString();
    }

    public static String appendInt(StringBuilder sb, int i, char c) {
        sb.append(i);
        sb.append(c);
        return sb.toString();
    }

    public static void applyLink(androidx.constraintlayout.compose.b_2 b_2Var, androidx.constraintlayout.compose.s_2 s_2Var, float f2, int i) {
        androidx.constraintlayout.compose.s_2.a_2.a(s_2Var, b_2Var.e().b(), f2, i);
    }

    /**
     * Returns nothing, so the caller reads the result from sb itself. Example: 2, "a", "b", "c"
     * appends "2abc".
     */
    public static void appendParts(StringBuilder sb, int i, String str, String str2, String str3) {
        sb.append(i);
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
    }

    /**
     * isAvailable is called statically, with a null receiver. Any result other than Boolean.TRUE
     * yields null. If either class is missing from the classpath, ClassNotFoundException is thrown
     * rather than null returned. The returned constructor takes a single int.
     */
    @Override
    public Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // The FLAC extractor is only offered when its native library is available.
        return Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                .getMethod("isAvailable", null).invoke(null, null))
                ? Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class)
                .getConstructor(int.class) : null;
    }

    @Override
    public Object apply(Object obj) {
        // Kind 10 rejects a null list with "source is null" and wraps it in a new d_2. Every other
        // kind ignores obj and returns the shared a_2.a instance.
        switch (this.kind) {
            case 10: {
                List list = (List) obj;
                Checks.requireNonNull("source is null", list);
                return new io.reactivex.internal.operators.observable.d_2<>(list);
            }
            default:
                return io.reactivex.internal.operators.completable.a_2.a;
        }
    }

    @Override // com.facebook.internal.FeatureManager.a_2
    public void e(boolean z) {
        // Only true triggers ProtectedModeManager.a(). False does nothing.
        if (z) {
            ProtectedModeManager.a();
        }
    }

    @Override
    public Object create(ComponentContainer container) {
        return AbtRegistrar.a(container);
    }

    @Override
    public double g(double d) {
        // Piecewise transfer curve applied to the magnitude; the sign is restored afterwards.
        double d1;
        if (d < 0.0) {
            d1 = -d;
        } else {
            d1 = d;
        }
        double d2;
        // The threshold is tested on the magnitude, so d and -d take the same branch. Example: d =
        // 0.5 gives 0.5^0.41667 ≈ 0.7492, minus 0.0521 = 0.6970, divided by 0.9479 ≈ 0.735, so
        // g(-0.5) ≈ -0.735. Below the threshold it is linear: d = 0.001 gives 0.001 / 0.0774 ≈
        // 0.0129. At the threshold both branches give about 0.0405, so the curve has no jump.
        if (d1 >= 0.0031308049535603718) {
            d1 = Math.pow(d1, 0.4166666666666667) - 0.05213270142180095;
            d2 = 0.9478672985781991;
        } else {
            d2 = 0.07739938080495357;
        }
        return Math.copySign(d1 / d2, d);
    }

    @Override
    public void invoke(Object obj) {
        int kind = this.kind;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // Both branches only cast obj and call getClass. A null obj therefore throws
        // NullPointerException, and a non-listener throws ClassCastException.
        switch (kind) {
            case 0:
                analyticsListener.getClass();
                return;
            default:
                analyticsListener.getClass();
                return;
        }
    }

    /**
     * Fixes kind at 1 and keeps no argument. The two-argument constructor below fixes kind at 0.
     */
    public ActionHandler(AnalyticsListener.EventTime eventTime) {
        this.kind = 1;
    }

    public ActionHandler(AnalyticsListener.EventTime eventTime, Exception e) {
        this.kind = 0;
    }
}
