package de.selvivo.android.app.core.repository.lecture

import android.util.Log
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
import io.ktor.client.request.accept
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlin.text.g_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.NetworkUtils
import org.greenrobot.eventbus.EventBus
import java.util.Locale
import org.json.JSONObject
import urls.ApiUrls

class LectureRepositoryImpl(
    private val transcriptRepository: TranscriptParser,
    private val apiClient: ApiClient,
    private val realm: RealmQueries,
    private val progressRepository: ProgressRepository,
) : LectureRepository {

    /** Loads the comments of a lecture from the API and stores them. */
    override suspend fun getLectureComments(lectureShortname: String) {
        val url = ApiUrls.build(
            SelvivoApplication.getInstance(),
            String.format(Locale.US, "lectures/%s/comments", lectureShortname)
        )

        // The request and its status handling run on the IO dispatcher.
        val apiResponse = withContext(Dispatchers.IO) {
            val client = apiClient

            // Without a connection no request is sent and the result is an error with code -1.
            if (!NetworkUtils.checkConnection(url, "\$url", client)) {
                return@withContext ApiResult.Error(-1, null, NoConnection())
            }

            try {
                val httpResponse = client.httpClient().get(url) {
                    contentType(ContentType.Application.Json)
                    accept(ContentType.Application.Json)
                    // Some endpoints additionally expect the LUD header
                    if (ApiClient.ludEndpoints().contains(g_2.T(url, "/"))) {
                        header("LUD", client.session().ludValue())
                    }
                }

                // 401 and 593 are checked before the generic ranges so that their events are
                // posted instead of being treated as plain errors.
                if (httpResponse.status.value == 401) {
                    EventBus.getDefault().post(UnauthorizedEvent())
                    return@withContext ApiResult.Error(
                        httpResponse.status.value,
                        httpResponse.bodyAsText(),
                        Exception("Client Unauthorized: HTTP 401")
                    )
                }
                if (httpResponse.status.value == 593) {
                    EventBus.getDefault().post(MaintenanceModeActivity.MaintenanceModeEvent())
                    return@withContext ApiResult.Error(
                        httpResponse.status.value,
                        httpResponse.bodyAsText(),
                        Exception("Maintenance: HTTP 593")
                    )
                }

                val code = httpResponse.status.value
                if (code in 200..299) {
                    // A 204 with an empty body succeeds with null data rather than an empty
                    // string.
                    if (code == 204 && httpResponse.bodyAsText().isEmpty()) {
                        return@withContext ApiResult.Success(code, null)
                    }
                    return@withContext ApiResult.Success(code, httpResponse.body<String>())
                }
                // Codes 300 to 599 carry their body as the error message. Codes below 200 or of
                // 600 and above become -1 with no body.
                if (code < 300 || code >= 600) {
                    return@withContext ApiResult.Error(-1, null, Exception("Unknown error"))
                }
                val body = httpResponse.bodyAsText()
                return@withContext ApiResult.Error(code, body, Exception(body))
            } catch (e: Exception) {
                // Any exception, including one from reading the body, is turned into an error
                // result here.
                return@withContext client.createErrorResponse(e)
            }
        }

        // Only a 200 is stored. Any other 2xx, including a 204 with null data, and every error
        // return without touching stored comments.
        val table = (apiResponse as? ApiResult.Success<*>)?.takeIf { it.code == 200 } ?: return

        val json = table.data as String? ?: return

        // Parse failures are logged and swallowed, so callers never see them.
        try {
            val json2 = JSONObject(json)
            // A response without a "comments" key leaves stored comments unchanged.
            if (json2.has("comments")) {
                val fromJson = Gson().fromJson<List<LectureComment>>(
                    json2.get("comments").toString(),
                    object : TypeToken<List<LectureComment>>() {}.type
                )
                insertOrReplaceComments(fromJson, lectureShortname)
            }
        } catch (e5: JsonSyntaxException) {
            "Can not parse the JSON response.".also {
                Log.e(LectureRepositoryImpl::class.java.simpleName, it, e5)
            }
        } catch (e6: Exception) {
            ("Can not execute the service API call. " + e6.message).also {
                Log.e(LectureRepositoryImpl::class.java.simpleName, it, e6)
            }
        }
    }
}
