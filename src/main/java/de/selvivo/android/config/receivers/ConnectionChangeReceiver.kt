/*
 * Handles connectivity broadcasts by checking for an unmetered network. When one is found, it
 * notifies observers of the sync content URI, asks the offline content manager to consider
 * resuming downloads and requests a full sync. On every broadcast it posts the result on the
 * default EventBus.
 */
package de.selvivo.android.config.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.greenrobot.eventbus.EventBus
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.core.download.OfflineContentManager
import de.selvivo.android.config.sync.SyncManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ConnectionChangeReceiver: BroadcastReceiver(), KoinComponent {

    class ConnectivityEvent(private val connected: Boolean) {
        fun isConnected(): Boolean {
            return connected
        }
		
        @Suppress("unused")
		fun getConnected(): Boolean {
            return connected
        }
    }

    private val offlineContentManager: OfflineContentManager by inject()

    override fun onReceive(context: Context, intent: Intent) {

        // The event below carries this checkUnmeteredNetwork result, not a general connectivity
        // check.
        val connected = SelvivoApplication.instance.checkUnmeteredNetwork()
        if (connected) {
			val resolver = context.contentResolver
            resolver.notifyChange(SyncManager.getContentUri(), null)
            offlineContentManager.considerResumingDownloads()

            SyncManager.SyncScheduler.requestSync(SyncManager.SyncDataType.All)
        }

        // This is posted even when connected is false, so subscribers also learn of the lost
        // state.
        EventBus.getDefault().post(ConnectivityEvent(connected))
    }
}
