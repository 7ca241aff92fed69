package de.selvivo.android.app.core.repository.lecture

import auth.UnauthorizedEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResponse
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.app.core.repository.progress.ProgressRepository
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import de.selvivo.android.app.presentation.videolecture.transcript.TranscriptParser
import de.selvivo.android.dao.model.courses.Item
import app.core.ErrorMapper
import events.EventDispatcher
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import urls.UrlBuilder

class LectureRepositoryImpl (
    private val apiClient: ApiClient,
    private val transcriptRepository: TranscriptParser,
    private val progressRepository: ProgressRepository,
    private val preferences: RealmQueries
) : LectureRepository {

    // Loads the recently watched lectures and passes them on to the progress repository.
    override suspend fun getContinueLectures(): Result<List<Item>> {
        val url = UrlBuilder.build(SelvivoApplication.instance, "sc/content_activity/recentLectures")
        val result = withContext(Dispatchers.IO) {
            val client = apiClient
            if (!client.isNetworkAvailable()) {
                // Without network no request is made; -1 marks an error with no HTTP status.
                return@withContext ApiResponse.Error(-1, null, NoConnection())
            }
            try {
                val response = client.httpClient.get(url) {
                    contentType(ContentType.Application.Json)
                    accept(ContentType.Application.Json)
                    // Only some endpoints expect the LUD header
                    if (ApiClient.ludEndpoints.contains(url.substringAfterLast("/"))) {
                        header("LUD", client.session.lud)
                    }
                }
                val status = response.status.value
                when {
                    // A 401 posts the unauthorized event before returning, so listeners react even
                    // if the caller ignores the error.
                    status == 401 -> {
                        EventDispatcher.getDefault().post(UnauthorizedEvent())
                        ApiResponse.Error(status, response.bodyAsText(), Exception("Client Unauthorized: HTTP 401"))
                    }
                    // This branch must stay above the 300..599 range, since 593 falls inside it
                    // and would otherwise become a plain error without the maintenance event.
                    status == 593 -> {
                        EventDispatcher.getDefault().post(MaintenanceModeActivity.MaintenanceEvent())
                        ApiResponse.Error(status, response.bodyAsText(), Exception("Maintenance: HTTP 593"))
                    }
                    status in 200..299 -> {
                        // A 204 response with an empty body carries no data
                        if (status == 204 && response.bodyAsText().isEmpty()) {
                            ApiResponse.Success(status, null)
                        } else {
                            ApiResponse.Success(status, response.body<String>())
                        }
                    }
                    status in 300..599 -> {
                        val body = response.bodyAsText()
                        ApiResponse.Error(status, body, Exception(body))
                    }
                    else -> ApiResponse.Error(-1, null, Exception("Unknown error"))
                }
            } catch (e: Exception) {
                // Request failures become an ApiResponse here, so withContext always yields a
                // result.
                client.mapException(e)
            }
        }
        if (result is ApiResponse.Success) {
            try {
                val data = result.data as String
                val jsonObject = JSONObject(data)
                val itemsList: List<Item>? = Gson().fromJson(
                    jsonObject.getJSONArray("items").toString(),
                    object : TypeToken<List<Item>>() {}.type
                )
                if (!itemsList.isNullOrEmpty()) {
                    return progressRepository.syncProgress(itemsList, "lecture", false)
                }
            } catch (e: JSONException) {
                // A body without an "items" array lands here.
                return Result.failure(e)
            }
            // A null or empty items list also ends here, as a failure rather than an empty
            // success.
            return Result.failure(Exception("Error on getContinueLectures"))
        }
        // Every non-success result from the block above is an ApiResponse.Error.
        return ErrorMapper.mapError(result as ApiResponse.Error)
    }
}
