package de.selvivo.android.app.core.repository.lecture

import android.util.Log
import auth.UnauthorizedEvent
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import de.selvivo.android.app.presentation.videolecture.transcript.TranscriptParser
import de.selvivo.android.app.core.repository.progress.ProgressRepository
import de.selvivo.android.model.TopicReview
import events.EventDispatcher
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.net.HttpURLConnection
import java.util.Locale
import kotlinx.coroutines.W_2
import kotlinx.coroutines.withContext
import org.json.JSONObject
import urls.UrlBuilder

private const val CLASS_NAME = "LectureRepositoryImpl"

class LectureRepositoryImpl(
    private val transcriptRepository: TranscriptParser,
    private val apiClient: ApiClient,
    private val preferences: RealmQueries,
    private val progressRepository: ProgressRepository
) : LectureRepository {

    private var pageSize: Int = 30
    private var retryCount = 0
    private var retryCount2 = 0
    private var cachedVersion: Int = -1

    override suspend fun getTopicReviews(lectureId: Int, api: String): List<TopicReview>? {
        // For api "v1" and lecture 42 the path is "v1/topic-reviews/id/42.json".
        val url = UrlBuilder.build(
            SelvivoApplication.getInstance(),
            String.format(Locale.US, "%s/topic-reviews/id/%d.json", api, lectureId)
        )

        val response = withContext(W_2.b()) {
            val client = apiClient
            // No request is sent when offline; the error carries code -1 and no body.
            if (!client.isConnected()) {
                return@withContext ApiResult.Error(-1, null, NoConnection())
            }
            try {
                val httpResponse = client.httpClient.get(url) {
                    contentType(ContentType.Application.Json)
                    accept(ContentType.Application.Json)
                    // Only the listed endpoints receive the LUD header
                    if (ApiClient.ludEndpoints().contains(url.substringAfterLast("/"))) {
                        // Matched against the text after the last slash, e.g. "42.json" for
                        // lecture 42.
                        header("LUD", client.userStore.lud)
                    }
                }
                // The unauthorized event is posted before the error result is returned.
                if (httpResponse.status.value == 401) {
                    EventDispatcher.getDefault().post(UnauthorizedEvent())
                    val code = httpResponse.status.value
                    val text = httpResponse.bodyAsText(Charsets.UTF_8)
                    return@withContext ApiResult.Error(code, text, Exception("Client Unauthorized: HTTP 401"))
                }
                if (httpResponse.status.value == 593) {
                    EventDispatcher.getDefault().post(MaintenanceModeActivity.MaintenanceEvent())
                    val code = httpResponse.status.value
                    val text = httpResponse.bodyAsText(Charsets.UTF_8)
                    return@withContext ApiResult.Error(code, text, Exception("Maintenance: HTTP 593"))
                }
                val status = httpResponse.status.value
                if (status in 200..299) {
                    // A 204 with an empty body becomes a success with null data, which later
                    // returns null; a 204 with text is read like any other 2xx.
                    if (status == 204) {
                        val text = httpResponse.bodyAsText(Charsets.UTF_8)
                        if (text.isEmpty()) {
                            return@withContext ApiResult.Success<String>(status, null)
                        }
                    }
                    val data: String = httpResponse.body()
                    return@withContext ApiResult.Success(status, data)
                }
                // Codes outside 2xx and 300..599, such as 1xx, become an error with code -1 and
                // the body is not read.
                if (status !in 300..599) {
                    return@withContext ApiResult.Error(-1, null, Exception("Unknown error"))
                }
                val text = httpResponse.bodyAsText(Charsets.UTF_8)
                ApiResult.Error(status, text, Exception(text))
            } catch (e: Exception) {
                // The result for thrown exceptions comes from handleException.
                client.handleException(e)
            }
        }

        // Only HTTP 200 yields a body; any other success code, such as 201 or 204, returns null.
        val body = when (response) {
            is ApiResult.Success -> {
                when (response.code) {
                    HttpURLConnection.HTTP_OK -> response.data
                    else -> return null
                }
            }
            else -> {
                return null
            }
        }

        if (body !is String) {
            return null
        }

        var topicReviews: List<TopicReview>? = null

        // If parsing succeeds but storing throws, the exception is only logged and the parsed list
        // is still returned from the end of the method.
        try {
            val obj = JSONObject(body)
            // Without a "topicReviews" key the result is null and nothing is stored.
            if (obj.has("topicReviews")) {
                val type = object : TypeToken<List<TopicReview>>() {}.type
                topicReviews = Gson().fromJson(obj.getString("topicReviews"), type)
                // Stored under the lecture id as a string together with the api, e.g. "42".
                insertOrReplaceTopicReviews(lectureId.toString(), topicReviews, api)
            }
            return topicReviews
        } catch (je: JsonSyntaxException) {
            Log.e(CLASS_NAME, "Can not parse the JSON response for topic reviews.", je)
        } catch (ex: Exception) {
            Log.e(CLASS_NAME, "An error occurs while requesting JSON object.", ex)

            Exception(
                String.format("An error occur while requesting server response: ", response),
                ex
            )
        }
        return topicReviews
    }

}
