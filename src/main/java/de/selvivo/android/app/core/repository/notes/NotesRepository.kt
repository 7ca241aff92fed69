/*
 * Fetches, creates, adds, deletes and edits notes over HTTP, and hands successful writes on for
 * local handling. Each method builds a URL with ApiPaths, then runs the same request block on
 * Dispatchers.IO. That block returns an error at once when ApiClient.isFeatureEnabled() is false.
 * Otherwise it sends the request with the shared client, turns the status code into an
 * ApiResponse.Success or ApiResponse.Error, and passes any thrown exception to
 * ApiClient.createErrorResponse. The public methods then turn that ApiResponse into a Kotlin
 * Result, passing successful writes to addSummaryNote on the main dispatcher or to a transaction
 * run by mainDispatcher.
 */
package de.selvivo.android.app.core.repository.notes

import android.net.Uri
import android.util.Log
import org.greenrobot.eventbus.EventBus
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult as ApiResponse
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.app.api.error.Unauthorized
import de.selvivo.android.app.core.data.home.Note
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import apievents.UnauthorizedEvent
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.core.ErrorMapper
import org.json.JSONException
import org.json.JSONObject
import model.Meta as PageMeta
import de.selvivo.android.app.api.ApiPaths
import java.util.Locale

/**
 * Implementation of the [INotesRepository] interface.
 * Talks to the notes API and keeps the local note store in sync.
 */
