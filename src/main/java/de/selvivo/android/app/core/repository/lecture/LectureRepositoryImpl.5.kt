package de.selvivo.android.app.core.repository.lecture

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResponse
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.app.core.repository.progress.ProgressRepository
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import de.selvivo.android.app.presentation.videolecture.transcript.TranscriptParser
import de.selvivo.android.model.Question
import events.UnauthorizedEvent
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.net.HttpURLConnection
import java.util.Locale

class LectureRepositoryImpl(
    private val transcriptParser: TranscriptParser,
    private val apiClient: ApiClient,
    private val realmQueries: RealmQueries,
    private val progressRepository: ProgressRepository,
    private val maxRetries: Int
) : LectureRepository {

    private var retryCount = 0
    private var cachedVersion = 0
    private var pageSize = 0
    private var retryCount2 = 0

    override suspend fun getLectureQuestions(
        url: String,
        displayInfo: String,
        emptyArray: Boolean
    ): List<Question> {
        // The request and the body reads run on the IO dispatcher, and the caller resumes with the
        // ApiResponse.
        val result = withContext(Dispatchers.IO) {
            val client = apiClient
            if (!client.isNetworkAvailable()) {
                return@withContext ApiResponse.Error(-1, null, NoConnection())
            }
            try {
                val httpClient = client.httpClient
                val builder = HttpRequestBuilder()
                E0.g_2.o(builder, url)
                builder.contentType(ContentType.Application.Json)
                F0.a_2.a(builder, ContentType.Application.Json)
                // The LUD header is only sent to the endpoints the client lists for it
                if (client.ludHeaderPaths.contains(kotlin.text.g_2.T(url, "/"))) {
                    F0.a_2.n(builder, "LUD", client.userSession.lud)
                }
                builder.method = HttpMethod.Get
                val response = HttpStatement(builder, httpClient).execute()

                if (response.status.value == 401) {
                    Ra.c_2.b().j(UnauthorizedEvent())
                    val code = response.status.value
                    val text = response.bodyAsText()
                    return@withContext ApiResponse.Error(code, text, Exception("Client Unauthorized: HTTP 401"))
                }
                // 593 is not a standard HTTP status; this client treats it as the server's
                // maintenance signal.
                if (response.status.value == 593) {
                    Ra.c_2.b().j(MaintenanceModeActivity.ShowMaintenanceMode())
                    val code = response.status.value
                    val text = response.bodyAsText()
                    return@withContext ApiResponse.Error(code, text, Exception("Maintenance: HTTP 593"))
                }
                val code = response.status.value
                if (code in 200 until 300) {
                    // An empty 204 response carries no data
                    if (code == 204 && response.bodyAsText().isEmpty()) {
                        return@withContext ApiResponse.Success(code, null)
                    }
                    return@withContext ApiResponse.Success(code, response.body<String>())
                }
                // Codes below 200 or from 600 up are reported as -1 with no body, so the handling
                // after the request skips them.
                if (code !in 300 until 600) {
                    return@withContext ApiResponse.Error(-1, null, Exception("Unknown error"))
                }
                val text = response.bodyAsText()
                ApiResponse.Error(code, text, Exception(text))
            } catch (e: Exception) {
                // Any exception from the request or body reads becomes the ApiResponse that
                // handleException returns.
                client.handleException(e)
            }
        }

        // Only a 200 is parsed: a 204 or any other 2xx, and a success with null data, end in the
        // empty list below.
        if (result is ApiResponse.Success && result.code == 200) {
            (result.data as? String)?.let {
                var medias = listOf<Question>()
                try {
                    val jsonObject = JSONObject(it)

                    if (jsonObject.has("data") && jsonObject.getJSONObject("data").has("questions")) {
                        // The anonymous TypeToken subclass keeps the List<Question> element type,
                        // which Gson would otherwise lose to erasure.
                        val mediaTypeToken = object : TypeToken<List<Question>>() {}.type
                        medias = Gson().fromJson<List<Question>>(
                            jsonObject.getJSONObject("data").get("questions").toString(),
                            mediaTypeToken
                        )

                        // An empty list leaves the stored questions as they are rather than
                        // clearing them.
                        if (medias.isNotEmpty()) {
                            insertOrReplaceQuestions(
                                displayInfo,
                                medias,
                                emptyArray
                            )
                        }
                    }

                    // If the body has both "data.questions" and "items", both lists are stored,
                    // and only the "items" list is returned.
                    if (jsonObject.has("items")) {
                        val mediaTypeToken = object : TypeToken<List<Question>>() {}.type
                        medias = Gson().fromJson<List<Question>>(
                            jsonObject.get("items").toString(),
                            mediaTypeToken
                        )

                        if (medias.isNotEmpty()) {
                            insertOrReplaceQuestions(
                                displayInfo,
                                medias,
                                emptyArray
                            )
                        }
                    }
                    return medias
                } catch (ex: JsonSyntaxException) {
                    Log.e(TAG, "Can not parse the JSON response", ex)
                    return medias
                } catch (ex: JSONException) {
                    Log.e(TAG, "Can not parse the JSON response", ex)
                    return medias
                }
            }
        } else if (result is ApiResponse.Error) {
            // An offline check gives code -1, which matches no branch, so it ends in an empty list
            // without logging.
            when (result.code) {
                HttpURLConnection.HTTP_UNAUTHORIZED -> Ra.c_2.b().j(UnauthorizedEvent())
                593 -> Ra.c_2.b().j(MaintenanceModeActivity.ShowMaintenanceMode())
                HttpURLConnection.HTTP_NOT_FOUND,
                HttpURLConnection.HTTP_INTERNAL_ERROR,
                HttpURLConnection.HTTP_NOT_IMPLEMENTED,
                HttpURLConnection.HTTP_FORBIDDEN -> {
                    Log.e(
                        TAG,
                        String.format(
                            Locale.US,
                            "Lecture service error has occur. Code: %d. Result: %s",
                            result.code, result.data
                        )
                    )
                }
            }
        }
        // Every path that is not a parsed 200 gives an empty list, so callers cannot tell failure
        // from no questions.
        return emptyList()
    }

    companion object {
        private const val TAG = "LectureRepositoryImpl"
    }
}
