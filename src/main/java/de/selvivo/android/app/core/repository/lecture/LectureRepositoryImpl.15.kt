package de.selvivo.android.app.core.repository.lecture

import android.util.Log
import api.ApiService
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResponse
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.app.core.repository.progress.ProgressRepository
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import de.selvivo.android.app.presentation.videolecture.transcript.TranscriptParser
import de.selvivo.android.model.LearnMaterial
import events.UnauthorizedEvent
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.util.Locale

class LectureRepositoryImpl(
    private val transcriptParser: TranscriptParser,
    private val apiClient: ApiClient,
    private val realmQueries: RealmQueries,
    private val progressRepository: ProgressRepository
): LectureRepository {

    override suspend fun lectureDlms(entityId: String) {
        val url = ApiService.buildUrl(
            SelvivoApplication.instance,
            String.format(Locale.US, "lectures/%s/dlms", entityId)
        )
        val r = withContext(Dispatchers.IO) {
            val client = apiClient
            if (!client.isNetworkAvailable()) {
                // Without a network no request is sent and the code is -1.
                return@withContext ApiResponse.Error(-1, null, NoConnection())
            }
            try {
                val response = client.httpClient.get(url) {
                    contentType(ContentType.Application.Json)
                    accept(ContentType.Application.Json)
                    // Some endpoints additionally require the LUD header
                    if (ApiClient.ludEndpoints.contains(url.substringAfterLast("/"))) {
                        header("LUD", client.session.lud)
                    }
                }
                if (response.status.value == 401) {
                    EventBus.getDefault().post(UnauthorizedEvent())
                    return@withContext ApiResponse.Error(
                        response.status.value,
                        response.bodyAsText(),
                        Exception("Client Unauthorized: HTTP 401")
                    )
                }
                // 401 and 593 are tested before the generic range check because both fall in
                // 300..599 and would otherwise become plain errors with no event posted.
                if (response.status.value == 593) {
                    EventBus.getDefault().post(MaintenanceModeActivity.MaintenanceEvent())
                    return@withContext ApiResponse.Error(
                        response.status.value,
                        response.bodyAsText(),
                        Exception("Maintenance: HTTP 593")
                    )
                }
                val code = response.status.value
                when {
                    code in 200 until 300 -> {
                        // A 204 with an empty body yields Success with null data rather than an
                        // empty string.
                        if (code == 204 && response.bodyAsText().isEmpty()) {
                            return@withContext ApiResponse.Success<String>(code, null)
                        }
                        ApiResponse.Success(code, response.body<String>())
                    }
                    code in 300 until 600 -> {
                        val body = response.bodyAsText()
                        ApiResponse.Error(code, body, Exception(body))
                    }
                    else -> ApiResponse.Error(-1, null, Exception("Unknown error"))
                }
            } catch (e: Exception) {
                // Any exception from the request becomes an error response, so the block always
                // yields a result.
                client.toErrorResponse(e)
            }
        }
        // Only a 200 response is parsed.
        if (r is ApiResponse.Success<*> && r.code == 200) {
            // Null data (for example from a 204) is logged and nothing is stored.
            val data = r.data as? String ?: run {
                Log.e("LectureRepositoryImpl", "Can not parse the JSON response. Empty response.")
                return
            }
            try {
                val jsonObject = JSONObject(data)
                // Without a "dlms" key the stored materials stay as they were.
                if (jsonObject.has("dlms")) {
                    // The TypeToken keeps the element type LearnMaterial, which a plain List class
                    // would lose.
                    val list: List<LearnMaterial> = Gson().fromJson(
                        jsonObject.get("dlms").toString(),
                        object : TypeToken<List<LearnMaterial>>() {}.type
                    )
                    insertOrReplaceLearningMaterials(list, entityId)
                } else {
                    Log.e("LectureRepositoryImpl", "Can not parse dlms. Missing object.")
                }
            } catch (t: JsonSyntaxException) {
                Log.e("LectureRepositoryImpl", "Can not parse the JSON response.", t)
            } catch (e: Exception) {
                Log.e("LectureRepositoryImpl", "Can not execute the service API call. " + e.message, e)
            }
        } else {
            val error = r as ApiResponse.Error
            Log.e("LectureRepositoryImpl", String.format(Locale.US, "User - No access. Title course: %s Status code: %s API response: %s",
                    entityId, error.code, error.data), error.exception)
        }
    }

}
