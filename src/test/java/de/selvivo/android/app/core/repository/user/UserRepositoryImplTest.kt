/*
 * Exercises UserRepository.requestAuthorization end to end against an ApiStandIn server started
 * from a seed file on the app's api_base_url, with the repository taken from Koin. A successful
 * log in must store the answered user's uid both in AppPreferences and as the repository's
 * session. A refused log in or registration must be reported by its ResponseStatusCode and leave
 * no session.
 */
package de.selvivo.android.app.core.repository.user

import apiserver.ApiStandIn
import app.core2.AppPreferences
import de.selvivo.android.hew.R
import de.selvivo.android.onMain
import de.selvivo.android.service.response.ResponseStatusCode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.nio.file.Paths

/**
 * Log in and registration through the app's UserRepository against the API stand-in (tools/seed.json) on the
 * app's base address: the answered user becomes the session; a refusal is told by its status.
 */
@RunWith(RobolectricTestRunner::class)
class UserRepositoryImplTest {

    private lateinit var server: ApiStandIn
    private lateinit var repository: UserRepository

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // The seed path is relative, so it resolves against the test's working directory.
        server = ApiStandIn.start(Paths.get("tools/seed.json"), app.getString(R.string.api_base_url))
        repository = GlobalContext.get().get()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun logInMakesTheAnsweredUserTheSession() {
        val status = onMain {
            // The map carries the form fields, and the second argument names the request:
            // login.json here and register.json below. Log in keys the address as username, while
            // registration keys it as email.
            repository.requestAuthorization(
                mapOf("username" to "anna.berg@example.org", "password" to "anna-1234"), "login.json"
            )
        }

        assertEquals(ResponseStatusCode.SUCCESSFUL_AUTHENTICATION, status)
        assertEquals("1001", GlobalContext.get().get<AppPreferences>().userUid)
        assertEquals("1001", repository.session?.uId)
    }

    @Test
    fun aWrongPasswordAndATakenAddressAreRefused() {
        val wrongPassword = onMain {
            repository.requestAuthorization(
                mapOf("username" to "anna.berg@example.org", "password" to "wrong"), "login.json"
            )
        }
        val takenAddress = onMain {
            repository.requestAuthorization(
                mapOf("email" to "anna.berg@example.org", "password" to "new-1234"), "register.json"
            )
        }

        assertEquals(ResponseStatusCode.LOGIN_FAILED, wrongPassword)
        assertEquals(ResponseStatusCode.AUTHENTICATION_FAILED_EMAIL_IN_USE, takenAddress)
        // This is checked after both refusals, so neither of them may have set a session.
        assertNull(repository.session)
    }
}
