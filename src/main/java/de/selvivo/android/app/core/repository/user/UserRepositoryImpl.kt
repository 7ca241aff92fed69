package de.selvivo.android.app.core.repository.user

import app.core2.AppPreferences
import apievents.UnauthorizedEvent
import org.greenrobot.eventbus.EventBus
import de.selvivo.android.RealmMigrations
import de.selvivo.android.RealmQueries
import app.core.ErrorMapper
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiPaths
import de.selvivo.android.app.api.ApiResult
import de.selvivo.android.app.core.repository.billing.BillingRepository
import de.selvivo.android.app.presentation.billing.benefits.UserEligibilityType
import de.selvivo.android.app.presentation.billing.core.BillingFlowClient
import de.selvivo.android.model.User
import de.selvivo.android.service.response.ResponseStatusCode
import de.selvivo.android.utils.security.DeviceFingerprintManager
import kotlinx.coroutines.suspendCancellableCoroutine
import profile.UserProfile

/**
 * The user's session: log in and registration (a form POST to the endpoint the screen names, e.g. "login.json",
 * "register.json"; the answer is the User, stored in Realm), the stored user, and logging out on this device.
 * Written from the interface and its callers (the class was not in the tree). The interface's member names are not
 * what every caller uses them for: each member's comment says what its callers ask of it. The calls whose API paths
 * no file shows take paths in the style of their neighbours ("login.json", "register.json"); those whose job is not
 * yet in the build answer a failure.
 */
