/*
 * Fetches progress for a list of course items from the server and writes it onto those same items.
 * syncProgress builds a query that lists every item id, runs fetchOnline on the IO dispatcher,
 * then reads a "progress" object whose keys are item ids, decoding each value with Gson into the
 * matching item. fetchOnline turns the HTTP status into an ApiResult success or error, and posts
 * EventBus events for 401 and 593. Items are changed in place, and the input list itself is
 * returned.
 */
package de.selvivo.android.app.core.repository.progress

import org.greenrobot.eventbus.EventBus
import io.ktor.client.request.accept
import io.ktor.client.request.header
import com.google.gson.Gson
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult as ApiResponse
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import de.selvivo.android.dao.model.courses.Item
import de.selvivo.android.model.Progress
import apievents.UnauthorizedEvent
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import de.selvivo.android.app.api.ApiPaths

class ProgressRepositoryImpl(
    private val apiClient: ApiClient
) : ProgressRepository {

    override suspend fun syncProgress(
        itemList: List<Item>,
        storageType: String,
        isReshooting: Boolean
    ): Result<List<Item>> {
        // Query of the form "<type>s?&<type>s[]=<id>&<type>s[]=<id>..."
        var path = storageType + "s?"
        // With storageType "lesson" and item ids 4 and 9, the path becomes
        // "lessons?&lessons[]=4&lessons[]=9"; an empty list leaves just "lessons?".
        for (item in itemList) {
            path = path + "&" + storageType + "s[]=" + item.getIdCast()
        }
        var url = ApiPaths.buildProgressPath(SelvivoApplication.instance, path)
        // The reshoot flag is added to the finished URL, so it comes after whatever
        // buildProgressPath produced.
        if (isReshooting) url += "&en_sr=1"

        val r = withContext(Dispatchers.IO) { fetchOnline(url) }
        when (r) {
            is ApiResponse.Error -> return Result.failure(r.exception)
            is ApiResponse.Success<*> -> {
                try {
                    // A 204 success carries null data, so this cast throws and the catch below
                    // turns it into a failure.
                    val jsonObject = JSONObject(r.data as String)
                    if (jsonObject.has("progress") &&
                        jsonObject["progress"] is JSONObject
                    ) {
                        val subJsonObject = jsonObject.getJSONObject("progress")
                        val names = subJsonObject.names()
                        if (names != null) {
                            // Each key is compared to item ids as strings, and only the first
                            // match is updated. Keys with no matching item are ignored, and items
                            // without a key keep their old progress.
                            for (i in 0 until names.length()) {
                                val s = names.getString(i)
                                val progressJson = subJsonObject.getString(s)
                                for (item in itemList) {
                                    if (item.getIdCast() == s) {
                                        item.progress =
                                            Gson().fromJson(progressJson, Progress::class.java)
                                        break
                                    }
                                }
                            }
                        }
                        // Success is returned even when no key matched any item.
                        return Result.success(itemList)
                    }
                    // Reached when "progress" is missing or is not an object.
                    return Result.failure(Exception("Error on getOnlineProgress"))
                } catch (e: Exception) {
                    return Result.failure(e)
                }
            }
        }
    }

    private suspend fun fetchOnline(requestUrl: String): ApiResponse {
        // When the feature check fails, no request is sent and the result is a NoConnection error
        // with code -1.
        if (!ApiClient.isFeatureEnabled())
            return ApiResponse.Error(-1, null, NoConnection())
        try {
            val response = apiClient.getHttpClient().get(requestUrl){
                contentType(ContentType.Application.Json)
                accept(ContentType.Application.Json)
                // The last path segment, including any query string, is compared as-is against the
                // unauthenticated endpoint list.
                if(requestUrl.substringAfterLast("/") in ApiClient.Companion.unauthenticatedEndpoints) {
                    header("LUD", apiClient.getDeviceFingerprintManager().fingerprint)
                }
            }
            val status = response.status.value
            when {
                status == 401 -> {
                    EventBus.getDefault().post(UnauthorizedEvent())
                    return ApiResponse.Error(status, response.bodyAsText(),
                        Exception("Client Unauthorized: HTTP $status"))
                }
                status == 593 -> {
                    EventBus.getDefault().post(MaintenanceModeActivity)
                    return ApiResponse.Error(status, response.bodyAsText(),
                        Exception("Maintenance: HTTP $status"))
                }
                // An empty 204 gives null data; every other 2xx gives the body as a string.
                status in 200..299 -> {
                    // An empty 204 response carries no data
                    if (status == 204 && response.bodyAsText().isEmpty()) {
                        return ApiResponse.Success(status, null)
                    } else {
                        return ApiResponse.Success(status, response.body<String>())
                    }
                }
                // Statuses outside 200..599, such as 1xx, fall through to the generic -1 error.
                status in 300..599 -> {
                    val body = response.bodyAsText()
                    return ApiResponse.Error(status, body, Exception(body))
                }
                else -> return ApiResponse.Error(-1, null, Exception("Unknown error"))
            }
        } catch (t: Exception) {
            // Exceptions from the request or from reading the body are converted by
            // createErrorResponse.
            return ApiClient.createErrorResponse(t)
        }
    }
}
