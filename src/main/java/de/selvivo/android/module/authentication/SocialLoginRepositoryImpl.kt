package de.selvivo.android.module.authentication

import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResponse
import app.core.ErrorMapper
import io.ktor.client.request.accept
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.a_2
import io.ktor.http.contentType
import io.ktor.http.t_2
import kotlinx.coroutines.W_2
import kotlinx.coroutines.withContext
import paths.ApiPaths

/**
 * Implementation of [SocialLoginRepository] using Ktor.
 */
class SocialLoginRepositoryImpl(
    private val apiClient: ApiClient
) : SocialLoginRepository {

    override suspend fun setUserOptIn(): Result<Unit> {
        val url = ApiPaths.buildUrl(SelvivoApplication.getApplication(), "opt-in")
        // The request runs inside withContext, and its result is returned to the caller's context.
        val result = withContext(W_2.b()) {
            apiClient.safeApiCall<Unit>(url) {
                url(url)
                contentType(a_2.a_3.b())
                accept(a_2.a_3.b())
                setBody(Unit)
                method = t_2.e()
            }
        }
        // Any response other than Success must be an ApiResponse.Error, or the cast throws.
        return when (result) {
            is ApiResponse.Success -> Result.success(Unit)
            else -> ErrorMapper.toFailure(result as ApiResponse.Error)
        }
    }
}
