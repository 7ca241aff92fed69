/*
 * Reads and changes a user's spaced-repetition deck and quiz data over HTTP and returns each
 * outcome as a Kotlin Result. Read calls go through deckGet, which runs apiClient.get on the IO
 * dispatcher and turns its ApiResult into a Result. Deletion and reset instead build Ktor requests
 * directly in two private helpers, which share one status mapping: 401 and 593 post an event on
 * the default EventBus, 2xx succeeds, and 300..599 fails with the body text. Every URL comes from
 * ApiPaths with SelvivoApplication.instance, and the injected apiClient is the only state.
 */
package de.selvivo.android.app.core.repository.spaced_repetition

import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiPaths
import de.selvivo.android.app.api.ApiResult
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import app.peldato.PeldaToCard
import app.peldato.PeldaToCorrectAnswers
import app.peldato.PeldaToTrend
import de.selvivo.android.dao.model.courses.Item
import de.selvivo.android.dao.model.quiz.QuizOverview
import de.selvivo.android.dao.model.quiz.QuizQuestionsList
import org.greenrobot.eventbus.EventBus
import apievents.UnauthorizedEvent
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.HttpMethod
import android.net.Uri
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import com.google.gson.reflect.TypeToken

/**
 * Public calls are thin wrappers; the helpers below hold all request building and status handling.
 */
