/*
 * Creates, deletes and reports comments through the backend, then mirrors each server answer into
 * the local Realm store. Each method builds its URL with ApiPaths from the application instance
 * and sends the request on Dispatchers.IO through the Ktor client from apiClient. It maps the HTTP
 * status to an ApiResult Success or Error, posting an UnauthorizedEvent for 401 and
 * MaintenanceModeActivity for 593 on the default EventBus. The method then turns that ApiResult
 * into a Kotlin Result. Realm writes go through realmExecutor.executeTransaction, and the
 * coroutine stays suspended until a continuation is resumed, so callers see the local change once
 * the method returns.
 */
package de.selvivo.android.app.core.repository.comments

import com.google.gson.Gson
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult as ApiResponse
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.app.api.error.Unauthorized
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import de.selvivo.android.model.Comment
import apievents.UnauthorizedEvent
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.delete
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import de.selvivo.android.app.api.ApiPaths
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * apiClient supplies the HTTP client, and realmExecutor runs a write block with a completion
 * callback; both are shared by every method here.
 */
class CommentsRepositoryImpl(
    private val apiClient: ApiClient,
    private val realmExecutor: RealmQueries,
) : CommentsRepository {

    /**
     * Posts a new comment for a lecture and returns the server's comment as JSON text. commentId
     * is only used to find the matching local Realm row, which is then overwritten with the
     * server's copy.
     */
    override suspend fun postComment(
        commentId: String?,
        lectureID: String?,
        commentContent: String?
    ): Result<String> {

        val application = SelvivoApplication.instance

        // A null lectureID is interpolated as the text "null" in the path.
        val url = ApiPaths.buildUrl(application, "lectures/$lectureID/comments")
        val commentClient = apiClient

        val rawResponse: ApiResponse = withContext(Dispatchers.IO) {

            // When the feature check fails, no request is sent; the resulting Error with code -1
            // later becomes the generic "Server not accessible" failure.
            if (!ApiClient.isFeatureEnabled()) {
                return@withContext ApiResponse.Error(
                    code = -1,
                    data = null,
                    exception = NoConnection()
                )
            }

            try {

                val result = commentClient.getHttpClient()
                    .post {

                        url(url)
                        contentType(ContentType.Application.Json)
                        accept(ContentType.Application.Json)

                        // commentContent is sent unchanged while the header declares JSON, so the
                        // caller passes text that is already serialized JSON.
                        setBody(commentContent)
                    }

                val code = result.status.value

                // 401 and 593 are matched before the ranges because both also fall inside 300..599
                // and would otherwise be treated as plain errors.
                when (code) {

                    401 -> {
                        // The event goes out before the Error is returned, so listeners react even
                        // though this method also reports the failure.
                        EventBus.getDefault().post(UnauthorizedEvent())

                        ApiResponse.Error(
                            code = code,
                            data = result.bodyAsText(),
                            exception = Exception("Client Unauthorized: HTTP 401")
                        )
                    }

                    // 593 is the backend's maintenance signal
                    593 -> {
                        EventBus.getDefault()
                            .post(MaintenanceModeActivity)

                        ApiResponse.Error(
                            code = code,
                            data = result.bodyAsText(),
                            exception = Exception("Maintenance: HTTP 593")
                        )
                    }

                    in 200..299 -> {

                        // A 204 with an empty body becomes Success with null data and is not
                        // decoded; a 204 that does carry a body falls through to the normal
                        // decode.
                        if (code == 204) {
                            val body = result.bodyAsText()
                            if (body.isEmpty()) {
                                return@withContext ApiResponse.Success(code, null)
                            }
                        }

                        ApiResponse.Success(
                            code = code,
                            data = result.body<String>()
                        )
                    }

                    in 300..599 -> {

                        // Any other 3xx to 5xx status keeps the response text both as data and as
                        // the exception message.
                        val error = result.bodyAsText()

                        ApiResponse.Error(
                            code = code,
                            data = error,
                            exception = Exception(error)
                        )
                    }

                    else -> {
                        // Statuses outside 200..599, such as 1xx, are reported with code -1
                        // instead of the real status.
                        ApiResponse.Error(
                            code = -1,
                            data = null,
                            exception = Exception("Unknown error")
                        )
                    }
                }

            } catch (e: Exception) {
                // Exceptions from sending the request or reading the body are converted by
                // ApiClient.createErrorResponse instead of propagating.
                ApiClient.createErrorResponse(e)
            }
        }

        // Only exactly 200 with a String body passes. For example, a 201 or a 204 becomes Success
        // but still fails this check and returns "Server not accessible".
        if (rawResponse !is ApiResponse.Success<*> ||
            rawResponse.code != 200 ||
            rawResponse.data !is String
        ) {

            // Only an Error carrying 401 maps to Unauthorized; every other outcome, including the
            // -1 from the feature check, gets the generic exception.
            val error =
                if ((rawResponse as? ApiResponse.Error)?.code == 401)
                    Unauthorized()
                else
                    Exception("Server not accessible")

            return Result.failure(error)
        }

        // The body must be a JSON object; its "comment" member holds the stored comment.
        val jsonObject = JSONObject(
            rawResponse.data
        )

        if (!jsonObject.has("comment")) {
            return Result.failure(Exception("Error adding Comment"))
        }

        // toString re-serializes the nested value to JSON text, which is both the Gson input and
        // the value this method returns.
        val comment = jsonObject.get("comment").toString()

        val gson = Gson()
        val serverComment = gson.fromJson(comment, Comment::class.java)

        // executeTransaction resumes the continuation from its first lambda, so execution
        // continues only after the write block has run.
        suspendCancellableCoroutine<Unit> { continuation ->

            realmExecutor.executeTransaction(
                {
                    continuation.resume(Unit)
                },
                { transaction ->

                    val existingComment: Comment? = transaction.where(Comment::class.java)
                        .equalTo("id", commentId)
                        .findFirst()

                    // The row is looked up by "id" with commentId. A match takes the server
                    // fields; otherwise the server comment itself is inserted. copyToRealmOrUpdate
                    // replaces any row with the same primary key.
                    if (existingComment != null) {
                        existingComment.update(serverComment)
                        transaction.copyToRealmOrUpdate(existingComment)
                    } else {
                        serverComment.update(serverComment)
                        transaction.copyToRealmOrUpdate(serverComment)
                    }
                }
            )
        }

        return Result.success(comment)
    }

    /**
     * Deletes the comment on the server and then removes the local row with the same uid.
     */
    override suspend fun deleteComment(commentUid: Int): Result<Unit> {

        val application = SelvivoApplication.instance

        val url = ApiPaths.buildUrl(application, "comments/$commentUid")

        val client = apiClient


        val response: ApiResponse = withContext(Dispatchers.IO) {

            if (!ApiClient.isFeatureEnabled()) {
                return@withContext ApiResponse.Error(
                    code = -1,
                    data = null,
                    exception = NoConnection()
                )
            }

            try {

                // DELETE carries no body; only the uid in the path identifies the comment.
                val httpResponse = client.getHttpClient()
                    .delete {

                        url(url)
                        contentType(ContentType.Application.Json)
                        accept(ContentType.Application.Json)
                    }

                val code = httpResponse.status.value

                when (code) {

                    401 -> {

                        EventBus.getDefault().post(UnauthorizedEvent())

                        ApiResponse.Error(
                            code = code,
                            data = httpResponse.bodyAsText(),
                            exception = Exception("Client Unauthorized: HTTP 401")
                        )
                    }

                    // 593 is the backend's maintenance signal
                    593 -> {

                        EventBus.getDefault()
                            .post(MaintenanceModeActivity)

                        ApiResponse.Error(
                            code = code,
                            data = httpResponse.bodyAsText(),
                            exception = Exception("Maintenance: HTTP 593")
                        )
                    }

                    in 200..299 -> {

                        if (code == 204) {
                            val body = httpResponse.bodyAsText()
                            if (body.isEmpty()) {
                                return@withContext ApiResponse.Success(code, null)
                            }
                        }

                        // The Unit payload is never read, because the caller checks only whether
                        // the result is Success.
                        ApiResponse.Success(
                            code = code,
                            data = httpResponse.body<Unit>()
                        )
                    }

                    in 300..599 -> {

                        val error = httpResponse.bodyAsText()

                        ApiResponse.Error(
                            code = code,
                            data = error,
                            exception = Exception(error)
                        )
                    }

                    else -> {
                        ApiResponse.Error(
                            code = -1,
                            data = null,
                            exception = Exception("Unknown error")
                        )
                    }
                }

            } catch (e: Exception) {
                ApiClient.createErrorResponse(e)
            }
        }

        // Unlike postComment, any Success counts here, including a 204 with an empty body and null
        // data.
        return if (response !is ApiResponse.Success<*>) {

            // A 401 becomes Unauthorized; every other non-success outcome becomes "Server not
            // accessible".
            val error =
                if ((response as ApiResponse.Error).code == 401)
                    Unauthorized()
                else
                    Exception("Server not accessible")

            Result.failure(error)

        } else {

            // The local row is removed only after the server confirms the delete, and the method
            // waits for the transaction's completion callback.
            suspendCancellableCoroutine<Unit> { continuation ->

                realmExecutor.executeTransaction(
                    {
                        continuation.resume(Unit)
                    },
                    { transaction ->

                        val comment: Comment? = transaction.where(Comment::class.java)
                            .equalTo("uid", commentUid)
                            .findFirst()

                        // With ?. a missing local row is a no-op, and the method still returns
                        // success.
                        comment?.deleteFromRealm()
                    }
                )
            }

            Result.success(Unit)
        }
    }

    /**
     * Posts content for a comment uid and returns the server's comment as JSON text. On 404 or 405
     * it marks the local row as synchronized; otherwise it stores the server's copy.
     */
    override suspend fun reportComment(
        commentUid: Int,
        content: String?
    ): Result<String?> {

        val application = SelvivoApplication.instance

        val url = ApiPaths.buildUrl(application, "comments/$commentUid")
        val commentContentJson = JSONObject()
        // In org.json, putting a null value removes the key, so null content sends the body {}.
        commentContentJson.put("content", content)

        val client = apiClient

        val rawResponse: ApiResponse = withContext(Dispatchers.IO) {

            if (!ApiClient.isFeatureEnabled()) {
                return@withContext ApiResponse.Error(
                    code = -1,
                    data = null,
                    exception = NoConnection()
                )
            }

            try {

                val httpResponse = client.getHttpClient()
                    .post {

                        url(url)
                        contentType(ContentType.Application.Json)
                        accept(ContentType.Application.Json)

                        setBody(commentContentJson.toString())
                    }

                val code = httpResponse.status.value

                when (code) {

                    401 -> {

                        EventBus.getDefault().post(UnauthorizedEvent())

                        ApiResponse.Error(
                            code = code,
                            data = httpResponse.bodyAsText(),
                            exception = Exception("Client Unauthorized: HTTP 401")
                        )
                    }

                    // 593 is the backend's maintenance signal
                    593 -> {

                        EventBus.getDefault()
                            .post(MaintenanceModeActivity)

                        ApiResponse.Error(
                            code = code,
                            data = httpResponse.bodyAsText(),
                            exception = Exception("Maintenance: HTTP 593")
                        )
                    }

                    in 200..299 -> {

                        if (code == 204) {
                            val body = httpResponse.bodyAsText()
                            if (body.isEmpty()) {
                                return@withContext ApiResponse.Success(code, null)
                            }
                        }

                        ApiResponse.Success(
                            code = code,
                            data = httpResponse.body<String>()
                        )
                    }

                    in 300..599 -> {

                        val error = httpResponse.bodyAsText()

                        ApiResponse.Error(
                            code = code,
                            data = error,
                            exception = Exception(error)
                        )
                    }

                    else -> {
                        ApiResponse.Error(
                            code = -1,
                            data = null,
                            exception = Exception("Unknown error")
                        )
                    }
                }

            } catch (e: Exception) {
                ApiClient.createErrorResponse(e)
            }
        }

        // A 401 returns before any Realm access, so the local row stays untouched.
        if (rawResponse is ApiResponse.Error && rawResponse.code == 401) {
            return Result.failure(Unauthorized())
        }

        // Here the completion lambda is empty, and the continuation is resumed inside the write
        // block, carrying out either the comment JSON or null.
        val comment: String? = suspendCancellableCoroutine { continuation ->
            realmExecutor.executeTransaction(
                {},
                { transaction ->

                    val comment: Comment? = transaction.where(Comment::class.java)
                        .equalTo("uid", commentUid)
                        .findFirst()

                    // Success needs String data. A 204 with an empty body has null data, so it
                    // takes the else path and ends as a failure.
                    if (rawResponse is ApiResponse.Success<*> &&
                        rawResponse.data is String) {

                        // As in postComment, the "comment" member is re-serialized to JSON text
                        // before Gson parses it.
                        val commentRes = JSONObject(
                            rawResponse.data
                        ).get("comment").toString()

                        val gson = Gson()
                        val commentObj2 = gson.fromJson(commentRes, Comment::class.java)

                        if (comment != null) {
                            comment.update(commentObj2)
                            transaction.copyToRealmOrUpdate(comment)
                        } else {
                            commentObj2.update(commentObj2)
                            transaction.copyToRealmOrUpdate(commentObj2)
                        }

                        continuation.resume(commentRes)

                    } else {

                        if (rawResponse is ApiResponse.Error) {

                            val httpStatus = rawResponse.code

                            // the comment is gone or not editable on the server; stop re-syncing it
                            if (httpStatus in 404..405 && comment != null) {

                                // This runs only when a local row exists; any other error status
                                // leaves the row unchanged.
                                comment.setSynchronized(true)
                                transaction.copyToRealmOrUpdate(comment)
                            }
                        }

                        // Null signals failure to the caller below, whatever the error was.
                        continuation.resume(null)
                    }
                }
            )
        }

        // A null or empty result becomes "Error editing Comment". For example, a 500 response
        // gives Error(500), reaches the else branch and resumes null, which leads here to failure.
        return if (comment == null || comment.isEmpty()) {
            Result.failure(Exception("Error editing Comment"))
        } else {
            Result.success(comment)
        }
    }
}
