/*
 * Posts a form-encoded authentication request and maps its outcome to an ApiResult. A disabled
 * feature flag short-circuits with a NoConnection error. Otherwise params become the form body,
 * and an LUD fingerprint header is added for unauthenticated endpoints. Codes 401 and 593 also
 * post to the default EventBus, 2xx responses decode into a User, and any exception becomes an
 * error result rather than propagating.
 */
package de.selvivo.android.app.core.repository.user

import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import de.selvivo.android.model.User
import apievents.UnauthorizedEvent
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.Parameters
import io.ktor.http.contentType
import org.greenrobot.eventbus.EventBus

internal suspend fun authenticateUserResult(
    repository: UserRepositoryImpl,
    url: String,
    params: Map<String, String>
): ApiResult {

    val apiClient = repository.apiClient

    // This check runs before any network work, and code -1 marks errors that have no HTTP status.
    if (!ApiClient.isFeatureEnabled()) {
        return ApiResult.Error(
            code = -1,
            data = null,
            exception = NoConnection()
        )
    }
    
    return try {
        // Get HttpClient instance
        val httpClient = apiClient.getHttpClient()
        
        // Create HTTP request
        val response = httpClient.post(url) {
            // Form data
            setBody(
                FormDataContent(Parameters.build {
                    // Each map entry becomes one form field, and since a map holds each key once,
                    // no field repeats.
                    params.map { (k, v) -> 
                        append(k, v) 
                    }
                })
            )
            
            // Request headers
            contentType(ContentType.Application.FormUrlEncoded)
            accept(ContentType.Application.Json)
            
            // LUD header for unauthenticated endpoints
            val endpoint = url.substringAfterLast("/")
            if (endpoint in ApiClient.unauthenticatedEndpoints) {
                header("LUD", 
                    apiClient.getDeviceFingerprintManager().getFingerprint())
            }
        }
        
        // Parse response
        val statusCode = response.status.value
        
        // Branches are tried in order, so 401 and 593 are caught before the broader ranges below.
        // For example, 404 falls to 300..599, and 100 or 600 fall to else.
        when (statusCode) {
            // Broadcasts UnauthorizedEvent and still returns the raw body as error data.
            401 -> {
                EventBus.getDefault().post(UnauthorizedEvent())
                val responseBody = response.bodyAsText()
                ApiResult.Error(
                    code = statusCode,
                    data = responseBody,
                    exception = Exception("Client Unauthorized: HTTP 401")
                )
            }
            593 -> {
                EventBus.getDefault().post(MaintenanceModeActivity)
                val responseBody = response.bodyAsText()
                ApiResult.Error(
                    code = statusCode,
                    data = responseBody,
                    exception = Exception("Maintenance: HTTP 593")
                )
            }
            in 200..299 -> {
                // A 204 with an empty body carries no user
                val user = if (statusCode == 204 && response.bodyAsText().isEmpty()) {
                    // Only a 204 is read as text first; other 2xx responses go straight to User
                    // decoding, and a decoding failure lands in the catch.
                    null
                } else {
                    response.body<User>()
                }
                ApiResult.Success(statusCode, user)
            }
            in 300..599 -> {
                // The raw body serves as both the error data and the exception message.
                val responseBody = response.bodyAsText()
                ApiResult.Error(
                    code = statusCode,
                    data = responseBody,
                    exception = Exception(responseBody)
                )
            }
            else -> {
                ApiResult.Error(
                    code = -1,
                    data = null,
                    exception = Exception("Unknown error")
                )
            }
        }
    } catch (e: Exception) {
        // Covers network failures and User decoding errors alike.
        ApiClient.createErrorResponse(e)
    }
}
