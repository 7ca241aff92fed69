package de.selvivo.android

import org.koin.core.context.stopKoin
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric makes a new SelvivoApplication for every test, but Koin's container is a static that
 * lives on in the test's sandbox, and startKoin refuses to start twice. Like a new process on a
 * device, each application starts with no container: this runs before Robolectric sets up the
 * application of each test.
 */
class KoinStopPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        stopKoin()
    }
}