class PeldaToRepositoryImpl @Inject constructor(
    internal val apiClient: ApiClient,
) : PeldaToRepository {

    private class ItemListTypeToken : TypeToken<List<Item?>?>()

    /**
     * Sends a DELETE to url with JSON content-type and accept headers plus any extraHeaders, and
     * maps the HTTP status to an ApiResult; setPeldaToLimit is its caller and passes null headers.
     */
    private suspend fun removePeldaToQuestionResult(
        url: String, extraHeaders: Map<String, String>?
    ): ApiResult = withContext(Dispatchers.IO) {
        /**
         * When the feature check fails, no request is made and the caller gets an Error with code
         * -1 and a NoConnection exception.
         */
        if (!ApiClient.isFeatureEnabled()) {
            return@withContext ApiResult.Error(-1, null, NoConnection())
        }

        try {
            val client = apiClient.getHttpClient()

            val response = client.request {
                url(url)
                contentType(
                    ContentType.Application.Json
                )
                accept(
                    ContentType.Application.Json
                )
                // A null map and an empty map both add no headers; each key is added with its
                // value from the map.
                if (extraHeaders != null && extraHeaders.isNotEmpty()) {
                    for (key: String in extraHeaders.keys) {
                        header(key, extraHeaders[key])
                    }
                }
                method = HttpMethod.Delete
            }

            val statusCode = response.status.value

            // The order of branches matters: 401 and 593 are tested before the 2xx and 300..599
            // ranges, since 593 would otherwise land in the generic error branch. A 401 posts
            // UnauthorizedEvent on the default EventBus and returns the body text as the error
            // text.
            if (statusCode == 401) {
                EventBus.getDefault().post(
                    UnauthorizedEvent()
                )
                val text = response.bodyAsText()

                return@withContext ApiResult.Error(
                    statusCode,
                    text,
                    Exception("Client Unauthorized: HTTP 401")
                )
            } else if (statusCode == 593) {
                // 593 signals that the backend is in maintenance mode
                EventBus.getDefault().post(
                    MaintenanceModeActivity
                )

                val text = response.bodyAsText()

                return@withContext ApiResult.Error(
                    statusCode,
                    text,
                    Exception("Maintenance: HTTP 593")
                )
            } else if (statusCode in 200..299) {
                // A 204 with an empty body returns Success with null data and reads nothing more;
                // a 204 with text falls through to the Unit read. Example: 204 with "" gives
                // Success(204, null), and 200 gives Success(200, Unit).
                if (statusCode == HttpStatusCode.NoContent.value) {
                    val text = response.bodyAsText()

                    if (text.isEmpty()) {
                        return@withContext ApiResult.Success(
                            statusCode,
                            null
                        )
                    }
                }

                // The body is read as Unit, so any payload of a successful call is dropped.
                val result = response.call.body<Unit>()

                return@withContext ApiResult.Success(statusCode, result)
            } else if (statusCode in 300..599) {
                // For 300..599 other than 593, the body text is both the error text and the
                // exception message, e.g. 404 with "not found" gives Error(404, "not found",
                // Exception("not found")).
                val text = response.bodyAsText()
                return@withContext ApiResult.Error(statusCode, text, Exception(text))
            } else {
                // Only codes outside 200..599, such as 1xx, reach here, and the real code is
                // replaced by -1.
                return@withContext ApiResult.Error(-1, null, Exception("Unknown error"))
            }
        } catch (e: Exception) {
            // Exceptions thrown while sending or reading are turned into an ApiResult by
            // ApiClient.createErrorResponse, so the method returns instead of throwing for them.
            return@withContext ApiClient.createErrorResponse(e)
        }
    }

    /**
     * Uses the same status mapping as removePeldaToQuestionResult, but sends a POST whose body is
     * the JSON text of body and adds no extra headers; resetPeldaTo calls it with an empty
     * JSONObject.
     */
    private suspend fun resetPeldaToDeckResult(
        url: String, body: JSONObject
    ): ApiResult = withContext(Dispatchers.IO) {
        // The body is serialized before the feature check, so this happens even when no request is
        // sent.
        val jsonBody = body.toString()

        if (!ApiClient.isFeatureEnabled()) {
            return@withContext ApiResult.Error(-1, null, NoConnection())
        }

        try {
            val client = apiClient.getHttpClient()

            val response = client.request {
                url(url)
                contentType(
                    ContentType.Application.Json
                )
                accept(
                    ContentType.Application.Json
                )
                // The string is sent as it is; the JSON content type set above labels it.
                setBody(jsonBody)
                method = HttpMethod.Post
            }

            val statusCode = response.status.value
            if (statusCode == 401) {
                EventBus.getDefault().post(
                    UnauthorizedEvent()
                )
                val text = response.bodyAsText()

                return@withContext ApiResult.Error(
                    statusCode,
                    text,
                    Exception("Client Unauthorized: HTTP 401")
                )
            } else if (statusCode == 593) {
                // 593 signals that the backend is in maintenance mode
                EventBus.getDefault().post(
                    MaintenanceModeActivity
                )

                val text = response.bodyAsText()

                return@withContext ApiResult.Error(
                    statusCode,
                    text,
                    Exception("Maintenance: HTTP 593")
                )
            } else if (statusCode in 200..299) {
                if (statusCode == HttpStatusCode.NoContent.value) {
                    val text = response.bodyAsText()

                    if (text.isEmpty()) {
                        return@withContext ApiResult.Success(
                            statusCode,
                            null
                        )
                    }
                }

                val result = response.call.body<Unit>()

                return@withContext ApiResult.Success(statusCode, result)
            } else if (statusCode in 300..599) {
                val text = response.bodyAsText()
                return@withContext ApiResult.Error(statusCode, text, Exception(text))
            } else {
                return@withContext ApiResult.Error(-1, null, Exception("Unknown error"))
            }
        } catch (e: Exception) {
            return@withContext ApiClient.createErrorResponse(e)
        }
    }

    /** The questions of one status among those whose text holds the search term (courseId). */
    override suspend fun getQuestionsForCourse(courseId: String, filter: String): Result<QuizQuestionsList> =
        deckGet(ApiPaths.buildQuizQuestionsUrl(SelvivoApplication.instance, "search", 0, filter) + "&term=" + Uri.encode(courseId))

    /**
     * T is inferred as PeldaToCard from the return type, so deckGet asks apiClient to read that
     * type.
     */
    override suspend fun getPeldaToCard(id: Long): Result<PeldaToCard> =
        deckGet(ApiPaths.buildDeckCardUrl(SelvivoApplication.instance, id))

    /**
     * Reads the items of deck id from the "items" sub-path of the deck URL.
     */
    override suspend fun getPeldaToItems(id: Long): Result<List<Item>> =
        deckGet(ApiPaths.buildDeckUrl(SelvivoApplication.instance, id, "items"))

    /** The quiz overview of the questions whose text holds the search term (uid). */
    override suspend fun getPeldaToOverview(uid: String): Result<QuizOverview> =
        deckGet(ApiPaths.buildQuizOverviewUrl(SelvivoApplication.instance, "search", 0) + "?term=" + Uri.encode(uid))

    /**
     * Unlike getQuestionsForCourse, this passes uid and id straight to the URL builder and adds no
     * term parameter.
     */
    override suspend fun getPeldaToQuestions(uid: String, id: Long, filter: String): Result<QuizQuestionsList> =
        deckGet(ApiPaths.buildQuizQuestionsUrl(SelvivoApplication.instance, uid, id, filter))

    /**
     * Reads the "trend" sub-path of deck id as a PeldaToTrend.
     */
    override suspend fun getPeldaToSession(id: Long): Result<PeldaToTrend> =
        deckGet(ApiPaths.buildDeckUrl(SelvivoApplication.instance, id, "trend"))

    /**
     * Reads the "answers" sub-path of deck id as PeldaToCorrectAnswers.
     */
    override suspend fun getPeldaToStats(id: Long): Result<PeldaToCorrectAnswers> =
        deckGet(ApiPaths.buildDeckUrl(SelvivoApplication.instance, id, "answers"))

    /**
     * Makes no request; every call returns the failure built by unknownPath.
     */
    override suspend fun markPeldaToDone(uid: String, id: Long): Any? = unknownPath<Unit>("mark done")

    /**
     * Only the success or error outcome is kept; the status code and body text are dropped, and an
     * Error's exception becomes the failure.
     */
    override suspend fun resetPeldaTo(): Result<Unit> =
        resetPeldaToDeckResult(ApiPaths.buildDeckResetUrl(SelvivoApplication.instance), JSONObject()).let { result ->
            if (result is ApiResult.Success<*>) Result.success(Unit) else Result.failure((result as ApiResult.Error).exception)
        }

    /** Removes the question with the id from the user's deck (PeldaToQuestionViewModel.removePeldaToQuestion). */
    override suspend fun setPeldaToLimit(limit: Int): Result<Unit> =
        removePeldaToQuestionResult(ApiPaths.buildDeckQuestionUrl(SelvivoApplication.instance, limit), null).let { result ->
            if (result is ApiResult.Success<*>) Result.success(Unit) else Result.failure((result as ApiResult.Error).exception)
        }

    /** A GET of the deck's API read as T; a failed answer gives its exception. */
    private suspend inline fun <reified T> deckGet(url: String): Result<T> {
        // Inline and reified, so the concrete T from each call site reaches apiClient.get, which
        // runs on Dispatchers.IO.
        val result = withContext(Dispatchers.IO) { apiClient.get<T>(url) }
        // Success data becomes Result.success cast to T; any other result is cast to
        // ApiResult.Error and its exception becomes the failure.
        return if (result is ApiResult.Success<*>) Result.success(result.data as T)
        else Result.failure((result as ApiResult.Error).exception)
    }

    /** The server path of the mark-done call, which nothing calls, is in no file; it answers that. */
    private fun <T> unknownPath(call: String): Result<T> =
        Result.failure(UnsupportedOperationException("The API path of the $call call is not known"))
}
