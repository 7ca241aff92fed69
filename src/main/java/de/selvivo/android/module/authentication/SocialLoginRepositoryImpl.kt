/*
 * Sends an opt-in request to the backend and turns the API result into a Kotlin Result for
 * callers. The POST carries an empty map as its body. It runs on the IO dispatcher, and any
 * success payload is discarded in favour of Unit.
 */
package de.selvivo.android.module.authentication

import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult
import app.core.ErrorMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import de.selvivo.android.app.api.ApiPaths

/**
 * Implementation of [SocialLoginRepository] using Ktor.
 */
class SocialLoginRepositoryImpl(
    private val apiClient: ApiClient
) : SocialLoginRepository {

    override suspend fun setUserOptIn(): Result<Unit> {
        val url = ApiPaths.buildUrl(SelvivoApplication.instance, "opt-in")
        // The caller suspends here until the POST finishes, without blocking its own thread.
        val result = withContext(Dispatchers.IO) {
            apiClient.post<Unit>(url, emptyMap<String, String>())
        }
        // Any response other than Success must be an ApiResult.Error, or the cast throws.
        return when (result) {
            is ApiResult.Success<*> -> Result.success(Unit)
            else -> ErrorMapper.mapError(result as ApiResult.Error)
        }
    }
}
