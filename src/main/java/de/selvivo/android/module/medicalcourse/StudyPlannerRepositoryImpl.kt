/*
 * Implements the course repository over HTTP. Each suspend method builds a URL through ApiPaths
 * from the application instance, optionally serialises a JSONObject body, runs the ApiClient call
 * on Dispatchers.IO and turns the ApiResult into a Kotlin Result. Any outcome other than Success
 * is cast to ApiResponse.Error and handed to ErrorMapper.mapError. The injected apiClient is the
 * only state, so the methods can be called in any order.
 */
package de.selvivo.android.module.medicalcourse

import android.text.TextUtils

import app.core.ErrorMapper

import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult as ApiResponse
import de.selvivo.android.dao.model.assignments.AssignmentsResponse
import de.selvivo.android.module.home.ItemsContentResolver

import de.selvivo.android.app.api.ApiPaths
import io.ktor.http.HttpMethod

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

internal class StudyPlannerRepositoryImpl(
    private val apiClient: ApiClient
) : MedicalCourseRepository {

    override suspend fun fetchAssignments(
        page: Int,
        limit: Int,
        sortBy: String,
        filterType: String,
        filterStatus: String,
        sortOrder: String,
        itemsContentResolver: ItemsContentResolver
    ): Result<AssignmentsResponse> {

        // Each optional parameter is appended only when it is not the empty string. For example,
        // sortBy "", page 2, limit 10 and empty filters give
        // "user-assignments/me?sort_by=&page=2&limit=10".
        val url =
            ApiPaths.apiUrl(SelvivoApplication.instance, "user-assignments/me?sort_by=" +
                    (if (TextUtils.equals(sortBy, "")) "" else "&sort=${sortBy}") +
                    "&page=$page" +
                    "&limit=$limit" +
                    (if (TextUtils.equals(filterType,
                            "")
                    ) "" else "&type=${filterType}") +
                    (if (TextUtils.equals(filterStatus,
                            "")
                    ) "" else "&status=${filterStatus}") +
                    (if (TextUtils.equals(sortOrder,
                            ""
                        )
                    ) "" else "&sort_order=${sortOrder}")
            )

        // The network call runs on the IO dispatcher, so callers may invoke this from the main
        // thread.
        val result = withContext(Dispatchers.IO) {
            apiClient.get<AssignmentsResponse>(url)
        }

        when (result) {
            is ApiResponse.Success<*> -> {
                val response = result.data as AssignmentsResponse
                // The returned response carries the resolver the caller supplied, so later use of
                // the assignments can reach it.
                response.resolver = itemsContentResolver
                return Result.success(response)
            }

            else -> {
                // Any non-success result is treated as an error, and the mapper converts it into a
                // failed Result.
                return ErrorMapper.mapError(result as ApiResponse.Error)
            }
        }
    }

    override suspend fun fetchItem(
        id: Int,
        dueDate: String?
    ): Result<Unit> {

        val url =
            ApiPaths.assignmentUrl(
                SelvivoApplication.instance,
                id
            )

        // This produces {"data":{"dueDate":...}}. A null dueDate is sent as an explicit JSON null
        // rather than omitting the key, because JSONObject.NULL is a non-null value for putOpt.
        val body = JSONObject().apply {
            put("data", JSONObject().apply {
                putOpt("dueDate", dueDate ?: JSONObject.NULL)
            })
        }

        val result = withContext(Dispatchers.IO) {
            apiClient.put<Unit>(
                url,
                body.toString(),
            )
        }

        when (result) {
            is ApiResponse.Success<*> -> {
                return Result.success(Unit)
            }

            else -> {
                return ErrorMapper.mapError(result as ApiResponse.Error)
            }
        }
    }

    override suspend fun checkCompleted(id: Int): Result<Boolean> {
        val url =
            ApiPaths.apiUrl(SelvivoApplication.instance, "user-assignment/delete")

        val jsonObject = JSONObject().apply {
            put("id", id)
        }

        // This issues a DELETE request to a fixed path, with the id carried in the JSON body
        // rather than in the URL.
        val result = withContext(Dispatchers.IO) {
            apiClient.request<Unit>(
                url, HttpMethod.Delete,
                jsonObject.toString(),
            )
        }

        when (result) {
            is ApiResponse.Success<*> -> {
                // A successful response yields true only when the status code is exactly 200. Any
                // other success code, such as 204, yields success(false).
                return Result.success(result.code == 200)
            }

            else -> {
                return ErrorMapper.mapError(result as ApiResponse.Error)
            }
        }
    }

    override suspend fun fetchCourseProperties(id: Int): Result<CourseProperties> {
        val url =
            ApiPaths.apiUrl(SelvivoApplication.instance, "course/properties/$id")

        val result = withContext(Dispatchers.IO) {
            apiClient.get<CourseProperties>(url)
        }

        when (result) {
            is ApiResponse.Success<*> -> {
                // The data is cast directly, so the payload must deserialise as CourseProperties.
                return Result.success(result.data as CourseProperties)
            }

            else -> {
                return ErrorMapper.mapError(result as ApiResponse.Error)
            }
        }
    }

    override suspend fun saveProgress(
        id: Int,
        date: String,
        userId: String,
        contentType: String
    ): Result<Unit> {
        val url =
            ApiPaths.assignmentUrl(
                SelvivoApplication.instance,
                id
            )

        // The id also fills course_id, and the user id gets a "u_" prefix, so userId "42" becomes
        // "u_42".
        val body = JSONObject().apply {
            put("content_type", contentType)
            put("course_id", id)
            put("student_and_group_ids", "u_$userId")
            put("target_date", date)
        }

        // This POSTs to the same assignment URL that fetchItem updates with PUT.
        val result = withContext(Dispatchers.IO) {
            apiClient.post<Unit>(
                url,
                body.toString(),
            )
        }

        when (result) {
            is ApiResponse.Success<*> -> {
                return Result.success(Unit)
            }

            else -> {
                return ErrorMapper.mapError(result as ApiResponse.Error)
            }
        }
    }
}
