/*
 * Checks how sync requests reach Android's ContentResolver, by reading them back from
 * Robolectric's ShadowContentResolver status for one account and the provider authority. Before
 * each test a user "u_sync" named "anna" is stored, because the account that requests are filed
 * under comes from that user name. One test calls SyncManager.requestSync directly; the other goes
 * through SyncContentObserver, reacting to a change notification on SyncManager's content URI.
 */
package de.selvivo.android.config.sync

import android.accounts.Account
import android.content.ContentResolver
import android.os.Handler
import android.os.Looper
import app.core2.AppPreferences
import com.google.gson.Gson
import de.selvivo.android.RealmMigrations
import de.selvivo.android.model.User
import de.selvivo.android.transactAndWait
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver

@RunWith(RobolectricTestRunner::class)
class SyncManagerTest {

    /**
     * Must equal the authority the app files its sync requests under, or getStatus finds no
     * requests for the account.
     */
    private val authority = "de.selvivo.android.hew.provider"

    // The sync account is named by the signed-in user's user name (HomeMedActivity adds it so).
    private val account = Account("anna", authority)

    @Before
    fun signIn() {
        // The user uid is set in the preferences and a Realm is opened for that same uid before
        // the user row is written into it.
        GlobalContext.get().get<AppPreferences>().setUserUid("u_sync")
        RealmMigrations.setupRealm("u_sync")
        transactAndWait { it.copyToRealmOrUpdate(Gson().fromJson("""{"UID":"u_sync","Username":"anna"}""", User::class.java)) }
    }

    @Test
    fun requestSyncAsksForAnExpeditedSyncOfTheDataTypeForTheUsersAccount() {
        SyncManager.requestSync(SyncManager.SyncDataType.Notes)

        val status = ShadowContentResolver.getStatus(account, authority)
        // Exactly one request, so a single call must not queue a second sync.
        assertEquals(1, status.syncRequests)
        assertEquals("Notes", status.syncExtras.getString("syncDataType"))
        // A direct request is both manual and expedited, so it runs at once instead of waiting for
        // the system's scheduling.
        assertTrue(status.syncExtras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL))
        assertTrue(status.syncExtras.getBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED))
    }

    @Test
    fun aChangeOfTheSyncedContentSchedulesAFullSync() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        // The observer is given a main-looper Handler, so its change callback is only dispatched
        // when that looper runs, which the idle below forces.
        resolver.registerContentObserver(SyncManager.getContentUri(), true, SyncContentObserver(Handler(Looper.getMainLooper())))

        resolver.notifyChange(SyncManager.getContentUri(), null)
        shadowOf(Looper.getMainLooper()).idle()

        val status = ShadowContentResolver.getStatus(account, authority)
        // A content change asks for every data type at once, as "All", rather than one type.
        assertEquals(1, status.syncRequests)
        assertEquals("All", status.syncExtras.getString("syncDataType"))
        // Scheduled, not pushed ahead of the system's own timing.
        assertFalse(status.syncExtras.getBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED))
    }
}
