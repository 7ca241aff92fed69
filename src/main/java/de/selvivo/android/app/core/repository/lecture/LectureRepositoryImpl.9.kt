package de.selvivo.android.app.core.repository.lecture

import android.util.Log
import bus.EventDispatcher
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.app.core.repository.progress.ProgressRepository
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import de.selvivo.android.app.presentation.videolecture.transcript.TranscriptParser
import events.UnauthorizedEvent
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import urls.ApiUrls

class LectureRepositoryImpl(
    private val apiClient: ApiClient,
    private val preferences: RealmQueries,
    private val progressRepository: ProgressRepository,
    private val transcriptRepository: TranscriptParser
) : LectureRepository {

    override suspend fun getLectureNotes(lectureId: String?) {
        val app = SelvivoApplication.instance
        // A null lectureId is formatted as the literal text "null" in the path.
        val url = ApiUrls.build(app, java.lang.String.format(Locale.US, "lectures/%s/notes", *arrayOf(lectureId)))

        val response = withContext<ApiResult>(Dispatchers.IO) {
            val client = apiClient
            if (!client.isConnected()) {
                return@withContext ApiResult.Error(-1, null, NoConnection())
            }
            try {
                val httpClient = client.httpClient
                val builder = HttpRequestBuilder()
                builder.url(url)
                builder.contentType(ContentType.Application.Json)
                builder.accept(ContentType.Application.Json)
                // Only some endpoints expect the LUD header.
                val endpoint = url.substringAfterLast("/")
                if (ApiClient.ludEndpoints.contains(endpoint)) {
                    builder.header("LUD", client.userSession.lud)
                }
                builder.method = HttpMethod.Get
                val httpResponse = HttpStatement(builder, httpClient).execute()

                // The unauthorized event is posted before the result returns, so listeners react
                // even if the caller ignores the error.
                if (httpResponse.status.value == 401) {
                    EventDispatcher.getDefault().post(UnauthorizedEvent())
                    val code = httpResponse.status.value
                    val body = httpResponse.bodyAsText(Charsets.UTF_8)
                    return@withContext ApiResult.Error(code, body, Exception("Client Unauthorized: HTTP 401"))
                }
                if (httpResponse.status.value == 593) {
                    EventDispatcher.getDefault().post(MaintenanceModeActivity.MaintenanceEvent())
                    val code = httpResponse.status.value
                    val body = httpResponse.bodyAsText(Charsets.UTF_8)
                    return@withContext ApiResult.Error(code, body, Exception("Maintenance: HTTP 593"))
                }

                val code = httpResponse.status.value
                if (code in 200..299) {
                    // An empty 204 becomes a success with a null body, which makes the notes step
                    // below return without touching storage.
                    if (code == 204 && httpResponse.bodyAsText(Charsets.UTF_8).isEmpty()) {
                        return@withContext ApiResult.Success<String?>(code, null)
                    }
                    val body = httpResponse.body<String>()
                    return@withContext ApiResult.Success(code, body)
                }
                // Status codes outside 200..599 (1xx, or above 599) are reported as code -1 with
                // no body, as if no response arrived.
                if (code !in 300..599) {
                    return@withContext ApiResult.Error(-1, null, Exception("Unknown error"))
                }
                val body = httpResponse.bodyAsText(Charsets.UTF_8)
                ApiResult.Error(code, body, Exception(body))
            } catch (e: Exception) {
                // Request and transport failures are turned into an ApiResult here instead of
                // leaving withContext.
                client.handleException(e)
            }
        }

        // Only a 200 is parsed; other 2xx codes and every error result end here without any
        // notice.
        if (response is ApiResult.Success<*> && response.code == 200) {
            val data = response.body as String? ?: return
            try {
                val json = JSONObject(data)
                // A response without a "notes" key leaves any stored notes unchanged.
                if (json.has("notes")) {
                    // The TypeToken keeps the list's element type, which erasure would otherwise
                    // lose, so Gson builds LectureNote objects.
                    val notes = Gson().fromJson<List<LectureNote>>(
                        json.get("notes").toString(),
                        object : TypeToken<List<LectureNote>>() {}.type
                    )
                    insertOrReplaceNotes(notes, lectureId)
                }
            } catch (e: JsonSyntaxException) {
                Log.e("LectureRepositoryImpl", "Can not parse the JSON response.", e)
            } catch (e: Exception) {
                Log.e("LectureRepositoryImpl", "Can not execute the service API call. " + e.message, e)
            }
        }
    }
}
