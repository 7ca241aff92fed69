package de.selvivo.android

import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.core2.AppPreferences
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.config.receivers.ConnectionChangeReceiver
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApplicationStartTest {

    @Test
    fun theManifestsApplicationStartsThroughOnCreate() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is SelvivoApplication)
        assertSame(app, SelvivoApplication.instance)

        // Koin runs with the modules: the preferences it serves were set up, the API client resolves.
        val preferences = GlobalContext.get().get<AppPreferences>()
        assertNotNull(preferences.selectedDeviceLanguage)
        assertNotNull(GlobalContext.get().get<ApiClient>())

        // Realm is initialised: the app's own store opens, with no user in it yet.
        assertNull(SelvivoApplication.instance.getCurrentUser())

        // The connectivity receiver is registered.
        assertTrue(shadowOf(app).registeredReceivers.any { it.broadcastReceiver is ConnectionChangeReceiver })

        // The billing client is observing the process lifecycle.
        assertTrue((ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).observerCount >= 1)
    }
}
