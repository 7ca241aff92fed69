/*
 * Fetches concept pages over HTTP with the ktor client from ApiClient and hands back a Kotlin
 * Result. Both methods take the same path on the IO dispatcher: check ApiClient.isFeatureEnabled,
 * send a JSON GET, add the LUD fingerprint header for listed endpoints, map the status code to an
 * ApiResult success or error, then unwrap that into Result. Status 401 and 593 also post an event
 * on the default EventBus before failing. getConceptPage lets the client deserialize the body into
 * ConceptPages, while getConceptPages reads raw text and pulls the "items" array out with org.json
 * and Gson.
 */
package de.selvivo.android.app.core.repository.conceptpages

import apievents.UnauthorizedEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult as ApiResponse
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.catalog.ConceptPages
import de.selvivo.android.app.api.ApiPaths
import org.greenrobot.eventbus.EventBus
import java.util.Locale
import org.json.JSONObject

/**
 * ConceptPages repository implementation using ktor-client HTTP directly.
 */
class ConceptPagesRepositoryImpl(
    private val apiClient: ApiClient
) : ConceptPagesRepository {

    /**
     * The first %s takes pageId and the second takes catalogId, so pageId "7" with catalogId "3"
     * gives categories/7?catalog_id=3. Locale.US keeps the formatting independent of the device
     * locale.
     */
    override suspend fun getConceptPage(catalogId: String, pageId: String): Result<ConceptPages> {
        val url = String.format(
            Locale.US,
            ApiPaths.resolve("sc/concept_page/categories/%s?catalog_id=%s"),
            pageId,
            catalogId
        )

        val result = withContext(Dispatchers.IO) {
            if (!ApiClient.isFeatureEnabled()) {
                // No request is sent here; the error code -1 with NoConnection ends up as the
                // exception in the returned Result.failure.
                return@withContext ApiResponse.Error(-1, null, NoConnection())
            }
            try {
                val response = apiClient.getHttpClient().get(url) {
                    contentType(ContentType.Application.Json)
                    accept(ContentType.Application.Json)

                    // The endpoint is everything after the last slash, query string included (for
                    // example "7?catalog_id=3"), so only that exact text in
                    // unauthenticatedEndpoints adds the header.
                    val endpoint = url.substringAfterLast("/")
                    if (ApiClient.unauthenticatedEndpoints.contains(endpoint)) {
                        header(HEADER_LUD, apiClient.getDeviceFingerprintManager().fingerprint)
                    }
                }

                val statusCode = response.status.value

                // The 401 and 593 checks come before the range branches; without them 593 would
                // fall into the 300..599 branch and no event would be posted.
                when {
                    statusCode == HTTP_UNAUTHORIZED -> {
                        EventBus.getDefault().post(UnauthorizedEvent())
                        ApiResponse.Error(
                            statusCode,
                            response.bodyAsText(),
                            Exception("Client Unauthorized: HTTP 401")
                        )
                    }
                    statusCode == HTTP_MAINTENANCE -> {
                        EventBus.getDefault().post(MaintenanceModeActivity)
                        ApiResponse.Error(
                            statusCode,
                            response.bodyAsText(),
                            Exception("Maintenance: HTTP 593")
                        )
                    }
                    statusCode in 200..299 -> {
                        // A 204 with an empty body carries no data
                        if (statusCode == HTTP_NO_CONTENT && response.bodyAsText().isEmpty()) {
                            // The final cast of null to ConceptPages throws inside runCatching, so
                            // an empty 204 is returned as a failure.
                            ApiResponse.Success(statusCode, null)
                        } else {
                            val data: ConceptPages = response.body()
                            ApiResponse.Success(statusCode, data)
                        }
                    }
                    // For other 3xx to 5xx codes, the raw body is both the error body and the
                    // exception message.
                    statusCode in 300..599 -> {
                        val body = response.bodyAsText()
                        ApiResponse.Error(statusCode, body, Exception(body))
                    }
                    else -> {
                        // Only reached for codes outside 200..599, such as 1xx.
                        ApiResponse.Error(-1, null, Exception("Unknown error"))
                    }
                }
            } catch (e: Exception) {
                // Network, timeout and deserialization exceptions from the block above are all
                // turned into an ApiResult here instead of propagating.
                ApiClient.createErrorResponse(e)
            }
        }

        // Any result that is not Success is cast to Error, and its exception becomes the failure.
        return when (result) {
            is ApiResponse.Success<*> -> runCatching { result.data as ConceptPages }
            else -> Result.failure((result as ApiResponse.Error).exception)
        }
    }

    override suspend fun getConceptPages(): Result<List<ConceptPages>> {
        // The query type=3 selects which catalogs are listed.
        val url = ApiPaths.resolve("catalogs?type=3")

        val result = withContext(Dispatchers.IO) {
            if (!ApiClient.isFeatureEnabled()) {
                return@withContext ApiResponse.Error(-1, null, NoConnection())
            }
            try {
                val response = apiClient.getHttpClient().get(url) {
                    contentType(ContentType.Application.Json)
                    accept(ContentType.Application.Json)

                    val endpoint = url.substringAfterLast("/")
                    if (ApiClient.unauthenticatedEndpoints.contains(endpoint)) {
                        header(HEADER_LUD, apiClient.getDeviceFingerprintManager().fingerprint)
                    }
                }

                val statusCode = response.status.value

                when {
                    statusCode == HTTP_UNAUTHORIZED -> {
                        EventBus.getDefault().post(UnauthorizedEvent())
                        ApiResponse.Error(
                            statusCode,
                            response.bodyAsText(),
                            Exception("Client Unauthorized: HTTP 401")
                        )
                    }
                    statusCode == HTTP_MAINTENANCE -> {
                        EventBus.getDefault().post(MaintenanceModeActivity)
                        ApiResponse.Error(
                            statusCode,
                            response.bodyAsText(),
                            Exception("Maintenance: HTTP 593")
                        )
                    }
                    statusCode in 200..299 -> {
                        // A 204 with an empty body carries no data
                        if (statusCode == HTTP_NO_CONTENT && response.bodyAsText().isEmpty()) {
                            // The explicit String? type makes both success branches produce the
                            // same data type. A null here later fails the String cast and returns
                            // a failure.
                            ApiResponse.Success(statusCode, null as String?)
                        } else {
                            // The body is read as plain text because the list sits inside a
                            // wrapper object that is parsed below.
                            val data: String = response.body()
                            ApiResponse.Success(statusCode, data)
                        }
                    }
                    statusCode in 300..599 -> {
                        val body = response.bodyAsText()
                        ApiResponse.Error(statusCode, body, Exception(body))
                    }
                    else -> {
                        ApiResponse.Error(-1, null, Exception("Unknown error"))
                    }
                }
            } catch (e: Exception) {
                ApiClient.createErrorResponse(e)
            }
        }

        return when (result) {
            is ApiResponse.Success<*> -> {
                try {
                    // Expects an object such as {"items":[...]}; a missing or non-array "items"
                    // makes getJSONArray throw, which the catch turns into Result.failure.
                    val json = JSONObject(result.data as String)
                    val itemsJson = json.getJSONArray("items")
                    // The TypeToken carries the generic List<ConceptPages> type to Gson, which
                    // erasure would otherwise lose. A new Gson instance is created on each call.
                    val concepts = Gson().fromJson<List<ConceptPages>>(
                        itemsJson.toString(),
                        object : TypeToken<List<ConceptPages>>() {}.type
                    )
                    Result.success(concepts)
                } catch (e: Exception) {
                    Result.failure(e)
                }
            }
            else -> Result.failure((result as ApiResponse.Error).exception)
        }
    }

    /**
     * Shared by both request methods so their header name and status checks stay the same.
     */
    companion object {
        private const val HEADER_LUD = "LUD"
        private const val HTTP_UNAUTHORIZED = 401
        /**
         * 593 is not a standard HTTP code; here it marks maintenance mode and triggers the
         * maintenance event.
         */
        private const val HTTP_MAINTENANCE = 593
        private const val HTTP_NO_CONTENT = 204
    }
}
