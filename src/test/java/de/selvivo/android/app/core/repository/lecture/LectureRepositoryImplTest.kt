/*
 * Checks LectureRepository.getLecture against an in-process HttpServer bound to the loopback port
 * and path of the app's api_base_url, so the repository resolved from Koin reaches it unchanged. A
 * 200 lecture must come back as accessible and be stored in Realm. A 404 gives the no-access
 * placeholder and stores nothing, and a 400 gives null.
 */
package de.selvivo.android.app.core.repository.lecture

import com.sun.net.httpserver.HttpServer
import de.selvivo.android.RealmQueries
import de.selvivo.android.hew.R
import de.selvivo.android.onMain
import de.selvivo.android.model.Lecture
import de.selvivo.android.openDefaultRealm
import de.selvivo.android.service.response.ResponseStatusCode
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI

/**
 * getLecture against a local server on the app's base address: a 200 lecture is stored in Realm and
 * answered as accessible; 401/403/404/500/501 give the no-access placeholder; any other failure null.
 */
@RunWith(RobolectricTestRunner::class)
class LectureRepositoryImplTest {

    private lateinit var server: HttpServer
    private lateinit var realm: Realm
    private lateinit var repository: LectureRepository

    /** Each path the server knows: its status and JSON body. */
    private val answers = mapOf(
        "lectures/42" to (200 to """{"uid": "l_42", "title": "Lumbar spine", "normalizedTitle": "lumbar-spine"}"""),
        "lectures/43" to (404 to """{"error": "not found"}"""),
        "lectures/44" to (400 to """{"error": "bad request"}""")
    )

    @Before
    fun setUp() {
        realm = openDefaultRealm("lecture-repository.realm")
        val base = URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_base_url))
        // Requires api_base_url to carry an explicit port; without one URI.port is -1, which
        // InetSocketAddress rejects.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), base.port), 0)
        server.createContext(base.path) { exchange ->
            val (status, body) = answers.getValue(exchange.requestURI.path.removePrefix(base.path))
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // GlobalContext.get throws unless Koin was started before this point.
        repository = GlobalContext.get().get()
    }

    @After
    fun tearDown() {
        server.stop(0)
        realm.close()
    }

    @Test
    fun anAnsweredLectureIsStoredAndAccessible() {
        val lecture = onMain { repository.getLecture(42) }

        assertEquals(ResponseStatusCode.CONTENT_ACCESSIBLE, lecture.requestStatusCode)
        assertEquals("l_42", lecture.uId)
        // Reading back from Realm by uId shows that getLecture persisted the answered lecture and
        // did not only return it.
        val stored = RealmQueries.findFirstBlocking(RealmQueries.where2(Lecture::class.java).equalTo("uId", "l_42"), false)
        assertEquals("Lumbar spine", stored?.title)
    }

    @Test
    fun aMissingLectureGivesThePlaceholderAndOtherFailuresNull() {
        val missing = onMain { repository.getLecture(43) }
        val refused = onMain { repository.getLecture(44) }

        assertEquals(ResponseStatusCode.NO_CONTENT_ACCESSIBLE, missing.requestStatusCode)
        // 400 is outside the statuses that give the placeholder, so getLecture answers null.
        assertNull(refused)
        // No lecture with uId l_43 may be stored after the 404.
        assertNull(RealmQueries.findFirstBlocking(RealmQueries.where2(Lecture::class.java).equalTo("uId", "l_43"), false))
    }
}
