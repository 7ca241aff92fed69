/*
 * Declares the Koin dependency graph for core services: preferences, networking, Realm access,
 * analytics, consent, downloads, offline content, casting, playback and device fingerprinting.
 * Most entries are singletons built on first request, with each get() resolved by the
 * constructor's parameter type. ChartHelper and TabHostHelper are factories that give a fresh
 * instance per request. OfflineContentManager pulls in RealmQueries, preferences, both download
 * managers and a MediatorActions chosen by name. SelvivoPlayer lives in a named scope, which
 * getOrCreatePlayerScope opens once and then reuses.
 */
package de.selvivo.android.di

import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import org.koin.core.Koin
import android.app.DownloadManager
import android.content.Context
import android.net.ConnectivityManager
import android.preference.PreferenceManager
import app.core2.AnalyticsTracker
import dialogs.DialogManager
import utils.Tracker
import app.core2.AppPreferences
import app.core2.ChartHelper
import app.core2.TabHostHelper
import app.core2.UiMessages
import app.core2.SupportFeedback
import app.image.ImageLoader
import image.ImageLoaderImpl
import com.google.firebase.analytics.FirebaseAnalytics
import de.selvivo.android.AppLifecycleObserver
import de.selvivo.android.RealmMigrations
import de.selvivo.android.RealmModel
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiHelper
import de.selvivo.android.app.api.SelvivoCookieStore
import de.selvivo.android.app.core.download.DownloadQueueManager
import de.selvivo.android.app.core.download.FixedRateScheduler
import de.selvivo.android.app.core.download.LectureDownloadManager
import de.selvivo.android.app.core.download.OfflineContentManager
import de.selvivo.android.app.core.repository.lecture.LectureRepository
import de.selvivo.android.app.modules.module_mediators.MediatorActions
import de.selvivo.android.app.presentation.billing.core.BillingFlowClient
import de.selvivo.android.app.presentation.videolecture.transcript.TranscriptParser
import de.selvivo.android.config.receivers.ConnectionChangeReceiver
import de.selvivo.android.module.home.LearningUrlMatcher
import de.selvivo.android.module.home.consent.GoogleConsentManager
import de.selvivo.android.player.CastManager
import de.selvivo.android.player.SelvivoPlayer
import de.selvivo.android.player.notifications.NotificationActionsReceiver
import de.selvivo.android.utils.security.DeviceFingerprintManager
import org.koin.core.qualifier.StringQualifier
import download.DownloadManager2
import org.koin.core.qualifier.named
import org.koin.core.error.ScopeAlreadyCreatedException
import org.koin.core.scope.Scope
import session.UserSession

val coreModule = module {
    single {
        // Wraps the context's default SharedPreferences, so every AppPreferences read and write
        // here goes to that one preferences file.
        AppPreferences(PreferenceManager.getDefaultSharedPreferences(get<Context>()))
    }

    single { BillingFlowClient(get<Context>()) }

    single { UserSession(get()) }

    single { SupportFeedback(get()) }

    single { ApiHelper() }

    single { ApiClient(get(), get(), get()) }

    single { UiMessages() }

    // Registers the RealmQueries object itself, because apply returns its receiver. Realm setup
    // runs only when a user uid is stored: a null or empty uid skips setupRealm, but RealmQueries
    // is still handed out.
    single {
        val appPreferences: AppPreferences = get()
        RealmQueries.apply {
            val realmUid = appPreferences.userUid
            if (!realmUid.isNullOrEmpty()) {
                RealmMigrations.setupRealm(realmUid)
            }
        }
    }

    single { RealmModel(get()) }

    /** Firebase Analytics */
    single { FirebaseAnalytics.getInstance(get()) }

    /** Analytics tracker */
    single { AnalyticsTracker(get(), get()) }
    single { Tracker(get()) }
    single { DialogManager(get()) }

    /** Google Consent Manager */
    single { GoogleConsentManager(get(), get(), get()) }

    /** Transcript Parser */
    single { TranscriptParser }

    /** Cookie Store */
    single { SelvivoCookieStore(get()) }

    // As a factory it builds a new ChartHelper on each request, bound to the Application rather
    // than any activity context.
    factory { ChartHelper(androidApplication()) }

    // Bound to the ImageLoader type, so callers must ask for ImageLoader; a request for
    // ImageLoaderImpl does not resolve to this entry.
    single<ImageLoader> { ImageLoaderImpl() }
    single { DownloadQueueManager(get()) }
    single { FixedRateScheduler() }
    // The system service is cast to its concrete type so that later get() calls can resolve it by
    // that type.
    single { androidContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager }
    single { androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }

    single {
        // The seven arguments are matched by LectureDownloadManager's parameter types, so each of
        // those types needs exactly one matching definition.
        LectureDownloadManager(
            get(), get(), get(), get(), get(), get(), get()
        )
    }

    // OfflineContentManager takes the "medicalwl" MediatorActions, as MediatorsModule defines it.
    single {
        // Every argument but the last is resolved by type; the last needs the "medicalwl"
        // qualifier, or Koin cannot resolve it when this singleton is first built.
        OfflineContentManager(
            get<RealmQueries>(),
            get<AppPreferences>(),
            get<UiMessages>(),
            get<LectureRepository>(),
            get<DownloadQueueManager>(),
            get<LectureDownloadManager>(),
            get<MediatorActions>(named("medicalwl"))
        )
    }

    single { DownloadManager2(get(), get()) }

    single { LearningUrlMatcher() }

    single { ConnectionChangeReceiver() }

    // The Application injects it; none of the modules defined it.
    single { AppLifecycleObserver(get()) }

    // A factory, so each caller gets its own TabHostHelper and no state is shared between them.
    factory { TabHostHelper() }

    single { CastManager() }
    single { NotificationActionsReceiver() }

    // This qualifier string must match the one in getOrCreatePlayerScope, or that scope will not
    // serve SelvivoPlayer.
    scope(StringQualifier("PLAYER_SCOPE")) {
        // Scoped means one SelvivoPlayer per open player scope, and it is dropped when that scope
        // is closed.
        scoped { SelvivoPlayer(get<Context>()) }
    }

    // createdAtStart builds this instance when Koin starts rather than on first request.
    single(createdAtStart = true) { DeviceFingerprintManager(get()) }
}

/** Creates the player scope; if it was already created, falls back to the existing scope. */
fun Koin.getOrCreatePlayerScope(): Scope = try {
    // The scope id and the qualifier are both "PLAYER_SCOPE". A second call throws
    // ScopeAlreadyCreatedException, and the catch then looks the scope up by that id.
    this.createScope("PLAYER_SCOPE", StringQualifier("PLAYER_SCOPE"))
} catch (e: ScopeAlreadyCreatedException) {
    this.getScope("PLAYER_SCOPE")
}
