package de.selvivo.android.app.core.repository.lecture

import android.util.Log
import async.launchFuture
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult
import de.selvivo.android.app.core.repository.progress.ProgressRepository
import de.selvivo.android.app.presentation.videolecture.transcript.TranscriptParser
import de.selvivo.android.model.Lecture
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import app.util2.PaymentToken
import urls.ApiPaths

internal class LectureRepositoryImpl @Inject constructor(
    private val preferences: RealmQueries,
    private val scope: CoroutineScope,
    private val apiClient: ApiClient,
    private val transcriptRepository: TranscriptParser,
    private val progressRepository: ProgressRepository
) : LectureRepository {
    private var retryCount = 0

    private var retryCount2 = 0

    private var cachedVersion = 0

    private var pageSize = 0

    override suspend fun removeSelfAssignment(
        id: Int,
        responseOperation: (isSuccess: Boolean) -> Unit
    ) {
        Log.d(TAG, "Action remove self assignment $id")
        val url = ApiPaths.buildUrl(SelvivoApplication.getInstance(), "user-assignment/delete")
        val jsonObject = JSONObject()

        // If the put fails, the error is only logged and the request still goes out with an empty
        // JSON object.
        try {
            jsonObject.put("id", id)
        } catch (e: JSONException) {
            Log.e(TAG, e.stackTraceToString())
        }

        // The post runs on the IO dispatcher; the callback then runs back in the caller's
        // coroutine context.
        val apiCall = withContext(Dispatchers.IO) {
            apiClient.post<String>(
                url,
                body = jsonObject.toString()
            )
        }
        // A Success whose status code is not HTTP_OK still reports false, so only a 200 counts as
        // removed.
        if (apiCall is ApiResult.Success) {
            responseOperation(apiCall.code == HTTP_OK)
        } else if (apiCall is ApiResult.Error) {
            responseOperation(false)
        }

    }

    override fun verifyLectures(lectures: ArrayList<String>, callback: LoadResponseCallback) {
        val securityToken: String?
        try {
            securityToken = PaymentToken.securityToken()
            // Without a non-empty token no request is sent and the callback is never invoked.
            if (securityToken != null && securityToken.isNotEmpty()) {
                val json = JsonPrimitive(securityToken)
                val lecturesJson = JsonArray()
                val requestBody = JsonObject()
                for (lecture in lectures) {
                    lecturesJson.add(JsonPrimitive(lecture))
                }
                requestBody.add("lectures", lecturesJson)
                requestBody.add("token", json)
                val libraryUrl = ApiPaths.buildUrl(SelvivoApplication.getInstance(), "lectures/verify.json")
                launchFuture {
                    verifyLectures(libraryUrl, requestBody, callback)
                }
            }
        } catch (e: Exception) {
            // Failures from the token lookup or URL building are only logged; the callback is not
            // invoked.
            Log.e(TAG, "Can not execute the API Call.", e)
        }
    }

    override fun getLocalLecture(id: String, onComplete: (Lecture) -> Unit) {
        scope.launch {
            // onComplete runs on the main thread and only when the lecture exists locally; a
            // missing id gives no call.
            withContext(Dispatchers.Main) { preferences.getLecture(id)?.let { onComplete(it) } }
        }
    }

    companion object {
        private const val TAG = "LectureRepositoryImpl"
        private const val HTTP_OK = 200
    }
}
