package de.selvivo.android

import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.core2.AppPreferences
import de.selvivo.android.app.api.ApiClient
import io.realm.Realm
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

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

        // Realm is initialised: the default instance opens.
        Realm.getDefaultInstance().use { assertNotNull(it) }

        // The billing client is observing the process lifecycle.
        assertTrue((ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).observerCount >= 1)
    }
}
