package de.selvivo.android.app.core.repository.lobby

import de.selvivo.android.app.api.ApiPaths
import io.ktor.http.HttpMethod
import com.google.gson.GsonBuilder
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult as ApiResponse
import de.selvivo.android.app.core.data.lobby.ExamAssignment
import de.selvivo.android.app.framework.network.converter.GmtDateTypeAdapter
import io.ktor.client.request.accept
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Implementation of [ExamAssignmentRepository] that fetches exam assignments
 * from the assignments API using Ktor.
 *
 * @property apiClient The API client for making requests.
 */
class AssignmentRepositoryImpl(
    private val apiClient: ApiClient
) : ExamAssignmentRepository {


    override suspend fun getExamAssignment(assignmentId: Int): Result<ExamAssignment> {
        // The id is not checked, so zero or negative values are still requested.
        val endpoint = "test-assignment/$assignmentId"
        val url = ApiPaths.buildUrl(endpoint)

        // Only the network request runs on the IO dispatcher; parsing happens on the caller's context.
        val result: ApiResponse = withContext(Dispatchers.IO) {
            apiClient.request<String>(
                url = url,
                method = HttpMethod.Get,
                body = null
            )
        }

        return when (result) {
            is ApiResponse.Success<*> -> {
                // The body must be a JSON object, or JSONObject throws; that exception leaves this
                // function rather than becoming a failed Result.
                val jsonObject = JSONObject(result.data as String)
                val examAssignment = GsonBuilder().also {
                    // Every Date field of ExamAssignment is parsed by GmtDateTypeAdapter instead
                    // of Gson's default date handling.
                    it.registerTypeAdapter(Date::class.java, GmtDateTypeAdapter())
                }.create().fromJson(jsonObject.toString(),ExamAssignment::class.java)
                Result.success(examAssignment)
            }
            else -> {
                // Any response that isn't a Success is cast to Error and mapped by ErrorMapper.
                Result.failure((result as ApiResponse.Error).exception)
            }
        }
    }
}
