package de.selvivo.android.config.sync

import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import de.selvivo.android.SelvivoApplication

/**
 * Asks the system's sync framework to sync the app's data with the server: a sync of the authority
 * de.selvivo.android.hew.provider for the current user's sync account (GenericAccountService.createAccount),
 * the data type to sync going along in the extras.
 */
class SyncManager {

    enum class SyncDataType {
        All,
        LearnProgress,
        QuizQuestionsAnswers,
        Notes,
        Comments,
        PatientNotes
    }

    companion object SyncScheduler {
        private const val AUTHORITY = "de.selvivo.android.hew.provider"
        private const val SYNC_DATA_TYPE = "syncDataType"

        /** The provider's address; observers of it schedule a sync when the synced data change. */
        fun getContentUri(): Uri = Uri.parse("content://$AUTHORITY")

        /** Requests a sync of the given data now (manual and expedited: ahead of the system's own schedule). */
        fun requestSync(syncDataType: SyncDataType) {
            val extras = Bundle()
            extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
            extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
            extras.putString(SYNC_DATA_TYPE, syncDataType.name)
            ContentResolver.requestSync(account(), AUTHORITY, extras)
        }

        /** Schedules a sync of the given data; the system runs it when it sees fit (network, batching). */
        fun schedule(syncDataType: SyncDataType) {
            val extras = Bundle()
            extras.putString(SYNC_DATA_TYPE, syncDataType.name)
            ContentResolver.requestSync(account(), AUTHORITY, extras)
        }

        private fun account() =
            GenericAccountService.createAccount(SelvivoApplication.instance.getCurrentUser()?.username)
    }
}