class UserRepositoryImpl(
    private val preferences: AppPreferences,
    billingRepository: BillingRepository,
    billingFlowClient: BillingFlowClient,
    internal val apiClient: ApiClient,
    private val queries: RealmQueries,
    fingerprintManager: DeviceFingerprintManager
) : UserRepository {

    private var cachedSession: User? = null

    /**
     * Posts [params] as a form to [type], the endpoint path ("login.json", "register.json", ...). A User answer is
     * stored as the session: its uid in the preferences, the user in the uid's Realm.
     */
    suspend fun authenticateUser(params: Map<*, *>?, type: String?): ResponseStatusCode {
        val form = params.orEmpty().entries
            .filter { it.key != null && it.value != null }
            .associate { it.key.toString() to it.value.toString() }
        val result = authenticateUserResult(this, ApiPaths.buildUrl(type.orEmpty()), form)
        if (result is ApiResult.Success<*>) {
            val user = result.data as? User ?: return ResponseStatusCode.AUTHENTICATION_FAILED
            preferences.setUserUid(user.uId)
            preferences.setAccessLevel(user.accessLevel.orEmpty())
            RealmMigrations.setupRealm(user.uId)
            suspendCancellableCoroutine { continuation ->
                queries.executeTransaction(AuthenticateUserResume(continuation), AuthenticateUserTransaction(user))
            }
            cachedSession = user
            return ResponseStatusCode.SUCCESSFUL_AUTHENTICATION
        }
        return when ((result as ApiResult.Error).code) {
            403 -> ResponseStatusCode.LOGIN_FAILED
            409 -> ResponseStatusCode.AUTHENTICATION_FAILED_EMAIL_IN_USE
            in 500..599 -> ResponseStatusCode.SERVER_INTERNAL_ERROR
            else -> ResponseStatusCode.AUTHENTICATION_FAILED
        }
    }

    /** Logs the stored user in again: succeeds when a user is stored on this device. */
    suspend fun autoLoginUser(): ResponseStatusCode {
        val user = getCachedSession() ?: return ResponseStatusCode.AUTHENTICATION_FAILED
        cacheSession(user)
        return ResponseStatusCode.AUTO_LOGIN_SUCCESS
    }

    override suspend fun requestAuthorization(parameters: Map<*, *>?, type: String?): ResponseStatusCode =
        authenticateUser(parameters, type)

    override suspend fun getSubscriptionStatus(): ResponseStatusCode = autoLoginUser()

    override fun getSession(): User? = SelvivoApplication.instance.getCurrentUser()

    override fun getCachedSession(): User? = cachedSession ?: getSession()

    override fun cacheSession(user: User?) {
        cachedSession = user
    }

    override fun isLoggedIn(): Boolean = getSession() != null

    override fun getEligibilityType(): UserEligibilityType = preferences.userEligibility

    /**
     * Ends the session on this device: the session cookie, the cached and the stored user, and an unauthorized answer
     * of the session that waits for a screen (the next log-in's home would take it).
     */
    override fun clearCache() {
        EventBus.getDefault().removeStickyEvent(UnauthorizedEvent::class.java)
        apiClient.clearCookies()
        cachedSession = null
        queries.executeTransaction({}) { realm -> realm.delete(User::class.java) }
    }

    /** Logs out: the session ends at the server ("logout.json"), then on this device. */
    override suspend fun syncUser() {
        apiClient.post<Unit>(ApiPaths.buildUrl("logout.json"), emptyMap<String, String>())
        clearCache()
    }

    override suspend fun withSessionRefresh(action: Function0<Unit>) {
        action()
    }

    /** Sends the account confirmation e-mail again to [password], the user name (the verify e-mail screen). */
    override suspend fun changePassword(password: String?): Result<Unit> =
        unitResult(apiClient.post<Unit>(ApiPaths.buildUrl("resend-confirmation-email.json"), mapOf("username" to password)))

    /** Sets the user's topic, the curriculum the user switches to (the curriculum picker), at "user-med-topic.json". */
    override suspend fun deleteAccount(password: String?): Result<Unit> =
        unitResult(apiClient.post<Unit>(ApiPaths.buildUrl("user-med-topic.json"), mapOf("topic_id" to password)))

    override suspend fun fetchProfile(): Result<UserProfile> = unknownPath("profile")

    /** Whether the user's account is confirmed (active), from "user-active.json". */
    override suspend fun isSessionValid(): Result<Boolean> =
        when (val result = apiClient.get<UserActive>(ApiPaths.buildUrl("user-active.json"))) {
            is ApiResult.Success<*> -> Result.success((result.data as UserActive).active)
            else -> ErrorMapper.mapError(result as ApiResult.Error)
        }

    /** Grants the user the free trial the free trial screen offers, at "user-free-trial.json". */
    override suspend fun logout(): Result<Unit> =
        unitResult(apiClient.post<Unit>(ApiPaths.buildUrl("user-free-trial.json"), emptyMap<String, String>()))

    /** Single sign-on: logs the user of the institution's [email], its token, in; the User is stored. */
    override suspend fun sendPasswordReset(email: String?): Result<Unit> {
        val result = apiClient.post<User>(ApiPaths.buildUrl("sso-login.json"), mapOf("token" to email))
        if (result !is ApiResult.Success<*>) return ErrorMapper.mapError(result as ApiResult.Error)
        val user = result.data as User
        preferences.setUserUid(user.uId)
        RealmMigrations.setupRealm(user.uId)
        keep(user)
        return Result.success(Unit)
    }

    /** Reads the logged-in user again from "user.json" and stores it. */
    override suspend fun refreshProfile(): Result<Unit> {
        val result = apiClient.get<User>(ApiPaths.buildUrl("user.json"))
        if (result !is ApiResult.Success<*>) return ErrorMapper.mapError(result as ApiResult.Error)
        keep(result.data as User)
        return Result.success(Unit)
    }

    /** Stores [user] in the current user's Realm, with what the user may use, and caches it as the session. */
    private suspend fun keep(user: User) {
        preferences.setAccessLevel(user.accessLevel.orEmpty())
        suspendCancellableCoroutine { continuation ->
            queries.executeTransaction(SsoLoginResume(continuation), SsoLoginTransaction(user))
        }
        cachedSession = user
    }

    private fun unitResult(result: ApiResult): Result<Unit> =
        if (result is ApiResult.Success<*>) Result.success(Unit) else ErrorMapper.mapError(result as ApiResult.Error)

    /** The answer of "user-active.json". */
    private class UserActive(val active: Boolean = false)

    private fun <T> unknownPath(call: String): Result<T> =
        Result.failure(UnsupportedOperationException("The API path of the $call call is not known"))
}
