package de.selvivo.android.app.core.repository.lecture

import android.util.Log
import bus.EventDispatcher
import com.google.gson.Gson
import de.selvivo.android.RealmService
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResponse
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.app.core.repository.progress.ProgressRepository
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import de.selvivo.android.app.presentation.videolecture.transcript.TranscriptParser
import de.selvivo.android.model.Comment
import endpoints.ApiEndpoints
import events.UnauthorizedEvent
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject

class LectureRepositoryImpl(
        private val transcriptParser: TranscriptParser,
        private val apiClient: ApiClient,
        private val realmService: RealmService,
        private val progressRepository: ProgressRepository
) : LectureRepository {

    override suspend fun replyToComment(
            commentText: String,
            parentId: Int?
    ): Result<Comment> {
        // A null parentId is formatted by %d as the text "null" in the path.
        val url = ApiEndpoints.buildUrl(String.format("comments/%d/reply", parentId))
        Log.d("LectureRepositoryImpl", "Action add comment reply API url : $url")

        val jsonObject = JSONObject()
        jsonObject.put("content", commentText)
        // Seconds since the epoch, not milliseconds: 1700000000123 ms is sent as 1700000000.
        jsonObject.put("createdAt", System.currentTimeMillis() / 1000)

        val result: ApiResponse = withContext(Dispatchers.IO) {
            val client = apiClient
            val body = jsonObject.toString()
            // Without a network no request is sent; the caller gets code -1 with NoConnection.
            if (!client.isNetworkAvailable()) {
                return@withContext ApiResponse.Error(-1, null, NoConnection())
            }
            try {
                val response = client.httpClient.post(url) {
                    contentType(ContentType.Application.Json)
                    accept(ContentType.Application.Json)
                    setBody(body)
                }
                // The unauthorized event is posted before the error is returned, whatever the
                // caller does with the result.
                if (response.status.value == 401) {
                    EventDispatcher.getInstance().post(UnauthorizedEvent())
                    val code = response.status.value
                    val text = response.bodyAsText()
                    return@withContext ApiResponse.Error(code, text, Exception("Client Unauthorized: HTTP 401"))
                }
                // The server answers 593 while it is in maintenance mode
                if (response.status.value == 593) {
                    EventDispatcher.getInstance().post(MaintenanceModeActivity.MaintenanceEvent())
                    val code = response.status.value
                    val text = response.bodyAsText()
                    return@withContext ApiResponse.Error(code, text, Exception("Maintenance: HTTP 593"))
                }
                val code = response.status.value
                if (code in 200 until 300) {
                    // A 204 with an empty body yields a success whose data is null, so the parsing
                    // below is skipped.
                    if (code == 204 && response.bodyAsText().isEmpty()) {
                        return@withContext ApiResponse.Success<String>(code, null)
                    }
                    ApiResponse.Success(code, response.body<String>())
                } else if (code in 300 until 600) {
                    val text = response.bodyAsText()
                    ApiResponse.Error(code, text, Exception(text))
                } else {
                    // Codes outside 200–599, such as 1xx, are reported as -1.
                    ApiResponse.Error(-1, null, Exception("Unknown error"))
                }
            } catch (e: Exception) {
                client.toErrorResponse(e)
            }
        }

        if (result is ApiResponse.Success<*> && result.data != null) {
            val jsonObject = JSONObject(result.data as String)
            // The response object must hold a "comment" key; org.json throws JSONException when it
            // is absent, and that exception reaches the caller.
            val comment = Gson().fromJson(jsonObject["comment"].toString(), Comment::class.java)

            // Suspends until realmService invokes the first callback, so the comment is returned
            // only after saveCommentReply has run in the transaction.
            suspendCancellableCoroutine<Unit> { continuation ->
                val transaction = { saveCommentReply(parentId, comment) }
                realmService.executeTransaction({ continuation.resume(Unit) }, transaction)
            }

            return Result.success(comment)
        }

        val error = result as ApiResponse.Error
        Log.d("LectureRepositoryImpl", "Error while adding comment reply: ${error.exception.localizedMessage}")

        return Result.failure(error.exception)
    }
}
