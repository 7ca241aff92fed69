/*
 * Holds several unrelated callbacks in one class. processRegistrar returns a registrar's component
 * list, g is the identity curve, and e registers three reporting callbacks once reporting is
 * enabled. Static helpers combine a string hash and register a Koin single-instance factory with a
 * module.
 */
package app.db.helpers;

import anr.AnrReportCallback;

import app.core.ListenerList;

import com.facebook.internal.FeatureManager;
import com.google.firebase.components.ComponentRegistrar;

import components.RegistrarProcessor;
import crashreport.CrashReportCallback;
import errorreport.ErrorReportCallback;

import io.realm.RealmMigration;
import io.realm.internal.ObjectServerFacade;

import java.util.List;

import modules.Module;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.SingleInstanceFactory;

import sdk.SdkSettings;

public final class FeatureRegistrar implements ListenerList.Event, RegistrarProcessor,
        androidx.compose.ui.graphics.colorspace.h, RealmMigration, ObjectServerFacade.RealmCacheAccessor,
        FeatureManager.a_2 {
    // Selects which of the merged actions this instance performs.
    public final int kind;

    public FeatureRegistrar(int kind) {
        this.kind = kind;
    }

    /**
     * A null str throws NullPointerException. Overflow wraps. Example: "a" hashes to 97, so (1,
     * 31, "a") gives (97 + 1) * 31 = 3038.
     */
    public static int combineHash(int i, int i2, String str) {
        return (str.hashCode() + i) * i2;
    }

    /**
     * Registers the factory with the module before returning it, so the returned instance is the
     * one the module holds.
     */
    public static SingleInstanceFactory createSingle(BeanDefinition beanDefinition, Module module) {
        SingleInstanceFactory singleInstanceFactory = new SingleInstanceFactory<>(beanDefinition);
        module.register(singleInstanceFactory);
        return singleInstanceFactory;
    }

    @Override
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        // Returns the registrar's component list as it comes.
        return componentRegistrar.getComponents();
    }

    @Override // com.facebook.internal.FeatureManager.a_2
    public void e(boolean z) {
        // Needs both z and SdkSettings.isReportingEnabled(). The crash, error and ANR callbacks
        // are then registered in that order, each with its own feature.
        if (z && SdkSettings.isReportingEnabled()) {
            FeatureManager manager = FeatureManager.a;
            FeatureManager.Feature feature = FeatureManager.Feature.CrashReport;
            FeatureManager.a(new CrashReportCallback(3), feature);
            FeatureManager.Feature feature2 = FeatureManager.Feature.ErrorReport;
            FeatureManager.a(new ErrorReportCallback(3), feature2);
            FeatureManager.Feature feature3 = FeatureManager.Feature.LorraRel;
            FeatureManager.a(new AnrReportCallback(0), feature3);
        }
    }

    @Override
    public double g(double d) {
        // Returns the input unchanged for every value, including NaN and negative numbers.
        return d;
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

    public FeatureRegistrar(AnalyticsListener.EventTime eventTime, Exception e) {
        this.kind = 1;
    }

    /**
     * Kind comes from i, and z is not kept. The two-argument constructor above fixes kind at 1.
     */
    public FeatureRegistrar(AnalyticsListener.EventTime eventTime, boolean z, int i) {
        this.kind = i;
    }
}
