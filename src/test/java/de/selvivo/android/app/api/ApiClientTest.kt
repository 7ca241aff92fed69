/*
 * Checks how ApiClient turns HTTP answers into ApiResult values by running it against an
 * in-process HttpServer that has a fixed status and JSON body for each path. setUp starts the
 * server on a free port, wraps the application in a Context whose api_base_url resolves to that
 * server, and registers an EventBus subscriber; tearDown undoes both. Each test builds its URL
 * through ApiPaths with that context, waits for the suspending get with runBlocking, then checks
 * the result type, code and payload, and whether an UnauthorizedEvent reached the recorder.
 */
package de.selvivo.android.app.api

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import apievents.UnauthorizedEvent
import com.sun.net.httpserver.HttpServer
import de.selvivo.android.app.api.error.Unauthorized
import de.selvivo.android.hew.R
import de.selvivo.android.model.Progress
import de.selvivo.android.utils.security.DeviceFingerprintManager
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.InetSocketAddress

/**
 * ApiClient against a local HTTP server; the base-address setting points at that server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiClientTest {

    private lateinit var server: HttpServer
    private lateinit var context: Context
    private lateinit var apiClient: ApiClient
    private val recorder = EventRecorder()

    /** Each path the server knows: its status and JSON body. */
    private val answers = mapOf(
        "/progress/course/7" to (200 to """{"lectures_count": 12, "total": 40, "watched_count": 3}"""),
        "/courses/missing" to (404 to """{"error": "not found"}"""),
        "/notes" to (401 to """{"error": "session expired"}""")
    )

    /**
     * Receives UnauthorizedEvent posts from the default EventBus. With the default posting thread
     * mode the handler runs on the posting thread, so an event posted during get is recorded
     * before runBlocking returns.
     */
    class EventRecorder {
        val events = mutableListOf<Any>()

        @Subscribe
        fun onUnauthorized(event: UnauthorizedEvent) {
            events.add(event)
        }
    }

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, which is read back below from server.address.
        server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/") { exchange ->
            val (status, body) = answers.getValue(exchange.requestURI.path)
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The exact byte length is sent as a fixed Content-Length. Every body here is
            // non-empty, which matters because a length of 0 would switch HttpServer to chunked
            // encoding.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()

        val app = RuntimeEnvironment.getApplication()
        val serverAddress = "http://localhost:${server.address.port}/"
        // Context.getString delegates to getResources, so overriding getResources makes
        // api_base_url resolve to the local server while every other string still comes from the
        // app.
        context = object : ContextWrapper(app) {
            private val resources = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
                override fun getString(id: Int): String =
                    if (id == R.string.api_base_url) serverAddress else super.getString(id)
            }

            override fun getResources(): Resources = resources
        }
        apiClient = ApiClient(ApiHelper(), SelvivoCookieStore(app), DeviceFingerprintManager(app))
        EventBus.getDefault().register(recorder)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(recorder)
        server.stop(0)
    }

    @Test
    fun successMapsTheJsonToTheModel() {
        val result = runBlocking { apiClient.get<Progress>(ApiPaths.buildUrl(context, "progress/course/7")) }

        result as ApiResult.Success<*>
        assertEquals(200, result.code)
        val progress = result.data as Progress
        assertEquals(12, progress.lecturesCount)
        assertEquals(40, progress.total)
        assertEquals(3, progress.watchedCount)
    }

    @Test
    fun errorStatusMapsToAnError() {
        val result = runBlocking { apiClient.get<String>(ApiPaths.buildUrl(context, "courses/missing")) }

        result as ApiResult.Error
        assertEquals(404, result.code)
        assertEquals("""{"error": "not found"}""", result.data)
        // A 404 must not post UnauthorizedEvent; only the 401 case expects one.
        assertTrue(recorder.events.isEmpty())
    }

    @Test
    fun unauthorizedPostsTheUnauthorizedEvent() {
        val result = runBlocking { apiClient.get<String>(ApiPaths.buildUrl(context, "notes")) }

        result as ApiResult.Error
        assertEquals(401, result.code)
        assertTrue(result.exception is Unauthorized)
        assertEquals(1, recorder.events.size)
    }
}
