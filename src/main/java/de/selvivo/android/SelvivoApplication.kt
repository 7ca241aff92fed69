/*
 * Application entry point that sets up dependency injection, Adjust attribution, process lifecycle
 * observers, a connectivity receiver, Realm and the content language when the process starts. Koin
 * must start before any injected property is read, because connectivityManager, lifecycleObserver
 * and preferences are resolved lazily through inject. Attribution updates from Adjust pass through
 * the companion into preferences. The static instance gives other code access to the running
 * application. The connectivity helpers read the active network from ConnectivityManager and cache
 * whether it is unmetered in a private flag.
 */
package de.selvivo.android

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import base.BaseApplication
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.pelrivo.humansdk.HKServices
import com.google.android.gms.cast.framework.CastContext
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.yariksoffice.lingver.Lingver
import de.selvivo.android.app.presentation.billing.core.BillingFlowClient
import de.selvivo.android.config.receivers.ConnectionChangeReceiver
import de.selvivo.android.di.coreModule
import de.selvivo.android.di.mediatorsModule
import de.selvivo.android.di.repositoriesModule
import de.selvivo.android.di.viewModelsModule
import de.selvivo.android.model.User
import grammar.CommonHelpers
import io.realm.Realm
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.java.KoinJavaComponent
import app.core2.AppPreferences

class SelvivoApplication : BaseApplication() {

    /**
     * Forwards activity pause and resume to Adjust so its sessions follow the foreground activity;
     * every other callback does nothing.
     */
    private class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }
        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    private val connectivityManager: ConnectivityManager by inject()

    private val lifecycleObserver: AppLifecycleObserver by inject()

    private val preferences: AppPreferences by inject()

    /**
     * Written only by checkUnmeteredNetwork; it is false whenever no network is connected or
     * connecting.
     */
    private var onUnmeteredNetwork = false

    companion object {
        /**
         * Set at the start of onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: SelvivoApplication
            private set

        /**
         * Stores the click label and the tracker name each only when present and non-empty, so a
         * null or empty value never overwrites a stored one.
         */
        internal fun onAttributionChanged(application: SelvivoApplication, attribution: AdjustAttribution?) {
            if (attribution == null) {
                return
            }
            attribution.clickLabel?.apply {
                if (isNotEmpty()) {
                    application.preferences.setAdjustClickLabel(this)
                }
            }
            attribution.trackerName?.apply {
                if (isNotEmpty()) {
                    application.preferences.setAdjustName(this)
                }
            }
        }
    }

    fun getCurrentUser(): User? {
        // Realm is set up with the stored user uid before the default instance is opened.
        RealmMigrations.setupRealm(preferences.userUid)
        return Realm.getDefaultInstance().use { realm ->
            val results = realm.where(User::class.java).findAll()
            // Returns a detached copy of the first User, or null when there is none, so the result
            // stays usable after use closes the instance.
            if (!results.isEmpty()) results.first()?.let { realm.copyFromRealm(it) } else null
        }
    }

    // Returns whether a network is connected and records whether it is unmetered.
    fun checkUnmeteredNetwork(): Boolean {
        connectivityManager.activeNetworkInfo
            ?.takeIf { it.isConnectedOrConnecting }?.apply {
                // For example, a connected Wi-Fi network sets the flag to true and returns true,
                // while a connected mobile network sets it to false but still returns true.
                onUnmeteredNetwork = when (type) {
                    ConnectivityManager.TYPE_WIFI,
                    ConnectivityManager.TYPE_WIMAX,
                    ConnectivityManager.TYPE_ETHERNET -> true
                    else -> false
                }
                return true
            }
        // Reached when there is no active network or it is neither connected nor connecting.
        onUnmeteredNetwork = false
        return false
    }

    /**
     * Unlike checkUnmeteredNetwork, this leaves onUnmeteredNetwork untouched.
     */
    fun isConnected() = connectivityManager.activeNetworkInfo?.isConnectedOrConnecting ?: false

    fun isUnmeteredNetwork(): Boolean {
        // The flag is refreshed first, so the answer reflects the current network rather than an
        // earlier check.
        checkUnmeteredNetwork()
        return onUnmeteredNetwork
    }

    override fun onCreate() {
        super.onCreate()

        // Assigned first so that code run during the rest of startup can reach instance.
        instance = this

        // Koin must start before the injected properties and the KoinJavaComponent.get calls below
        // are used, because each of them resolves from these modules.
        startKoin {
            androidContext(this@SelvivoApplication)
            androidLogger(Level.INFO)
            modules(
                coreModule,
                mediatorsModule,
                repositoriesModule,
                viewModelsModule,
            )
        }

        com.google.firebase.FirebaseApp.getApps(this).isEmpty()
        unregisterActivityLifecycleCallbacks(com.google.firebase.perf.application.AppStateMonitor.getInstance())

        val appToken = ""
        val environment = AdjustConfig.ENVIRONMENT_PRODUCTION

        val config = AdjustConfig(this, appToken, environment)
        config.setLogLevel(LogLevel.VERBOSE)
        // The listener passes this application so the companion can write to its preferences.
        config.setOnAttributionChangedListener { attribution ->
            onAttributionChanged(this, attribution)
        }
        Adjust.setEnabled(true)
        // Adjust is enabled and started with the config before its activity callbacks are
        // registered, so pause and resume calls only follow onCreate.
        Adjust.onCreate(config)

        registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())

        ProcessLifecycleOwner.get().lifecycle.apply {
            // BillingFlowClient is resolved from Koin as a LifecycleObserver and follows the whole
            // process lifecycle, not that of a single activity.
            addObserver(KoinJavaComponent.get<LifecycleObserver>(BillingFlowClient::class.java))
        }

        // 4: the receiver is not exported to other apps
        ContextCompat.registerReceiver(
            this, KoinJavaComponent.get<BroadcastReceiver>(ConnectionChangeReceiver::class.java),
            IntentFilter().apply {
                // The receiver is registered for connectivity change broadcasts only.
                addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            },
            4,
        )

        // Realm.init must run before any Realm instance is opened, for example in getCurrentUser.
        Realm.init(this)
        ProcessLifecycleOwner.get().lifecycle.apply {
            addObserver(lifecycleObserver)
        }
        preferences.apply {
            // The content language is initialized before it is read, and Lingver.init is skipped
            // when no language is stored.
            initContentLanguage()
            getContentLanguage()?.also { lang ->
                Lingver.init(this@SelvivoApplication, Locale(lang))
            }
        }
        HKServices.getInstance().setup(this, CommonHelpers())
        // If Cast fails to initialize, the failure is logged to Crashlytics and startup goes on.
        try {
            CastContext.getSharedInstance(this)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("Failed to init Cast framework: ${e.localizedMessage}")
        }
        androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // After each configuration change, the stored content language is applied again through
        // Lingver; if none is stored, nothing changes.
        preferences.getContentLanguage()?.also { lang ->
            Lingver.getInstance().setLocale(this, lang)
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        EventBus.getDefault().unregister(this)
    }
}
