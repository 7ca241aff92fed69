/*
 * Implements several callback interfaces in one class and adds static helpers. The class's only
 * state is the type set at construction. The callbacks read no other state, and the companion
 * functions are stateless and unrelated to one another.
 */
package app.interop

import app.core.ListAppendHelper
import app.db.helpers.AnalyticsListener
import app.parameters.DefinitionParameters
import androidx.constraintlayout.compose.s_2
import androidx.media3.common.f_2
import appsettings.AppSettingsCallback
import appsettings.AppSettingsFeature
import com.facebook.internal.FeatureManager
import com.facebook.internal.FetchedAppSettingsManager
import com.google.android.gms.measurement.internal.b1_2
import com.google.firebase.messaging.E_2
import components.ComponentSource
import crashlytics.CrashlyticsMappingFileIdInjector
import crashshield.CrashGuard
import io.realm.RealmObjectSchema
import io.realm.internal.ObjectServerFacade
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

class MultiAdapter(val type: Int) :
    ListAppendHelper.Listener,
    f_2,
    CrashlyticsMappingFileIdInjector,
    RealmObjectSchema.Function,
    ObjectServerFacade.RealmInstanceFactory,
    FeatureManager.a_2 {

    /**
     * Casts the argument to ComponentSource, so an argument of any other type throws
     * ClassCastException, then returns the result of E_2.a.
     */
    override fun apply(o: Any?): Any? {
        val source = o as ComponentSource
        return E_2.a(source)
    }

    /**
     * Does nothing when enabled is false, or when CrashGuard reports the feature as crashing. Any
     * Throwable from starting the settings fetch is caught and handed to
     * CrashGuard.handleThrowable.
     */
    override fun e(enabled: Boolean) {
        if (enabled) {
            if (!CrashGuard.isCrashing(AppSettingsFeature::class.java)) {
                try {
                    FetchedAppSettingsManager.b(AppSettingsCallback())
                } catch (th: Throwable) {
                    CrashGuard.handleThrowable(AppSettingsFeature::class.java, th)
                }
            }
        }
    }

    /**
     * Casts obj to AnalyticsListener and then returns without doing anything more, whatever the
     * value of type.
     */
    override fun invoke(obj: Any?) {
        obj as AnalyticsListener
        when (this.type) {
            1 -> return
            2 -> return
            else -> return
        }
    }

    /**
     * Secondary constructors ignore every argument except type. This one always sets type 3.
     */
    constructor(eventTime: AnalyticsListener.EventTime, str: String) : this(3)

    constructor(
        eventTime: AnalyticsListener.EventTime,
        str: String,
        first: Long,
        second: Long,
        type: Int
    ) : this(type)

    companion object {
        @JvmStatic
        fun scaleAndOffset(value: Float, origin: Float, scale: Float, offset: Float): Float {
            return (value - origin) * scale + offset
        }

        @JvmStatic
        fun resolveKotlinClass(
            scope: Scope,
            parameterName: String,
            parameters: DefinitionParameters,
            string: String,
            cls: Class<*>,
        ): KClass<out Any> {
            // Only cls is used; the scope, names and parameters do not affect the result.
            return cls.kotlin
        }

        @JvmStatic
        fun packValues(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
            // Each packed value is discarded, so the call returns nothing.
            DataMatrixWriter.packIntToLong(first)
            DataMatrixWriter.packIntToLong(second)
            DataMatrixWriter.packIntToLong(third)
            DataMatrixWriter.packIntToLong(fourth)
            DataMatrixWriter.packIntToLong(fifth)
        }

        @JvmStatic
        fun applyDimension(
            anchor: androidx.constraintlayout.compose.b_2,
            dimension: s_2,
            value: Float,
            index: Int
        ) {
            s_2.a_2.a(dimension, anchor.e().d(), value, index)
        }

        @JvmStatic
        fun logMessage(measurement: b1_2, message: String) {
            measurement.g().y().a(message)
        }
    }
}
