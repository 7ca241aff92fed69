/*
 * Checks what AppLifecycleObserver does with the sync framework on ON_RESUME. With a user in the
 * current Realm it requests one full sync on that user's account; with none it requests nothing.
 * Each test first stores a user id in the Koin-served preferences and opens that id's Realm. The
 * request is then read back from Robolectric's ShadowContentResolver by account and authority.
 */
package de.selvivo.android

import android.accounts.Account
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.core2.AppPreferences
import com.google.gson.Gson
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.model.User
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowContentResolver

@RunWith(RobolectricTestRunner::class)
class AppLifecycleObserverTest {

    /**
     * The Account is looked up under this authority, so it has to be the one the sync is requested
     * for.
     */
    private val authority = "de.selvivo.android.hew.provider"

    // The observer keeps the repository without calling it.
    private val observer = AppLifecycleObserver(
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserRepository::class.java)) { _, _, _ -> null } as UserRepository
    )

    /** The stored user id names the Realm the Application reads the current user from. */
    private fun useRealmOf(uid: String) {
        GlobalContext.get().get<AppPreferences>().setUserUid(uid)
        RealmMigrations.setupRealm(uid)
    }

    @Test
    fun resumingWithASignedInUserRequestsAFullSync() {
        useRealmOf("u_life")
        // The stored Username, "ben", is the account name the sync status is read under below.
        transactAndWait { it.copyToRealmOrUpdate(Gson().fromJson("""{"UID":"u_life","Username":"ben"}""", User::class.java)) }

        observer.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_RESUME)

        val status = ShadowContentResolver.getStatus(Account("ben", authority), authority)
        // Exactly one request: a second resume-triggered or duplicate request would show up here.
        assertEquals(1, status.syncRequests)
        assertEquals("All", status.syncExtras.getString("syncDataType"))
    }

    @Test
    fun resumingWithNoUserRequestsNoSync() {
        // A uid of its own, so this Realm holds no user from the other test.
        useRealmOf("u_life_none")
        observer.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_RESUME)

        // With no user, a request would go to the account GenericAccountService names "Coursebook".
        assertEquals(0, ShadowContentResolver.getStatus(Account("Coursebook", authority), authority, false)?.syncRequests ?: 0)
    }
}
