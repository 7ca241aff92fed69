package de.selvivo.android.config.sync

import android.content.Intent
import de.selvivo.android.SeededUser
import de.selvivo.android.model.LearnProgress
import de.selvivo.android.module.home.HomeMedActivity
import de.selvivo.android.runMainUntil
import de.selvivo.android.runRequestedSync
import de.selvivo.android.transactAndWait
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The learn progress a lecture keeps on the device while it plays, sent by the next sync. */
@RunWith(RobolectricTestRunner::class)
class LearnProgressSyncTest {

    @get:Rule
    val seed = SeededUser()

    private fun storedProgress(): Long {
        var count = 0L
        // Read inside a write, where the sync's own delete can't run at the same time.
        transactAndWait { count = it.where(LearnProgress::class.java).findAll().size.toLong() }
        return count
    }

    @Test
    fun theNextSyncSendsTheKeptProgressAndDropsItOnceTheServerHasIt() {
        Robolectric.buildActivity(HomeMedActivity::class.java, Intent()).setup()
        while (runRequestedSync() != null) Unit
        transactAndWait { it.copyToRealmOrUpdate(LearnProgress().apply { lectureUId = "l_1011"; second = 900; time = 1_765_000_000 }) }

        SyncManager.SyncScheduler.requestSync(SyncManager.SyncDataType.LearnProgress)
        assertEquals("LearnProgress", runRequestedSync())
        runMainUntil { storedProgress() == 0L }
    }
}
