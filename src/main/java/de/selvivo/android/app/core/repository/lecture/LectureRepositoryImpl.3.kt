package de.selvivo.android.app.core.repository.lecture

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResponse
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.app.core.repository.progress.ProgressRepository
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import de.selvivo.android.model.ResumeLecture
import event.UnauthorizedEvent
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import util.build
import util.format

class LectureRepositoryImpl(
    private val apiClient: ApiClient,
    private val progressRepository: ProgressRepository
) : LectureRepository {

    /**
     * Returns null on any network, status or parse failure; only a non-empty position from a 200
     * response is stored and returned.
     */
    override suspend fun resumeLecture(uid: String): ResumeLecture? {
        var resumeLecture: ResumeLecture? = null

        // Offline: fall back to the locally stored position
        if (!SelvivoApplication.getInstance().isConnected) {
            return insertOrReplaceResumeLecture(uid, null)
        }

        val url = build(SelvivoApplication.getInstance(),
            format("course/%s/last-position.json", uid))

        // The request runs on the IO dispatcher, while parsing below continues in the caller's
        // context.
        val result = withContext(Dispatchers.IO) {
            val client = apiClient
            if (!client.isConnected()) {
                // -1 is also used for status codes outside 200..599, so callers cannot tell these
                // two cases apart by code.
                return@withContext ApiResponse.Error(-1, null, NoConnection())
            }

            try {
                val response = client.httpClient.get(url) {
                    contentType(ContentType.Application.Json)
                    accept(ContentType.Application.Json)
                    // Some endpoints expect the LUD header
                    if (ApiClient.ludPaths.contains(url.substringAfterLast("/"))) {
                        header("LUD", client.session.lud)
                    }
                }
                val status = response.status.value
                when (status) {
                    HttpStatusCode.Unauthorized.value -> {
                        Ra.c_2.b().j(UnauthorizedEvent())
                        ApiResponse.Error(status, response.bodyAsText(Charsets.UTF_8), Exception("Client Unauthorized: HTTP 401"))
                    }

                    593 -> {
                        Ra.c_2.b().j(MaintenanceModeActivity.MaintenanceModeEvent())
                        ApiResponse.Error(status, response.bodyAsText(Charsets.UTF_8), Exception("Maintenance: HTTP 593"))
                    }

                    in 200..299 -> {
                        // An empty 204 carries no body
                        if (status == 204 && response.bodyAsText(Charsets.UTF_8).isEmpty()) {
                            ApiResponse.Success(status, null)
                        } else {
                            ApiResponse.Success(status, response.body<String>())
                        }
                    }

                    in 300..599 -> {
                        // Handle error responses (3xx to 5xx)
                        val body = response.bodyAsText(Charsets.UTF_8)
                        ApiResponse.Error(status, body, Exception(body))
                    }

                    else -> {
                        // Handle unknown status codes
                        ApiResponse.Error(-1, null, Exception("Unknown error"))
                    }
                }
            } catch (exception: Exception) {
                client.createErrorResponse(exception)
            }
        }

        // Only a 200 is parsed. Any other 2xx, including an empty 204, ends here with null.
        if (result !is ApiResponse.Success || result.code != HttpStatusCode.OK.value) {
            val code = when (result) {
                is ApiResponse.Error -> result.code
                is ApiResponse.Success -> result.code
                else -> null
            }
            Log.e("LectureRepositoryImpl", "Can not execute the API Call: HTTP $code")
            return resumeLecture
        }

        try {
            val data = result.data as? String ?: return resumeLecture

            val json = JSONObject(data)

            if (!json.has("uid") || !json.has("lastPosition")) {
                return resumeLecture
            }

            val lastPosition = json.getJSONObject("lastPosition")
            val courseUid = json.getString("uid")

            // An empty lastPosition object means there is no saved position, so nothing is stored.
            if (lastPosition.length() == 0) {
                return resumeLecture
            }

            resumeLecture = Gson().fromJson(lastPosition.toString(),
                ResumeLecture::class.java)
            if (resumeLecture == null) {
                return resumeLecture
            }

            // The stored record is keyed by the uid in the response body, which need not equal the
            // requested uid.
            return insertOrReplaceResumeLecture(courseUid, resumeLecture)

        } catch (ex: JsonSyntaxException) {
            Log.e("LectureRepositoryImpl", "Can not parse the JSON response.", ex)
            return resumeLecture
        } catch (ex: Exception) {
            Log.e("LectureRepositoryImpl", "An error occur.", ex)
            return resumeLecture
        }
    }
}
