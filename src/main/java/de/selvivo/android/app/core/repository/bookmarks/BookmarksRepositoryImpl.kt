/*
 * Keeps the user's bookmarks in step between a remote REST API and the local store behind
 * RealmQueries. Each public operation builds a URL with ApiPaths, makes the HTTP call on
 * Dispatchers.IO through getRequest, deleteRequest or sendRequest, and turns the resulting
 * ApiResponse into a Kotlin Result. All three helpers pass the reply through handleResponse, which
 * maps status codes to Success or Error. Results that must be cached are written through
 * callback-based database calls, wrapped in suspendCancellableCoroutine so each write finishes
 * before the method goes on or returns.
 */
package de.selvivo.android.app.core.repository.bookmarks

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult as ApiResponse
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import de.selvivo.android.dao.model.courses.Item
import de.selvivo.android.model.Bookmark
import de.selvivo.android.model.Course
import de.selvivo.android.model.Lecture
import apievents.UnauthorizedEvent
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import de.selvivo.android.app.api.ApiPaths

/**
 * Holds no mutable state of its own, only the two constructor values, so concurrent calls share
 * only what apiClient and database share.
 */
class BookmarksRepositoryImpl(
    internal val apiClient: ApiClient,
    private val database: RealmQueries,
) : BookmarksRepository {

    /**
     * Counts as success only for a Success with code exactly 200 and a non-empty string body
     * holding an "items" key. Other 2xx codes and empty bodies fall through to a generic failure.
     * The cached course flags are updated before the list is returned, and exceptions from parsing
     * or that update are returned as failure by the catch.
     */
    override suspend fun getBookmarks(): Result<List<Item>> {
        val url = ApiPaths.buildApiUrl("bookmarked/courses")
        // Asking for String keeps the body as raw text so JSONObject can parse it here.
        val result = withContext(Dispatchers.IO) { getRequest<String>(url) }

        if (result is ApiResponse.Success<*> && result.code == 200) {
            val body = result.data as? String
            if (!body.isNullOrEmpty()) {
                try {
                    val data = JSONObject(body)
                    if (data.has("items")) {
                        // The anonymous TypeToken subclass keeps the List<Item> element type at
                        // runtime, which Gson needs because generics are erased.
                        val type = object : TypeToken<List<Item>>() {}.type
                        // The "items" value is turned back into JSON text and parsed by Gson. For
                        // example, {"items":[]} gives an empty list, which still counts as success
                        // and still runs the update.
                        val courses: List<Item> = Gson().fromJson(data.get("items").toString(), type)
                        updateBookmarkedCourses(courses)
                        return Result.success(courses)
                    }
                } catch (e: Exception) {
                    return Result.failure(e)
                }
            }
            // Reached when a 200 reply has an empty body or lacks "items".
            return Result.failure(Exception("Error getting bookmarked courses"))
        }
        // A Success with a code other than 200 is not an Error, so it gets the generic exception
        // here.
        return Result.failure((result as? ApiResponse.Error)?.exception ?: Exception("Error getting bookmarked courses"))
    }

    /**
     * Works the same way as getBookmarks, but for the lectures endpoint, and updates cached
     * lecture flags.
     */
    override suspend fun getNotes(): Result<List<Item>> {
        val url = ApiPaths.buildApiUrl("bookmarked/lectures")
        val result = withContext(Dispatchers.IO) { getRequest<String>(url) }

        if (result is ApiResponse.Success<*> && result.code == 200) {
            val body = result.data as? String
            if (!body.isNullOrEmpty()) {
                try {
                    val data = JSONObject(body)
                    if (data.has("items")) {
                        val type = object : TypeToken<List<Item>>() {}.type
                        val lectures: List<Item> = Gson().fromJson(data.get("items").toString(), type)
                        updateBookmarkedLectures(lectures)
                        return Result.success(lectures)
                    }
                } catch (e: Exception) {
                    return Result.failure(e)
                }
            }
            return Result.failure(Exception("Error getting bookmarked lectures"))
        }
        return Result.failure((result as? ApiResponse.Error)?.exception ?: Exception("Error getting bookmarked lectures"))
    }

    /**
     * Sends PUT with {"title": title} to the list URL for id and reads the reply as a Bookmark.
     * Anything else, including null data from an empty 204, becomes a failure. The new bookmark is
     * stored locally before success is returned.
     */
    override suspend fun createNote(id: Int, title: String): Result<Bookmark> {
        val url = ApiPaths.bookmarkListUrl(SelvivoApplication.instance, id)
        val json = JSONObject()
        json.put("title", title)

        val rawResponse = withContext(Dispatchers.IO) { sendRequest<Bookmark>(url, HttpMethod.Put, json) }
        val bookmark = (rawResponse as? ApiResponse.Success<*>)?.data
        if (bookmark !is Bookmark) {
            return Result.failure((rawResponse as? ApiResponse.Error)?.exception ?: Exception("Error creating bookmark list"))
        }

        // The coroutine resumes only when the first callback runs, so the return waits for that
        // callback.
        suspendCancellableCoroutine<Unit> { cont ->
            database.executeTransaction({ cont.resume(Unit) }, { realm -> realm.insertOrUpdate(bookmark) })
        }
        return Result.success(bookmark)
    }

    /**
     * Posts the title to the list URL built with id 0. Any Success counts, even one with null
     * data, and nothing is removed from the local store.
     */
    override suspend fun deleteNote(title: String): Result<Unit> {
        val url = ApiPaths.bookmarkListUrl(SelvivoApplication.instance, 0)
        val json = JSONObject()
        json.put("title", title)

        val response = withContext(Dispatchers.IO) { sendRequest<Unit>(url, HttpMethod.Post, json) }

        return if (response is ApiResponse.Success<*>) {
            Result.success(Unit)
        } else {
            Result.failure((response as ApiResponse.Error).exception)
        }
    }

    /**
     * When bookmarked is true the URL is sent a DELETE, otherwise a POST with an empty JSON
     * object. Note the path order: with addOrRemove "a", lectureId 5 and courseId 7 the path ends
     * "bookmarked/a/5/7". The local store is not touched.
     */
    override suspend fun updateBookmark(
        bookmarked: Boolean,
        addOrRemove: String,
        courseId: Int,
        lectureId: Int,
    ): Result<Unit> {
        val url = ApiPaths.buildAppUrl(SelvivoApplication.instance, "bookmarked/$addOrRemove/$lectureId/$courseId")

        val response = withContext(Dispatchers.IO) {
            if (bookmarked) {
                deleteRequest<Unit>(url)
            } else {
                sendRequest<Unit>(url, HttpMethod.Post, JSONObject())
            }
        }

        return if (response is ApiResponse.Success<*>) {
            Result.success(Unit)
        } else {
            Result.failure((response as ApiResponse.Error).exception)
        }
    }

    /**
     * Unlike getBookmarks, it accepts any Success whose data is a String, whatever its status
     * code.
     */
    override suspend fun getSavedItems(): Result<List<Bookmark>> {
        val url = ApiPaths.buildAppUrl(SelvivoApplication.instance, "bookmark/lists")
        val rawResponse = withContext(Dispatchers.IO) { getRequest<String>(url) }

        val body = (rawResponse as? ApiResponse.Success<*>)?.data
        if (body !is String) {
            val error = rawResponse as? ApiResponse.Error
            // The error's exception becomes the cause. If the reply was neither a String Success
            // nor an Error, the cause is null.
            return Result.failure(Exception(error?.exception))
        }

        // Malformed JSON makes JSONObject throw, and that exception propagates to the caller
        // instead of becoming a failed Result.
        val data = JSONObject(body)
        if (!data.has("items")) {
            return Result.failure(Exception("Error getting bookmark items from response."))
        }
        val type = object : TypeToken<List<Bookmark>>() {}.type
        val savedItems = Gson().fromJson<List<Bookmark>>(data.get("items").toString(), type)

        // The whole list is upserted in one transaction, and the method returns only after its
        // callback resumes.
        suspendCancellableCoroutine<Unit> { cont ->
            database.executeTransaction({ cont.resume(Unit) }, { realm -> realm.insertOrUpdate(savedItems) })
        }
        return Result.success(savedItems)
    }

    /**
     * For each of "courses" and "lectures" present in the reply, its name is added to the returned
     * list and its array is upserted in a separate transaction. For example, a body holding only
     * "courses" gives ["courses"] and one transaction. The Bookmark is then read from the local
     * store, not from the reply.
     */
    override suspend fun getItemDetails(id: Int): Result<Pair<Bookmark?, List<String>>> {
        val url = ApiPaths.bookmarkListUrl(SelvivoApplication.instance, id)
        val rawResponse = withContext(Dispatchers.IO) { getRequest<String>(url) }

        val body = (rawResponse as? ApiResponse.Success<*>)?.data
        if (body !is String) {
            return Result.failure((rawResponse as? ApiResponse.Error)?.exception ?: Exception("Error getting bookmark list"))
        }

        val data = JSONObject(body)
        val list = ArrayList<String>()

        if (data.has("courses")) {
            list.add("courses")
            suspendCancellableCoroutine<Unit> { cont ->
                database.executeTransaction({ cont.resume(Unit) }, { realm ->
                    realm.createOrUpdateAllFromJson(Course::class.java, data.getJSONArray("courses"))
                })
            }
        }
        if (data.has("lectures")) {
            list.add("lectures")
            suspendCancellableCoroutine<Unit> { cont ->
                database.executeTransaction({ cont.resume(Unit) }, { realm ->
                    realm.createOrUpdateAllFromJson(Lecture::class.java, data.getJSONArray("lectures"))
                })
            }
        }

        // The lookup is blocking and resumes at once. The Bookmark is null when no row with this
        // id has been cached.
        val bookmark = suspendCancellableCoroutine<Bookmark?> { cont ->
            val query = database.where2(Bookmark::class.java).equalTo("id", id)
            cont.resume(database.findFirstBlocking(query, false))
        }
        return Result.success(Pair(bookmark, list))
    }

    /**
     * Local rows with this id are deleted only after the server accepts the DELETE. On failure the
     * cached row stays.
     */
    override suspend fun removeBookmark(id: Int): Result<Unit> {
        val url = ApiPaths.bookmarkListUrl(SelvivoApplication.instance, id)
        val response = withContext(Dispatchers.IO) { deleteRequest<Unit>(url) }

        if (response !is ApiResponse.Success<*>) {
            return Result.failure((response as ApiResponse.Error).exception)
        }

        suspendCancellableCoroutine<Unit> { cont ->
            database.executeTransaction({ cont.resume(Unit) }, { realm ->
                realm.where(Bookmark::class.java).equalTo("id", id).findAll().deleteAllFromRealm()
            })
        }
        return Result.success(Unit)
    }

    /**
     * Runs three steps in strict order: load every cached Course through an async listener, run a
     * transaction built from those courses, then run one built from the fetched items. Each step
     * starts only after the previous callback resumes the coroutine, so the transactions never
     * overlap.
     */
    private suspend fun updateBookmarkedCourses(items: List<Item>) {
        val courses = suspendCancellableCoroutine<List<Course>> { cont ->
            database.findAllAsyncWithListener(Course::class.java, onComplete = CoursesResultCallback(cont))
        }
        suspendCancellableCoroutine<Unit> { cont ->
            database.executeTransaction(UpdateBookmarkedCoursesResume(cont), UpdateBookmarkedCoursesTransaction(courses))
        }
        suspendCancellableCoroutine<Unit> { cont ->
            database.executeTransaction(UpdateBookmarkedCoursesByItemResume(cont), UpdateBookmarkedCoursesByItemTransaction(items))
        }
    }

    /**
     * Same three-step sequence as updateBookmarkedCourses, but over Lecture rows.
     */
    private suspend fun updateBookmarkedLectures(items: List<Item>) {
        val lectures = suspendCancellableCoroutine<List<Lecture>> { cont ->
            database.findAllAsyncWithListener(Lecture::class.java, onComplete = LecturesResultCallback(cont))
        }
        suspendCancellableCoroutine<Unit> { cont ->
            database.executeTransaction(UpdateBookmarkedLecturesResume(cont), UpdateBookmarkedLecturesTransaction(lectures))
        }
        suspendCancellableCoroutine<Unit> { cont ->
            database.executeTransaction(UpdateBookmarkedLecturesByItemResume(cont), UpdateBookmarkedLecturesByItemTransaction(items))
        }
    }

    /**
     * Returns Error with code -1 and NoConnection without touching the network when the feature
     * check fails. Client exceptions go through createErrorResponse. The reified T reaches
     * handleResponse so body<T>() can decode into it.
     */
    private suspend inline fun <reified T> getRequest(url: String): ApiResponse {
        val client = apiClient
        if (!ApiClient.isFeatureEnabled()) {
            return ApiResponse.Error(-1, null, NoConnection())
        }
        return try {
            val response = client.getHttpClient().get(url) {
                contentType(ContentType.Application.Json)
                accept(ContentType.Application.Json)
                // Some endpoints additionally require the LUD header
                if (ApiClient.unauthenticatedEndpoints.contains(url.substringAfterLast("/"))) {
                    // The match is on the last path segment only. For example, a URL ending
                    // "bookmark/lists" is checked as "lists".
                    header("LUD", client.getDeviceFingerprintManager().fingerprint)
                }
            }
            handleResponse<T>(response)
        } catch (e: Exception) {
            ApiClient.createErrorResponse(e)
        }
    }

    /**
     * Sends no body and never adds the LUD header.
     */
    private suspend inline fun <reified T> deleteRequest(url: String): ApiResponse {
        val client = apiClient
        if (!ApiClient.isFeatureEnabled()) {
            return ApiResponse.Error(-1, null, NoConnection())
        }
        return try {
            val response = client.getHttpClient().delete(url) {
                contentType(ContentType.Application.Json)
                accept(ContentType.Application.Json)
            }
            handleResponse<T>(response)
        } catch (e: Exception) {
            ApiClient.createErrorResponse(e)
        }
    }

    /**
     * Setting method inside the builder lets one helper serve both PUT and POST. The body is
     * serialised before the feature check either way.
     */
    private suspend inline fun <reified T> sendRequest(url: String, method: HttpMethod, body: JSONObject): ApiResponse {
        val client = apiClient
        val bodyString = body.toString()
        if (!ApiClient.isFeatureEnabled()) {
            return ApiResponse.Error(-1, null, NoConnection())
        }
        return try {
            val response = client.getHttpClient().request(url) {
                contentType(ContentType.Application.Json)
                accept(ContentType.Application.Json)
                setBody(bodyString)
                this.method = method
            }
            handleResponse<T>(response)
        } catch (e: Exception) {
            ApiClient.createErrorResponse(e)
        }
    }

    /**
     * Status 401 and 593 are checked before the success range. Each posts on the default EventBus
     * and returns an Error carrying the body text.
     */
    private suspend inline fun <reified T> handleResponse(response: HttpResponse): ApiResponse {
        if (response.status.value == 401) {
            EventBus.getDefault().post(UnauthorizedEvent())
            return ApiResponse.Error(response.status.value, response.bodyAsText(), Exception("Client Unauthorized: HTTP 401"))
        }
        if (response.status.value == 593) {
            EventBus.getDefault().post(MaintenanceModeActivity)
            return ApiResponse.Error(response.status.value, response.bodyAsText(), Exception("Maintenance: HTTP 593"))
        }
        val status = response.status.value
        if (status in 200..299) {
            // A 204 answer may come without any body
            if (status == 204 && response.bodyAsText().isEmpty()) {
                // Callers that need a typed object, such as createNote, see this null data as a
                // failure.
                return ApiResponse.Success<T?>(status, null)
            }
            // With T String this yields the raw text. A 204 with a non-empty body also arrives
            // here.
            return ApiResponse.Success(status, response.body<T>())
        }
        // Since 2xx has already returned, only statuses below 200 or from 600 up land here, and
        // they lose their code.
        if (status < 300 || status >= 600) {
            return ApiResponse.Error(-1, null, Exception("Unknown error"))
        }
        // For 3xx to 5xx the body text serves as both the error body and the exception message.
        // For example, a 404 with "Not found" gives Error(404, "Not found", Exception("Not
        // found")).
        val text = response.bodyAsText()
        return ApiResponse.Error(status, text, Exception(text))
    }
}
