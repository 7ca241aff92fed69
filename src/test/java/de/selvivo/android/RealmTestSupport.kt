package de.selvivo.android

import io.realm.Realm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import io.realm.RealmConfiguration
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Makes a fresh store (name) the default and returns an instance to keep open for the test. */
fun openDefaultRealm(name: String): Realm {
    Realm.init(RuntimeEnvironment.getApplication())
    Realm.setDefaultConfiguration(RealmConfiguration.Builder().name(name).build())
    return Realm.getDefaultInstance()
}

/** Idles the main Looper until done() holds (async transactions finish on a background thread). */
fun idleMainLooperUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 5000
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(5)
        ShadowLooper.idleMainLooper()
    }
}

/** RealmQueries.executeTransaction, waited for until its onSuccess has run. */
fun transactAndWait(block: (Realm) -> Unit) {
    var done = false
    RealmQueries.executeTransaction({ done = true }, block)
    idleMainLooperUntil { done }
}

/** Runs the call on the main thread, as the view models do, idling the main Looper until it has answered. */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T> onMain(call: suspend () -> T): T {
    val answer = CoroutineScope(Dispatchers.Main).async { call() }
    idleMainLooperUntil { answer.isCompleted }
    return answer.getCompleted()
}
