/*
 * Groups unrelated stateless helpers and single-method implementations: an sRGB-to-linear transfer
 * function, extractor factories, a reflective extractor constructor lookup, Rx callbacks that log
 * or unwrap values, a feature callback and a media event. No fields are kept, so one instance can
 * serve every role at once.
 */
package app.db.helpers;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.MathUtil;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.wav.WavExtractor;

import com.facebook.appevents.integrity.IntegrityManager;
import com.facebook.internal.FeatureManager;
import com.google.android.gms.internal.cast.ProtoSizes;
import com.google.firebase.inappmessaging.internal.Logging;
import com.google.firebase.perf.util.Timer;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.reflect.Constructor;

import kotlin.jvm.functions.Function2;

import metrics.MetricBuilder;

import org.koin.core.component.KoinComponent;
import org.koin.core.scope.Scope;

import recording.MetricRecorder;

import wrappers.Wrapped;

public final class GammaCurveConverter implements ListenerSet.Event, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, DoubleFunction, Function, Consumer, ExtractorsFactory, FeatureManager.Callback {

    /**
     * Adds the varint size that ProtoSizes reports for version to the two other counts; int
     * overflow wraps.
     */
    public static int sumWithVersion(int version, int bucket, int value) {
        return ProtoSizes.computeVarintSize(version) + bucket + value;
    }

    public static Scope getScope(KoinComponent component) {
        return component.getKoin().getScopeRegistry().getRootScope();
    }

    public static void checkAll(int a, int b, int c, int d, int e) {
        MathUtil.check(a);
        MathUtil.check(b);
        MathUtil.check(c);
        MathUtil.check(d);
        MathUtil.check(e);
    }

    public static void composeContent(int flags, ComposerImpl composer, int key, Function2 content) {
        composer.updateRememberedValue(flags);
        composer.apply(key, content);
    }

    /**
     * Copies the timer's microsecond value into the detector's timestamp, then records the
     * separate anr builder, so the timestamp lands on detector, not on the metric being recorded.
     */
    public static void bindAndNotify(Timer source, MetricBuilder detector, MetricBuilder anr) {
        long value = source.getMicros();
        detector.setTimestamp(value);
        MetricRecorder.record(anr);
    }

    @Override
    public Constructor getConstructor() throws ClassNotFoundException, NoSuchMethodException {
        // Because the class is resolved by name, it only has to be present at run time; a missing
        // class or missing no-argument constructor surfaces as the declared exceptions.
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor(null);
    }

    @Override
    public void accept(Object o) {
        Throwable it = (Throwable) o;
        Logging.logw("Impression store read fail: " + it.getMessage());
    }

    @Override
    public Object apply(Object o) {
        Wrapped it = (Wrapped) o;
        return it.unwrap();
    }

    @Override
    public Extractor[] createExtractors() {
        return new Extractor[] { new WavExtractor() };
    }

    @Override
    public void onCompleted(boolean challenge) {
        // A false result leaves integrity handling as it is rather than disabling it.
        if (challenge) {
            IntegrityManager.enable();
        }
    }

    // sRGB-to-linear transfer applied to the magnitude, keeping the input's sign.
    @Override
    public double invoke(double v) {
        double magnitude;
        if (v < 0.0) {
            magnitude = -v;
        } else {
            magnitude = v;
        }
        // Example: v = -0.5 gives magnitude 0.5, past the 0.04045 threshold, so pow(0.5 * 0.9479 +
        // 0.0521, 2.4) is about 0.214 and copySign yields -0.214; v = 0.02 takes the linear
        // branch, 0.02 * 0.0774 ≈ 0.00155.
        return Math.copySign(magnitude >= 0.04045 ? Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4)
                : magnitude * 0.07739938080495357, v);
    }

    @Override
    public void invoke(Object o) {
        AnalyticsListener listener = (AnalyticsListener) o;
        // Only dereferences the listener, so a null listener throws NullPointerException; no
        // listener method is called.
        listener.getClass();
    }

}
