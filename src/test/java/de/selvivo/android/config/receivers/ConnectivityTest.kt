/*
 * Drives the home screen through a lost and a regained connection without real networking. The
 * network helper swaps the active network that Robolectric's shadow ConnectivityManager reports,
 * then broadcasts CONNECTIVITY_ACTION so the app's receiver reacts. The test drains every queued
 * sync before going offline, so the full sync awaited after Wi-Fi returns comes from the
 * reconnect. The offline view and the lecture title are checked together, so each step waits for
 * both to agree.
 */
package de.selvivo.android.config.receivers

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.selvivo.android.SeededUser
import de.selvivo.android.hew.R
import de.selvivo.android.module.home.HomeMedActivity
import de.selvivo.android.runMainUntil
import de.selvivo.android.runRequestedSync
import de.selvivo.android.shownTexts
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo

/** The device's connection going and coming back, as the system announces it to the app's receiver. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ConnectivityTest {

    @get:Rule
    val seed = SeededUser()

    /** The device's network becomes one of [type] (none when null), and the system says so. */
    private fun network(type: Int?) {
        val app = RuntimeEnvironment.getApplication()
        // A null type clears the active network info, which is how the device reports no
        // connection at all; otherwise a connected, available network of that type is set, with
        // subtype 0.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            type?.let { ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, it, 0, true, NetworkInfo.State.CONNECTED) })
        // The broadcast must come after the shadow state is set, because a receiver that queries
        // the active network would otherwise still see the old one.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    @Test
    fun offlineHomeShowsItsOfflineStateAndBackOnWifiTheAppSyncsAndReloads() {
        val home = Robolectric.buildActivity(HomeMedActivity::class.java, Intent()).setup().get()
        val cards = home.findViewById<RecyclerView>(R.id.home_content_recycler)
        // The offline view is found through the recycler's parent, as a sibling of the card list.
        val offline = (cards.parent as View).findViewById<View>(R.id.no_internet_connection)
        val texts = { shownTexts(home.window.decorView) }
        runMainUntil { "Anatomy of the heart" in texts() }
        // Loops until runRequestedSync returns null, which empties what home's start queued; a
        // leftover "All" would otherwise satisfy the wait after reconnecting.
        while (runRequestedSync() != null) Unit

        network(null)
        runMainUntil { offline.isShown && "Anatomy of the heart" !in texts() }

        network(ConnectivityManager.TYPE_WIFI)
        // Each pass runs at most one queued sync, until the one run is the full "All" sync that
        // the reconnect asked for.
        runMainUntil { runRequestedSync() == "All" }
        runMainUntil { !offline.isShown && "Anatomy of the heart" in texts() }
    }
}
