package de.selvivo.android.config.sync

import android.accounts.Account
import android.app.Service
import android.content.AbstractThreadedSyncAdapter
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.content.SyncResult
import android.os.Bundle
import android.os.IBinder
import kotlinx.coroutines.launch

/**
 * The sync adapter of the sync account (res/xml/syncadapter.xml): the system runs here each sync that SyncManager
 * requests or schedules, and the adapter hands the requested data type to syncDoWork on the app's main thread, where
 * the sync's Realm transactions report back.
 */
class SyncService : Service() {

    class SyncAdapter(context: Context) : AbstractThreadedSyncAdapter(context, true) {
        private val manager = SyncManager()

        override fun onPerformSync(account: Account, extras: Bundle, authority: String, provider: ContentProviderClient?, syncResult: SyncResult) {
            manager.scope.launch { syncDoWork(manager, extras.getString(SyncManager.SYNC_DATA_TYPE)) }
        }
    }

    override fun onBind(intent: Intent): IBinder = adapter(this).syncAdapterBinder

    companion object {
        /** One adapter for the app, so one SyncManager holds back a sync while the last one's requests are out. */
        private var adapter: SyncAdapter? = null

        @Synchronized
        fun adapter(context: Context): SyncAdapter =
            adapter?.takeIf { it.context == context.applicationContext } ?: SyncAdapter(context.applicationContext).also { adapter = it }
    }
}