class NotesRepository(
    private val apiClient: ApiClient,
    private val mainDispatcher: RealmQueries
) : NotesRepository2 {

    /**
     * Get paginated notes from the API.
     * @param page The page number to fetch
     * @param query Optional search query to filter by
     * @return Result containing pair of (total count, list of notes)
     */
    override suspend fun getNotesPage(page: Int, query: String?): Result<Pair<Int, List<Note>>> {
        // The page size is fixed at 10, and Locale.US keeps the digits ASCII whatever the device
        // locale; page 3 gives "notes?page=3&limit=10" as the path handed to ApiPaths.url.
        val baseUrl = ApiPaths.url(String.format(Locale.US, "notes?page=%d&limit=%d", page, 10))
        // A null query adds nothing, while any non-null query appends a query parameter;
        // Uri.encode escapes it, so "a b" is sent as "a%20b".
        val url = if (query != null) {
            "$baseUrl&query=${Uri.encode(query)}"
        } else {
            baseUrl
        }

        // All network work and body reads run on Dispatchers.IO; return@withContext ends only this
        // block, and its value becomes result.
        val result = withContext(Dispatchers.IO) {
            // When this check fails the request is never sent and the result is an Error with code
            // -1, no body and a NoConnection cause, which the mapping below handles like any other
            // error.
            if (!ApiClient.isFeatureEnabled()) {
                return@withContext ApiResponse.Error(-1, null, NoConnection())
            }
            try {
                val response = apiClient.getHttpClient().request {
                    url(url)
                    contentType(ContentType.Application.Json)
                    accept(ContentType.Application.Json)
                    // Some endpoints additionally expect the LUD header
                    if (ApiClient.unauthenticatedEndpoints.contains(url.substringAfterLast("/"))) {
                        header("LUD", apiClient.getDeviceFingerprintManager().fingerprint)
                    }
                    method = HttpMethod.Get
                }
                // A 401 is checked before the generic ranges: an UnauthorizedEvent goes out on the
                // default EventBus for its subscribers, and the response body is kept in the
                // Error.
                if (response.status.value == 401) {
                    EventBus.getDefault().post(UnauthorizedEvent())
                    return@withContext ApiResponse.Error(
                        response.status.value,
                        response.bodyAsText(),
                        Exception("Client Unauthorized: HTTP 401")
                    )
                }
                // Status 593 would otherwise fall into the 300..599 branch; here it first posts
                // MaintenanceModeActivity on the EventBus and then returns an Error carrying that
                // code.
                if (response.status.value == 593) {
                    EventBus.getDefault().post(MaintenanceModeActivity)
                    return@withContext ApiResponse.Error(
                        response.status.value,
                        response.bodyAsText(),
                        Exception("Maintenance: HTTP 593")
                    )
                }
                val code = response.status.value
                if (code in 200..299) {
                    // A 204 with an empty body yields Success with null data; a 204 that does
                    // carry text, and every other 2xx, reads the body as a String.
                    if (code == 204 && response.bodyAsText().isEmpty()) {
                        return@withContext ApiResponse.Success(code, null)
                    }
                    ApiResponse.Success(code, response.body<String>())
                } else if (code in 300..599) {
                    val text = response.bodyAsText()
                    ApiResponse.Error(code, text, Exception(text))
                } else {
                    ApiResponse.Error(-1, null, Exception("Unknown error"))
                }
            } catch (e: Exception) {
                // An exception thrown while sending or reading is turned into an ApiResponse by
                // createErrorResponse instead of leaving this block.
                ApiClient.createErrorResponse(e)
            }
        }

        return if (result is ApiResponse.Success<*>) {
            try {
                // The body must be an object with an "items" array and a "meta" object whose total
                // comes first in the pair; {"items":[...],"meta":{"total":25}} gives Pair(25,
                // notes). Null data from a 204, or any missing key, throws, and the catch turns
                // that into Result.failure.
                val json = JSONObject(result.data as String)
                val notesJson = json.getJSONArray("items")
                // The TypeToken keeps the element type, which List<Note> loses at runtime; without
                // it Gson would build maps instead of Note objects.
                val notes: List<Note> = Gson().fromJson(notesJson.toString(), object : TypeToken<List<Note>>() {}.type)
                val metaJson = json.getJSONObject("meta")
                val meta: PageMeta = Gson().fromJson(metaJson.toString(), object : TypeToken<PageMeta>() {}.type)
                Result.success(Pair(meta.total, notes))
            } catch (e: Exception) {
                Result.failure(e)
            }
        } else {
            // ErrorMapper.mapError decides which failure the Error becomes.
            ErrorMapper.mapError(result as ApiResponse.Error)
        }
    }

    /**
     * Add a summary note for a lecture.
     * @param key The key handed on to the local store
     * @param lectureId The lecture ID, optionally prefixed with "l_"
     * @param content The note content
     * @return Result<Unit>
     */
    override suspend fun createNote(key: String, lectureId: String, content: String): Result<Unit> {
        val url = ApiPaths.url("sc/notes/retrievalNotes")
        Log.d("NotesRepository", "Action add summary note API url: $url")

        val jsonObject = JSONObject()
        try {
            jsonObject.put("content", content)
            // Every "l_" in the lectureId is removed before parsing, so "l_42" and "42" both send
            // 42. A value that still isn't a number throws NumberFormatException, which is not a
            // JSONException, so it leaves createNote before any request is made.
            jsonObject.put("lectureId", lectureId.replace("l_", "").toInt())
        } catch (e: JSONException) {
            Log.d("NotesRepository", "Error while preparing summary note's JSONObject: " + e.localizedMessage)
        }
        Log.e("NotesRepository", "Action request body summary note JSONObject: $jsonObject")

        // If a put above threw JSONException, the request still goes out carrying only the keys
        // that were set before it.
        val result = withContext(Dispatchers.IO) {
            val body = jsonObject.toString()
            if (!ApiClient.isFeatureEnabled()) {
                return@withContext ApiResponse.Error(-1, null, NoConnection())
            }
            try {
                val response = apiClient.getHttpClient().request {
                    url(url)
                    contentType(ContentType.Application.Json)
                    accept(ContentType.Application.Json)
                    setBody(body)
                    method = HttpMethod.Post
                }
                // Status handling here follows getNotesPage, except that a 2xx body is read as
                // de.selvivo.android.model.Note and not as a String.
                if (response.status.value == 401) {
                    EventBus.getDefault().post(UnauthorizedEvent())
                    return@withContext ApiResponse.Error(
                        response.status.value,
                        response.bodyAsText(),
                        Exception("Client Unauthorized: HTTP 401")
                    )
                }
                if (response.status.value == 593) {
                    EventBus.getDefault().post(MaintenanceModeActivity)
                    return@withContext ApiResponse.Error(
                        response.status.value,
                        response.bodyAsText(),
                        Exception("Maintenance: HTTP 593")
                    )
                }
                val code = response.status.value
                if (code in 200..299) {
                    if (code == 204 && response.bodyAsText().isEmpty()) {
                        return@withContext ApiResponse.Success(code, null)
                    }
                    // The body is read as de.selvivo.android.model.Note, which is not the Note
                    // type used by getNotes.
                    ApiResponse.Success(code, response.body<de.selvivo.android.model.Note>())
                } else if (code in 300..599) {
                    val text = response.bodyAsText()
                    ApiResponse.Error(code, text, Exception(text))
                } else {
                    ApiResponse.Error(-1, null, Exception("Unknown error"))
                }
            } catch (e: Exception) {
                ApiClient.createErrorResponse(e)
            }
        }

        // Only a 401 keeps its meaning as Unauthorized; every other error, including NoConnection
        // and 593, becomes a generic "Server not accessible" failure.
        return if (result !is ApiResponse.Success<*>) {
            Result.failure(if ((result as ApiResponse.Error).code == 401) Unauthorized() else Exception("Server not accessible"))
        } else {
            // addSummaryNote gets the whole Success and the caller's key on Dispatchers.Main, and
            // createNote returns only after that call returns.
            withContext(Dispatchers.Main) {
                addSummaryNote(result, key)
            }
            Result.success(Unit)
        }
    }

    /**
     * Add a note to a lecture.
     * @param key The key handed on to the local store
     * @param note The note content sent as request body
     * @param lectureId The lecture ID
     * @return Result<Unit>
     */
    override suspend fun updateNote(key: String, note: String, lectureId: String): Result<Unit> {
        // The lectureId is put into the path as given, with no "l_" stripping as in createNote,
        // and note is sent as the raw body without being wrapped in JSON here.
        val url = ApiPaths.url(SelvivoApplication.instance, "lectures/$lectureId/notes")

        val rawResponse = withContext(Dispatchers.IO) {
            if (!ApiClient.isFeatureEnabled()) {
                return@withContext ApiResponse.Error(-1, null, NoConnection())
            }
            try {
                val response = apiClient.getHttpClient().request {
                    url(url)
                    contentType(ContentType.Application.Json)
                    accept(ContentType.Application.Json)
                    setBody(note)
                    method = HttpMethod.Post
                }
                if (response.status.value == 401) {
                    EventBus.getDefault().post(UnauthorizedEvent())
                    return@withContext ApiResponse.Error(
                        response.status.value,
                        response.bodyAsText(),
                        Exception("Client Unauthorized: HTTP 401")
                    )
                }
                if (response.status.value == 593) {
                    EventBus.getDefault().post(MaintenanceModeActivity)
                    return@withContext ApiResponse.Error(
                        response.status.value,
                        response.bodyAsText(),
                        Exception("Maintenance: HTTP 593")
                    )
                }
                val code = response.status.value
                if (code in 200..299) {
                    if (code == 204 && response.bodyAsText().isEmpty()) {
                        return@withContext ApiResponse.Success(code, null)
                    }
                    ApiResponse.Success(code, response.body<String>())
                } else if (code in 300..599) {
                    val text = response.bodyAsText()
                    ApiResponse.Error(code, text, Exception(text))
                } else {
                    ApiResponse.Error(-1, null, Exception("Unknown error"))
                }
            } catch (e: Exception) {
                ApiClient.createErrorResponse(e)
            }
        }

        // Only a 2xx whose data is a String is parsed and stored locally. The body must hold a
        // "note" object that maps onto de.selvivo.android.model.Note.
        return if (rawResponse is ApiResponse.Success<*> && rawResponse.code in 200..299 && rawResponse.data is String) {
            // These parse steps sit outside any try, so a body that is not JSON or lacks a "note"
            // object throws out of updateNote instead of returning Result.failure.
            val responseContent = JSONObject(rawResponse.data as String)
            val noteJson = responseContent.getJSONObject("note")
            val createdNote = Gson().fromJson(noteJson.toString(), de.selvivo.android.model.Note::class.java)

            // Store the created note locally
            suspendCancellableCoroutine<Unit> { continuation ->
                mainDispatcher.executeTransaction(
                    AddNoteContinuation(continuation),
                    AddNoteTransaction(key, createdNote)
                )
            }

            // Reached only after the continuation given to executeTransaction resumes the
            // suspended coroutine; cancelling the caller while it waits cancels that suspension.
            Result.success(Unit)
        } else {
            // A Success that fails the check above, such as a 204 with null data, is not an Error,
            // so the as? cast yields null and the result is the generic failure.
            Result.failure(if ((rawResponse as? ApiResponse.Error)?.code == 401) Unauthorized() else Exception("Server not accessible"))
        }
    }

    /**
     * Delete a note from the API and from the local store.
     * @param id The note ID to delete
     * @return Result<Unit>
     */
    override suspend fun deleteNote(id: Int): Result<Unit> {
        // The id goes into the path unchanged, e.g. 7 gives "notes/7", and is also the only input
        // to the local DeleteNoteTransaction.
        val url = ApiPaths.url(SelvivoApplication.instance, "notes/$id")

        val response = withContext(Dispatchers.IO) {
            if (!ApiClient.isFeatureEnabled()) {
                return@withContext ApiResponse.Error(-1, null, NoConnection())
            }
            try {
                val httpResponse = apiClient.getHttpClient().request {
                    url(url)
                    contentType(ContentType.Application.Json)
                    accept(ContentType.Application.Json)
                    method = HttpMethod.Delete
                }
                if (httpResponse.status.value == 401) {
                    EventBus.getDefault().post(UnauthorizedEvent())
                    return@withContext ApiResponse.Error(
                        httpResponse.status.value,
                        httpResponse.bodyAsText(),
                        Exception("Client Unauthorized: HTTP 401")
                    )
                }
                if (httpResponse.status.value == 593) {
                    EventBus.getDefault().post(MaintenanceModeActivity)
                    return@withContext ApiResponse.Error(
                        httpResponse.status.value,
                        httpResponse.bodyAsText(),
                        Exception("Maintenance: HTTP 593")
                    )
                }
                val code = httpResponse.status.value
                if (code in 200..299) {
                    if (code == 204 && httpResponse.bodyAsText().isEmpty()) {
                        return@withContext ApiResponse.Success(code, null)
                    }
                    // Any other 2xx body is read as Unit, so its content is not kept.
                    ApiResponse.Success(code, httpResponse.body<Unit>())
                } else if (code in 300..599) {
                    val text = httpResponse.bodyAsText()
                    ApiResponse.Error(code, text, Exception(text))
                } else {
                    ApiResponse.Error(-1, null, Exception("Unknown error"))
                }
            } catch (e: Exception) {
                ApiClient.createErrorResponse(e)
            }
        }

        // The note is removed from the local store only after the server confirms the delete with
        // a 2xx code, so the local copy and the server stay in step.
        return if (response !is ApiResponse.Success<*> || response.code !in 200..299) {
            // Success values built above carry a 2xx code, so this branch normally sees an Error;
            // a 401 becomes Unauthorized and anything else the generic failure.
            Result.failure(if ((response as ApiResponse.Error).code == 401) Unauthorized() else Exception("Server not accessible"))
        } else {
            suspendCancellableCoroutine<Unit> { continuation ->
                mainDispatcher.executeTransaction(
                    DeleteNoteContinuation(continuation),
                    DeleteNoteTransaction(id)
                )
            }
            // Reached only once DeleteNoteContinuation resumes the coroutine that was suspended
            // for the local delete.
            Result.success(Unit)
        }
    }

    /**
     * Edit the content of an existing note.
     * @param id The note ID to edit
     * @param key The note key
     * @param content The new content
     * @return Result<Unit>
     */
    override suspend fun editNote(id: Int, key: String, content: String): Result<Unit> {
        val url = ApiPaths.url(SelvivoApplication.instance, "notes/$id")
        // Only the content key is sent, and the id travels in the URL, so id 7 posts
        // {"content":"..."} to notes/7.
        val noteContentJson = JSONObject().apply {
            put("content", content)
        }

        val response = withContext(Dispatchers.IO) {
            val body = noteContentJson.toString()
            if (!ApiClient.isFeatureEnabled()) {
                return@withContext ApiResponse.Error(-1, null, NoConnection())
            }
            try {
                val httpResponse = apiClient.getHttpClient().request {
                    url(url)
                    contentType(ContentType.Application.Json)
                    accept(ContentType.Application.Json)
                    setBody(body)
                    method = HttpMethod.Post
                }
                if (httpResponse.status.value == 401) {
                    EventBus.getDefault().post(UnauthorizedEvent())
                    return@withContext ApiResponse.Error(
                        httpResponse.status.value,
                        httpResponse.bodyAsText(),
                        Exception("Client Unauthorized: HTTP 401")
                    )
                }
                if (httpResponse.status.value == 593) {
                    EventBus.getDefault().post(MaintenanceModeActivity)
                    return@withContext ApiResponse.Error(
                        httpResponse.status.value,
                        httpResponse.bodyAsText(),
                        Exception("Maintenance: HTTP 593")
                    )
                }
                val code = httpResponse.status.value
                if (code in 200..299) {
                    if (code == 204 && httpResponse.bodyAsText().isEmpty()) {
                        return@withContext ApiResponse.Success(code, null)
                    }
                    // The 2xx body is parsed as de.selvivo.android.model.Note, and that Success
                    // object is what EditNoteTransaction later receives.
                    ApiResponse.Success(code, httpResponse.body<de.selvivo.android.model.Note>())
                } else if (code in 300..599) {
                    val text = httpResponse.bodyAsText()
                    ApiResponse.Error(code, text, Exception(text))
                } else {
                    ApiResponse.Error(-1, null, Exception("Unknown error"))
                }
            } catch (e: Exception) {
                ApiClient.createErrorResponse(e)
            }
        }

        // Every result that is not an Error, including a Success with null data after an empty
        // 204, goes on to EditNoteTransaction together with key.
        return if (response is ApiResponse.Error) {
            Result.failure(if (response.code == 401) Unauthorized() else Exception("Server not accessible"))
        } else {
            suspendCancellableCoroutine<Unit> { continuation ->
                mainDispatcher.executeTransaction(
                    EditNoteContinuation(continuation),
                    EditNoteTransaction(key, response)
                )
            }
            // Returned only after EditNoteContinuation resumes the suspended coroutine, so the
            // caller sees success only once the local edit transaction has called back.
            Result.success(Unit)
        }
    }
}
