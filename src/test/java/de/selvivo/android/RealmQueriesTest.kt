/*
 * Checks the RealmQueries helpers against a Realm store under Robolectric. Each test opens its own
 * default store in setUp and closes it in tearDown. Writes go through transactAndWait, which
 * blocks until the transaction's onSuccess has run. The async listeners only deliver when the
 * tests idle the main Looper.
 */
package de.selvivo.android

import de.selvivo.android.model.Lecture
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestName
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RealmQueriesTest {

    @get:Rule
    val testName = TestName()

    private lateinit var realm: Realm

    @Before
    fun setUp() {
        // The method name goes into the file name, so each test starts from an empty store, for
        // example "queries-findAllAsyncWithListenerDeliversTheQueryOnce.realm".
        realm = openDefaultRealm("queries-${testName.methodName}.realm")
    }

    @After
    fun tearDown() {
        realm.close()
    }

    private fun lecture(uId: String, title: String) = Lecture().apply {
        setUId(uId)
        setTitle(title)
    }

    /**
     * The field name "uId" is a string, so it must match Lecture's stored field or the query fails
     * at runtime.
     */
    private fun byUid(uId: String) = RealmQueries.where2(Lecture::class.java).equalTo("uId", uId)

    @Test
    fun storeUpdateReadAndDeleteThroughTheHelpers() {
        transactAndWait { it.copyToRealmOrUpdate(lecture("l_1", "Anatomy")) }
        // Same key "l_1" as the previous write, with a new title.
        transactAndWait { it.copyToRealmOrUpdate(lecture("l_1", "Anatomy II")) }

        // The same primary key updates the row instead of adding one.
        assertEquals(1, RealmQueries.where2(Lecture::class.java).findAll().size)

        val detached = RealmQueries.findFirstBlocking(byUid("l_1"), keepManaged = false)!!
        assertFalse(detached.isManaged)
        assertEquals("Anatomy II", detached.title)
        // The edit is made to the unmanaged copy only; the managed read below still sees "Anatomy
        // II".
        detached.title = "changed on the copy"

        val live = RealmQueries.findFirstBlocking(byUid("l_1"), keepManaged = true)!!
        assertTrue(live.isManaged)
        assertEquals("Anatomy II", live.title)

        // The row is looked up again inside the transaction's own Realm instead of reusing live,
        // which belongs to this thread's instance.
        transactAndWait { it.where(Lecture::class.java).equalTo("uId", "l_1").findFirst()!!.deleteFromRealm() }

        // The managed object from before the delete is now invalid rather than null.
        assertFalse(live.isValid)
        assertNull(RealmQueries.findFirstBlocking(byUid("l_1"), keepManaged = false))
    }

    @Test
    fun findAllAsyncWithListenerDeliversTheQueryOnce() {
        transactAndWait {
            it.copyToRealmOrUpdate(lecture("l_1", "A"))
            it.copyToRealmOrUpdate(lecture("l_2", "B"))
        }
        val deliveries = mutableListOf<List<Lecture>>()

        RealmQueries.findAllAsyncWithListener(Lecture::class.java, byUid("l_2"), keepManaged = true) { _, list ->
            deliveries.add(list)
        }
        ShadowLooper.idleMainLooper()

        assertEquals(1, deliveries.size)
        assertEquals(listOf("l_2"), deliveries[0].map { it.uId })
        assertTrue(deliveries[0][0].isManaged)

        // A later commit to the class does not reach the one-shot listener again.
        transactAndWait { it.copyToRealmOrUpdate(lecture("l_2", "B2")) }
        ShadowLooper.idleMainLooper()
        assertEquals(1, deliveries.size)
    }

    @Test
    fun findFirstAsyncWithListenerHandsACopyOrNullForNoMatch() {
        transactAndWait { it.copyToRealmOrUpdate(lecture("l_1", "A")) }
        var found: Lecture? = null
        // This starts non-null, so the null check below proves the listener ran and passed null.
        var missing: Lecture? = Lecture()
        var missingCalls = 0

        RealmQueries.findFirstAsyncWithListener(byUid("l_1"), keepManaged = false) { _, l -> found = l }
        RealmQueries.findFirstAsyncWithListener(byUid("l_404"), keepManaged = false) { _, l ->
            missing = l
            missingCalls++
        }
        ShadowLooper.idleMainLooper()

        assertEquals("A", found!!.title)
        assertFalse(found!!.isManaged)
        assertEquals(1, missingCalls)
        assertNull(missing)
    }
}
