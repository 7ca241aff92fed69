/*
 * Fetches lecture content and related data from the backend over a Ktor HTTP client, and keeps a
 * local copy of it in Realm through the `preferences` wrapper. Most suspend methods follow one
 * path. They build a URL with ApiPaths, switch to Dispatchers.IO and send the request. They map
 * the HTTP status to an ApiResult Success or Error, posting UnauthorizedEvent for 401 and
 * MaintenanceModeActivity for 593 on the EventBus. Back on the caller's context, they parse the
 * JSON with org.json and Gson and replace the stored rows in an executeTransaction whose success
 * callback resumes a suspended coroutine. Some reads fall back to Realm when offline or on error.
 * The plain fields cachedVersion, reqCounter and pageSize carry state from one call to the next on
 * the same instance.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.selvivo.android.app.api.ApiPaths
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult as ApiResponse
import de.selvivo.android.app.core.repository.progress.ProgressRepository
import de.selvivo.android.app.presentation.videolecture.transcript.TranscriptParser
import de.selvivo.android.RealmQueries
import de.selvivo.android.model.Assignment
import de.selvivo.android.model.Comment
import de.selvivo.android.model.LearnMaterial
import de.selvivo.android.model.LearningObjective
import de.selvivo.android.model.Note
import de.selvivo.android.model.TopicReview
import helper.CountLog
import io.realm.Realm
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import util.MessageLog
import kotlinx.coroutines.future.future
import de.selvivo.android.model.Lecture
import transcript.Transcript
import com.google.gson.JsonSyntaxException
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.model.ResumeLecture
import apievents.UnauthorizedEvent
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import de.selvivo.android.service.response.ResponseStatusCode
import java.net.HttpURLConnection
import java.util.Locale
import de.selvivo.android.model.Question
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import android.text.TextUtils
import de.selvivo.android.app.api.ApiResult
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import org.greenrobot.eventbus.EventBus
import app.core.ErrorMapper
import io.ktor.client.request.url
import de.selvivo.android.model.ReportMistakeItem
import io.ktor.client.request.post
import de.selvivo.android.dao.model.courses.Item
import de.selvivo.android.config.sync.SyncManager
import de.selvivo.android.model.Course
import java.util.Date
import kotlin.Result
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import kotlinx.coroutines.launch
import de.selvivo.android.app.api.error.Unauthorized
import de.selvivo.android.model.LearnProgress

/**
 * Log tag used only by the error logging in getLectureResources; every other method logs under TAG
 * or the literal class name.
 */
private const val CLASS_NAME = "LectureRepositoryImpl"

/**
 * Implements LectureRepository. transcriptRepository turns transcript text into Transcript
 * objects, preferences is the Realm wrapper that every query and transaction goes through, and
 * progressRepository receives the recent-lecture items. The first three are internal, and several
 * helper objects below are handed this instance.
 */
class LectureRepositoryImpl(
    internal val transcriptRepository: TranscriptParser,
    internal val apiClient: ApiClient,
    internal val preferences: RealmQueries,
    private val progressRepository: ProgressRepository
) : LectureRepository {

    /**
     * Poll counter for observeLectureStatus, where -1 means no poll is in progress. Each parsed
     * status response raises it by one, and every finishing branch sets it back to -1 except a
     * non-200 success or an Error result.
     */
    private var cachedVersion = -1
    /**
     * Count at which onRequestDone wraps reqCounter back to 0. resetMaxRequests is the only shown
     * code that writes it, and it writes the same 7 it starts with.
     */
    private var maxRequests = 7
    /**
     * Running count of finished requests, raised and wrapped only in onRequestDone.
     */
    private var reqCounter = 0
    /**
     * Despite its name, updateLecture treats this as the playback second at which progress was
     * last saved. getLectureByUrl resets it to 0 each time a lecture is opened through it.
     */
    private var pageSize: Int = 0
    private var retryCount: Int = 0
    private var retryCount2: Int = 0
    /**
     * Scope bound to the main dispatcher, used by observeLecture to launch its local lookup.
     */
    internal val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Upper bound for cachedVersion in observeLectureStatus. Once the counter reaches it while the
     * server is still processing, polling stops and the empty handler runs.
     */
    private val maxRetries = 3

    /**
     * Loads the assignment of the lecture with this numeric id and stores it, replacing every
     * stored Assignment row whose lectureId equals the id. Failures are only logged, so the caller
     * cannot tell success from failure.
     */
    internal suspend fun getLectureAssignments(context: Context, id: Int) {
        Log.d(TAG, "Action get lecture assignments")
        val url = ApiPaths.buildUrl(context, "assignment/content/lecture/$id")
        Log.d(TAG, "API url : $url")
        // The network call runs on Dispatchers.IO, and the result is handled back on the caller's
        // dispatcher.
        val result = withContext(Dispatchers.IO) { getLectureAssignmentsResponse(url) }
        // A Success whose data is null falls to the else branch. There the safe cast to Error
        // yields null, so the log line carries a null message.
        if (result is ApiResponse.Success<*> && result.data != null) {
            insertOrReplaceLectureAssignments(id, result.data as Assignment)
        } else {
            MessageLog.logMessage(
                "Error getting course assignments content: ",
                (result as? ApiResponse.Error)?.exception?.localizedMessage,
                TAG
            )
        }
    }

    /**
     * Loads the learning objectives of a lecture as raw JSON text, reads its "items" array and
     * replaces the stored objectives for that lecture id. Unlike getLectureAssignments, the body
     * stays a String and is parsed here instead of by the HTTP client.
     */
    internal suspend fun getLearningObjectives(context: Context, id: Int) {
        Log.d(TAG, "Action get lecture learning objectives")
        val url = ApiPaths.buildUrl(context, "lecture/$id/learning-objectives")
        Log.d(TAG, "API url : $url")
        val result = withContext(Dispatchers.IO) { fetchLearningObjectives(url) }
        // Both an Error and a Success without data end here. Nothing is stored, and the rows
        // already in Realm stay as they are.
        if (result !is ApiResponse.Success<*> || result.data == null) {
            MessageLog.logMessage(
                "Error getting learning objectives content: ",
                (result as? ApiResponse.Error)?.exception?.localizedMessage,
                TAG
            )
            return
        }
        try {
            // A body that is not a JSON object throws JSONException, which is caught below. A body
            // without an "items" key stores nothing and keeps the existing rows.
            val rep = JSONObject(result.data as String)
            if (rep.has("items")) {
                // The anonymous TypeToken subclass keeps the List element type, which generic
                // erasure would otherwise lose, so Gson builds LearningObjective instances.
                val listType = object : TypeToken<List<LearningObjective?>?>(){}.type
                val learningObjectives = Gson().fromJson<List<LearningObjective>>(rep.get("items").toString(), listType)
                // If "items" is JSON null, its toString() is "null" and Gson returns null for it,
                // so this check skips storing instead of wiping the stored rows.
                if (learningObjectives != null) {
                    insertOrReplaceLearningObjectives(this, id, learningObjectives)
                }
            }
        } catch (e: JSONException) {
            // Only JSONException is caught here. A JsonSyntaxException raised by Gson for a
            // malformed items array reaches the caller.
            Log.e(TAG, e.localizedMessage, e)
        }
    }

    // Locally created assignments get negative ids below the smallest stored one.
    internal fun getNextAssignmentId(realm: Realm): Int {
        return try {
            // Realm's min returns null when the Assignment table has no rows, which is the case
            // the else branch handles.
            val minId = realm.where(Assignment::class.java).min("id")
            // Worked numbers: smallest stored id 5 gives max(0-based floor) 0 - 1 = -1, smallest
            // id -3 gives -4, and an empty table gives 0. Positive ids therefore never lower the
            // next local id below -1.
            if (minId != null) {
                (if (minId.toInt() > 0) 0 else minId).toInt() - 1
            } else {
                // With no stored assignments this returns 0 and not a negative number, so the
                // first local id is 0.
                0
            }
        } catch (e: ArrayIndexOutOfBoundsException) {
            -1
        }
    }

    // Counts finished requests and starts over once all expected requests are done.
    internal fun onRequestDone() {
        // Pre-increment, so the logged value is the count including this request. The first call
        // logs 1.
        CountLog.logCount(++reqCounter, "New cnt ", "request_done")
        // With maxRequests at 7, the seventh call logs 7 and sets the counter back to 0, so the
        // eighth call logs 1 again.
        if (reqCounter == maxRequests) {
            reqCounter = 0
        }
    }

    /**
     * Sets the wrap point back to its starting value of 7 without touching reqCounter.
     */
    internal fun resetMaxRequests() {
        maxRequests = 7
    }

    /**
     * Replaces every Assignment stored for lectureId with the single given assignment, in one
     * Realm transaction started from Dispatchers.Main. The coroutine resumes only through the
     * transaction's success callback, so the caller continues after the write has committed.
     */
    private suspend fun insertOrReplaceLectureAssignments(lectureId: Int, assignment: Assignment) {
        withContext(Dispatchers.Main) {
            suspendCancellableCoroutine<Unit> { continuation ->
                preferences.executeTransaction({ continuation.resume(Unit) }) { realm: Realm ->
                    realm.where(Assignment::class.java).equalTo("lectureId", lectureId).findAll().deleteAllFromRealm()
                    // Delete and insert share one transaction, so the lecture's assignments are
                    // never seen half replaced.
                    realm.insertOrUpdate(assignment)
                }
            }
        }
    }

    /**
     * Same delete-then-insert pattern as the assignment helper. Every LearningObjective row with
     * this lectureId is removed before the new list is written, so objectives missing from the new
     * list disappear locally.
     */
    private suspend fun insertOrReplaceLearningObjectives(lectureId: Int, learningObjectives: List<LearningObjective>) {
        withContext(Dispatchers.Main) {
            suspendCancellableCoroutine<Unit> { continuation ->
                preferences.executeTransaction({ continuation.resume(Unit) }) { realm: Realm ->
                    realm.where(LearningObjective::class.java).equalTo("lectureId", lectureId).findAll().deleteAllFromRealm()
                    realm.insertOrUpdate(learningObjectives)
                }
            }
        }
    }

    /**
     * Replaces the notes stored for a lecture uid. A null list still deletes every stored note for
     * that uid and inserts nothing, and null entries inside the list are dropped before insertion.
     */
    private suspend fun insertOrReplaceNotes(notes: List<Note?>?, uid: String?) {
        withContext(Dispatchers.Main) {
            suspendCancellableCoroutine<Unit> { continuation ->
                preferences.executeTransaction({ continuation.resume(Unit) }) { realm: Realm ->
                    realm.where(Note::class.java).equalTo("lectureUid", uid).findAll().deleteAllFromRealm()
                    // filterNotNull is needed because insertOrUpdate takes a collection of
                    // non-null Realm objects. With [noteA, null], only noteA is written.
                    notes?.let { realm.insertOrUpdate(it.filterNotNull()) }
                }
            }
        }
    }

    /**
     * Replaces the comments stored for a lecture uid. A null list clears them. Unlike the note and
     * material helpers, the list is passed on without filtering out null entries.
     */
    private suspend fun insertOrReplaceComments(comments: List<Comment>?, uid: String) {
        withContext(Dispatchers.Main) {
            suspendCancellableCoroutine<Unit> { continuation ->
                preferences.executeTransaction({ continuation.resume(Unit) }) { realm: Realm ->
                    realm.where(Comment::class.java).equalTo("lectureUid", uid).findAll().deleteAllFromRealm()
                    comments?.let { realm.insertOrUpdate(it) }
                }
            }
        }
    }

    /**
     * Replaces the learning materials stored for a lecture uid. A null list clears them, and null
     * entries are dropped.
     */
    private suspend fun insertOrReplaceLearningMaterials(learnMaterials: List<LearnMaterial?>?, uid: String) {
        withContext(Dispatchers.Main) {
            suspendCancellableCoroutine<Unit> { continuation ->
                preferences.executeTransaction({ continuation.resume(Unit) }) { realm: Realm ->
                    realm.where(LearnMaterial::class.java).equalTo("lectureUid", uid).findAll().deleteAllFromRealm()
                    learnMaterials?.let { realm.insertOrUpdate(it.filterNotNull()) }
                }
            }
        }
    }

    /**
     * Removes the topic reviews that match both lessonId and topicId, then writes the new non-null
     * ones. Rows that share only one of the two keys are kept.
     */
    private suspend fun insertOrReplaceTopicReviews(topicId: String, topicReviews: List<TopicReview?>?, lessonId: String) {
        withContext(Dispatchers.Main) {
            suspendCancellableCoroutine<Unit> { continuation ->
                preferences.executeTransaction({ continuation.resume(Unit) }) { realm: Realm ->
                    realm.where(TopicReview::class.java)
                        .equalTo("lessonId", lessonId)
                        .equalTo("topicId", topicId)
                        .findAll()
                        .deleteAllFromRealm()
                    topicReviews?.let { realm.insertOrUpdate(it.filterNotNull()) }
                }
            }
        }
    }

    /**
     * Reads transcripts from the stored Lecture with this uId instead of the network.
     * searchLectures uses it offline and after a failed request.
     */
    suspend fun getTranscriptCache(
        uId: String?,
        languageCode: String?
    ): Result<List<Transcript>> {
        Log.d("LectureRepositoryImpl", "Action get transcript cache for lecture with UID $uId")
        return try {
            val list = ArrayList<Transcript>()
            // The value the continuation is resumed with is not used. CaptionUriLookup receives
            // the list and the continuation, so what it adds to the list before resuming is what
            // this method returns.
            suspendCancellableCoroutine { cont -> 
                val lecture = preferences.where2(Lecture::class.java).equalTo("uId", uId)
                val listener = CaptionUriLookup(languageCode, this@LectureRepositoryImpl, list, cont)
                preferences.findFirstAsyncWithListener(lecture, false, listener)
            }
            // Any exception from the lookup, including one thrown while suspended, becomes
            // Result.failure instead of reaching the caller.
            Result.success(list)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Polls a DLMS download status URL in a GlobalScope future and reports to completionHandler on
     * the main dispatcher. The handler receives a success, failure or empty outcome through the
     * DownloadDlms handler objects. The function returns at once, and its outcome arrives later
     * through the handler.
     */
    override fun observeLectureStatus(downloadUrl: String, completionHandler: (String?) -> Unit) {
        GlobalScope.future(block = {
            val result = withContext(Dispatchers.IO) { DownloadDlmsResultFetcher(this@LectureRepositoryImpl, downloadUrl)(this) }
            when (result) {
                is ApiResponse.Success<*> -> {
                    // A success with any code other than 200, like an Error result, ends the poll
                    // without calling the handler and without resetting cachedVersion.
                    if (result.code != 200) return@future
                    val dlmsBodyString = result.data as? String ?: return@future
                    try {
                        val responseObject = JSONObject(dlmsBodyString)
                        // Counts this poll. Starting from -1, the first response makes it 0. While
                        // the server is still processing, polls at counts 0, 1 and 2 ask again,
                        // and the fourth poll reaches 3 and gives up, so at most four requests are
                        // made.
                        cachedVersion += 1
                        // Success needs "hasError" present and false, plus a "progress" field
                        // equal to 100. A response with progress 99 and no error falls through to
                        // the retry check.
                        if (responseObject.has("hasError") && !responseObject.getBoolean("hasError") && responseObject.has("progress")) {
                            val progress = responseObject.getInt("progress")
                            if (progress == 100) {
                                cachedVersion = -1
                                Log.d(
                                    "LectureRepositoryImpl",
                                    "Download dlms " + responseObject.getString("url")
                                )
                                withContext(Dispatchers.Main) {
                                    // The handler gets the whole response object, which includes
                                    // the "url" field logged just above.
                                    DownloadDlmsSuccessHandler(
                                        completionHandler,
                                        responseObject
                                    )(this)
                                }
                                return@future
                            }
                        }
                        // A reported error ends polling at once, whatever the progress value.
                        if (responseObject.has("hasError") && responseObject.getBoolean("hasError")) {
                            cachedVersion = -1
                            withContext(Dispatchers.Main) { DownloadDlmsFailureHandler(completionHandler)(this) }
                            return@future
                        }
                        // Still processing: ask again until the request limit is reached.
                        if (cachedVersion < maxRetries) {
                            // A new future starts immediately, with no delay between polls. The
                            // current future ends here, and cachedVersion carries the count into
                            // the next poll.
                            observeLectureStatus(downloadUrl, completionHandler)
                        } else {
                            // The retry budget is spent while the server still reports no result.
                            // The counter is cleared so a later call starts from -1 again.
                            cachedVersion = -1
                            withContext(Dispatchers.Main) {
                                DownloadDlmsEmptyHandler(
                                    completionHandler
                                )(this)
                            }
                        }
                    } catch (e: JSONException) {
                        // An unparseable body ends polling without calling any handler, so the
                        // caller gets no outcome for this download.
                        cachedVersion = -1
                        Log.e("LectureRepositoryImpl", "", e)
                    }
                }
                is ApiResponse.Error -> Unit
            }
        })
    }

    /**
     * Despite the name, this downloads a subtitle file from url and hands it to SubtitleFileSaver,
     * together with the lecture ids and the language code. completionHandler then receives, on the
     * main dispatcher, the string the saver left in the reference, or an empty string on any
     * failure.
     */
    override fun observeLectureProgress(
        url: String?,
        UId: String?,
        lectureUID: String?,
        languageCode: String?,
        completionHandler: ((String) -> Unit)?
    ) {
        GlobalScope.future(block = {
            val result = withContext(Dispatchers.IO) { SubtitlesFetcher(this@LectureRepositoryImpl, url.toString()).fetch() }
            val subtitle = if (result is ApiResponse.Success<*> && result.code == 200) {
                withContext(Dispatchers.IO) {
                    // Ref.ObjectRef acts as an out parameter that SubtitleFileSaver fills. A null
                    // element becomes "".
                    Ref.ObjectRef<String?>().also { SubtitleFileSaver(result, UId, lectureUID, it, languageCode)() }.element ?: ""
                }
            } else {
                val error = result as? ApiResponse.Error
                Log.d(
                    "LectureRepositoryImpl",
                    "Error executing API Call: " + error?.code,
                    error?.exception
                )
                ""
            }
            withContext(Dispatchers.Main) {
                // With a null handler the download and save still run, and only the notification
                // is skipped.
                completionHandler?.invoke(subtitle)
            }
        })
    }

    /**
     * Returns the last watched position for the given uid and stores it. Offline, nothing is
     * requested, and the stored value is looked up through insertOrReplaceResumeLecture with null.
     * Every other failure returns null.
     */
    override suspend fun getLectureDetail(uid: String): ResumeLecture? {
        var resumeLecture: ResumeLecture? = null

        // Offline: fall back to the locally stored position
        if (!SelvivoApplication.instance.isConnected()) {
            return insertOrReplaceResumeLecture(uid, null)
        }

        val url = ApiPaths.buildUrl(SelvivoApplication.instance,
            ApiPaths.format("course/%s/last-position.json", uid))

        val result = withContext(Dispatchers.IO) {
            val client = apiClient
            // When ApiClient reports the feature disabled, no request is sent and the result is an
            // Error with code -1 and NoConnection.
            if (!ApiClient.isFeatureEnabled()) {
                return@withContext ApiResponse.Error(-1, null, NoConnection())
            }

            try {
                val response = client.getHttpClient().get(url) {
                    contentType(ContentType.Application.Json)
                    accept(ContentType.Application.Json)
                    // Some endpoints expect the LUD header
                    if (ApiClient.unauthenticatedEndpoints.contains(url.substringAfterLast("/"))) {
                        header("LUD", client.getDeviceFingerprintManager().fingerprint)
                    }
                }
                val status = response.status.value
                // The status is mapped in a fixed order: 401 first, then 593, then 2xx, then 3xx
                // to 5xx. Anything outside these ranges becomes an Error with code -1.
                when (status) {
                    HttpStatusCode.Unauthorized.value -> {
                        EventBus.getDefault().post(UnauthorizedEvent())
                        ApiResponse.Error(status, response.bodyAsText(Charsets.UTF_8), Exception("Client Unauthorized: HTTP 401"))
                    }

                    593 -> {
                        // Posts MaintenanceModeActivity on the EventBus so subscribers can react
                        // to the 593 status, and still returns an Error.
                        EventBus.getDefault().post(MaintenanceModeActivity)
                        ApiResponse.Error(status, response.bodyAsText(Charsets.UTF_8), Exception("Maintenance: HTTP 593"))
                    }

                    in 200..299 -> {
                        // An empty 204 carries no body
                        if (status == 204 && response.bodyAsText(Charsets.UTF_8).isEmpty()) {
                            ApiResponse.Success(status, null)
                        } else {
                            // The body is read as a String here and parsed as JSON further down,
                            // not decoded by the HTTP client.
                            ApiResponse.Success(status, response.body<String>())
                        }
                    }

                    in 300..599 -> {
                        // Handle error responses (3xx to 5xx)
                        val body = response.bodyAsText(Charsets.UTF_8)
                        // The error body doubles as the exception message, so callers logging the
                        // exception see the server's text.
                        ApiResponse.Error(status, body, Exception(body))
                    }

                    else -> {
                        // Handle unknown status codes
                        ApiResponse.Error(-1, null, Exception("Unknown error"))
                    }
                }
            } catch (exception: Exception) {
                // Network and decoding exceptions are turned into an ApiResult by
                // ApiClient.createErrorResponse and are not rethrown.
                ApiClient.createErrorResponse(exception)
            }
        }

        // Only a 200 counts. A 201, or a 204 with an empty body, is logged as a failure and
        // returns null. For example, a 204 logs "HTTP 204".
        if (result !is ApiResponse.Success<*> || result.code != HttpStatusCode.OK.value) {
            val code = when (result) {
                is ApiResponse.Error -> result.code
                is ApiResponse.Success<*> -> result.code
                else -> null
            }
            Log.e("LectureRepositoryImpl", "Can not execute the API Call: HTTP $code")
            return resumeLecture
        }

        try {
            // A 200 whose data is not a String returns null without logging.
            val data = result.data as? String ?: return resumeLecture

            val json = JSONObject(data)

            // Both "uid" and "lastPosition" must be present, or there is nothing to store.
            if (!json.has("uid") || !json.has("lastPosition")) {
                return resumeLecture
            }

            // getJSONObject throws if lastPosition is not an object, for example null or a number,
            // and the generic catch below turns that into a null return.
            val lastPosition = json.getJSONObject("lastPosition")
            val courseUid = json.getString("uid")

            // An empty object {} means the server has no saved position, so nothing is stored or
            // returned.
            if (lastPosition.length() == 0) {
                return resumeLecture
            }

            resumeLecture = Gson().fromJson(lastPosition.toString(),
                ResumeLecture::class.java)
            if (resumeLecture == null) {
                return resumeLecture
            }

            // The position is stored under the uid from the response body, not the uid argument,
            // and the stored result is what the caller receives.
            return insertOrReplaceResumeLecture(courseUid, resumeLecture)

        } catch (ex: JsonSyntaxException) {
            Log.e("LectureRepositoryImpl", "Can not parse the JSON response.", ex)
            return resumeLecture
        } catch (ex: Exception) {
            Log.e("LectureRepositoryImpl", "An error occur.", ex)
            return resumeLecture
        }
    }

    /**
     * Fetches one lecture by numeric id and saves it in Realm, marked as in step with the server.
     * Failures come back as a Lecture carrying a ResponseStatusCode, or as null. The path
     * "lectures/<id>" is turned into a URL by ApiPaths.resolve, for example id 12 gives
     * "lectures/12".
     */
    override suspend fun getLecture(id: Int): Lecture? {
        val path = ApiPaths.format("lectures/%s", id.toString())
        val url = ApiPaths.resolve(
            SelvivoApplication.instance,
            path
        )

        val result = withContext(Dispatchers.IO) {
            val client = apiClient

            if (!ApiClient.isFeatureEnabled()) {
                return@withContext ApiResponse.Error(-1, null, NoConnection())
            }

            try {
                val httpClient = client.getHttpClient()
                val response = httpClient.get(url) {
                    contentType(ContentType.Application.Json)
                    accept(ContentType.Application.Json)
                    val endpoint = url.substringAfterLast("/")
                    if (ApiClient.unauthenticatedEndpoints.contains(endpoint)) {
                        header("LUD", client.getDeviceFingerprintManager().fingerprint)
                    }
                }

                val code = response.status.value
                if (code == 401) {
                    EventBus.getDefault().post(UnauthorizedEvent())
                    return@withContext ApiResponse.Error(code, response.bodyAsText(), Exception("Client Unauthorized: HTTP 401"))
                }

                if (code == 593) {
                    EventBus.getDefault().post(MaintenanceModeActivity)
                    return@withContext ApiResponse.Error(code, response.bodyAsText(), Exception("Maintenance: HTTP 593"))
                }

                if (code in 200..299) {
                    if (code == 204) {
                        val body = response.bodyAsText()
                        if (body.isEmpty()) {
                            return@withContext ApiResponse.Success(code, null)
                        }
                    }
                    // Unlike the String-based methods, the body is decoded straight into a Lecture
                    // by the HTTP client.
                    return@withContext ApiResponse.Success(code, response.body<Lecture>())
                }

                if (code >= 300 && code < 600) {
                    val body = response.bodyAsText()
                    return@withContext ApiResponse.Error(code, body, Exception(body))
                }

                return@withContext ApiResponse.Error(-1, null, Exception("Unknown error"))
            } catch (e: Exception) {
                return@withContext ApiClient.createErrorResponse(e)
            }
        }

        var lecture: Lecture? = null
        // Worked cases: a 204 success is not an Error, so the caller gets
        // Lecture(NO_CONTENT_ACCESSIBLE). An Error with 404 is logged and gives the same
        // placeholder. An Error with -1 (feature disabled or an exception) or 502 returns null.
        if (result !is ApiResponse.Success<*> || result.code != HttpURLConnection.HTTP_OK) {
            val error = result as? ApiResponse.Error ?: return Lecture(ResponseStatusCode.NO_CONTENT_ACCESSIBLE)
            val code = error.code
            // Only 401, 403, 404, 500 and 501 are treated as "content not accessible". Every other
            // error code yields null.
            if (code != 401 && code != 403 && code != 404 && code != 500 && code != 501) {
                return null
            }
            Log.e(TAG, String.format(Locale.US, "Lecture service error has occur. Code: %d. Lecture: %s Result: %s", error.code, id, error.data))
            lecture = Lecture(ResponseStatusCode.NO_CONTENT_ACCESSIBLE)
            return lecture
        }

        // A 200 whose data is not a Lecture also yields the NO_CONTENT_ACCESSIBLE placeholder
        // instead of null.
        lecture = result.data as? Lecture
        if (lecture == null) {
            lecture = Lecture(ResponseStatusCode.NO_CONTENT_ACCESSIBLE)
            return lecture
        }
        return try {
            var success = false
            // Suspends until the database transaction reports completion
            suspendCancellableCoroutine<Unit> { continuation ->
                preferences.executeTransaction(
                    {
                        // The second argument is the onCancellation handler. Null means nothing
                        // extra runs if the coroutine has been cancelled.
                        continuation.resume(Unit, null)
                    },
                    { realm ->
                        lecture?.markSynchronized()
                        // markSynchronized runs first, so the copied notes, comments and
                        // first-level replies are stored with isSynchronized set to true.
                        realm.copyToRealmOrUpdate(lecture)
                        // Set only after copyToRealmOrUpdate returns, so it stays false if the
                        // copy throws inside the transaction.
                        success = true
                    }
                )
            }

            if (success) {
                // The status code is set on the object that was passed to Realm, and that object
                // is returned to the caller.
                lecture?.setRequestStatusCode(ResponseStatusCode.CONTENT_ACCESSIBLE)
                lecture
            } else {
                Lecture(ResponseStatusCode.NO_CONTENT_ACCESSIBLE)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Can not process Lecture object", e)
            // A failure while saving is reported with the SERVER_ACCESS_BLOCKED code, so callers
            // can tell it apart from a missing or unreadable response.
            Lecture(ResponseStatusCode.NO_CONTENT_ACCESSIBLE_SERVER_ACCESS_BLOCKED)
        }
    }

    /**
     * Fetches the questions behind url and stores them through insertOrReplaceQuestions, keyed by
     * displayInfo with the emptyArray flag passed through. The parsed list is returned, or an
     * empty list on any failure.
     */
    override suspend fun getLectureMedia(
        url: String,
        displayInfo: String,
        emptyArray: Boolean
    ): List<Question> {
        val result = withContext(Dispatchers.IO) {
            val client = apiClient
            if (!ApiClient.isFeatureEnabled()) {
                return@withContext ApiResponse.Error(-1, null, NoConnection())
            }
            try {
                val httpClient = client.getHttpClient()
                // The request is built with an explicit HttpRequestBuilder and HttpStatement. It
                // carries the same content type, accept header and optional LUD header as the get
                // { } form used elsewhere.
                val builder = HttpRequestBuilder()
                builder.url(url)
                builder.contentType(ContentType.Application.Json)
                builder.accept(ContentType.Application.Json)
                // The LUD header is only sent to the endpoints the client lists for it
                if (ApiClient.unauthenticatedEndpoints.contains(url.substringAfterLast("/"))) {
                    builder.header("LUD", client.getDeviceFingerprintManager().fingerprint)
                }
                builder.method = HttpMethod.Get
                val response = HttpStatement(builder, httpClient).execute()

                if (response.status.value == 401) {
                    EventBus.getDefault().post(UnauthorizedEvent())
                    val code = response.status.value
                    val text = response.bodyAsText()
                    return@withContext ApiResponse.Error(code, text, Exception("Client Unauthorized: HTTP 401"))
                }
                if (response.status.value == 593) {
                    EventBus.getDefault().post(MaintenanceModeActivity)
                    val code = response.status.value
                    val text = response.bodyAsText()
                    return@withContext ApiResponse.Error(code, text, Exception("Maintenance: HTTP 593"))
                }
                val code = response.status.value
                if (code in 200 until 300) {
                    // An empty 204 response carries no data
                    if (code == 204 && response.bodyAsText().isEmpty()) {
                        return@withContext ApiResponse.Success(code, null)
                    }
                    return@withContext ApiResponse.Success(code, response.body<String>())
                }
                if (code !in 300 until 600) {
                    return@withContext ApiResponse.Error(-1, null, Exception("Unknown error"))
                }
                val text = response.bodyAsText()
                ApiResponse.Error(code, text, Exception(text))
            } catch (e: Exception) {
                ApiClient.createErrorResponse(e)
            }
        }

        // Only a 200 is parsed. Any other success code, and a 200 whose data is not a String,
        // falls through to the empty list at the end.
        if (result is ApiResponse.Success<*> && result.code == 200) {
            (result.data as? String)?.let {
                var medias = listOf<Question>()
                try {
                    val jsonObject = JSONObject(it)

                    // Questions may sit under data.questions, under a top-level "items", or both.
                    if (jsonObject.has("data") && jsonObject.getJSONObject("data").has("questions")) {
                        val mediaTypeToken = object : TypeToken<List<Question>>() {}.type
                        medias = Gson().fromJson<List<Question>>(
                            jsonObject.getJSONObject("data").get("questions").toString(),
                            mediaTypeToken
                        )

                        // An empty list is not stored, so the questions already saved for
                        // displayInfo are left alone.
                        if (medias.isNotEmpty()) {
                            insertOrReplaceQuestions(
                                displayInfo,
                                medias,
                                emptyArray
                            )
                        }
                    }

                    // If both keys are present, both lists are stored in turn, and the "items"
                    // list replaces the one returned. For example, 3 questions under data and 5
                    // under items store both and return the 5.
                    if (jsonObject.has("items")) {
                        val mediaTypeToken = object : TypeToken<List<Question>>() {}.type
                        medias = Gson().fromJson<List<Question>>(
                            jsonObject.get("items").toString(),
                            mediaTypeToken
                        )

                        if (medias.isNotEmpty()) {
                            insertOrReplaceQuestions(
                                displayInfo,
                                medias,
                                emptyArray
                            )
                        }
                    }
                    // A body with neither key returns the empty starting list.
                    return medias
                } catch (ex: JsonSyntaxException) {
                    Log.e(TAG, "Can not parse the JSON response", ex)
                    // If parsing fails after the first list was read, that list is returned even
                    // though the second part was not processed.
                    return medias
                } catch (ex: JSONException) {
                    Log.e(TAG, "Can not parse the JSON response", ex)
                    return medias
                }
            }
        } else if (result is ApiResponse.Error) {
            when (result.code) {
                HttpURLConnection.HTTP_UNAUTHORIZED -> EventBus.getDefault().post(UnauthorizedEvent())
                593 -> { EventBus.getDefault().post(MaintenanceModeActivity) }
                // Error codes 404, 500, 501 and 403 are only logged. Other codes such as 400 or -1
                // pass silently, and the caller sees only the empty list.
                HttpURLConnection.HTTP_NOT_FOUND,
                HttpURLConnection.HTTP_INTERNAL_ERROR,
                HttpURLConnection.HTTP_NOT_IMPLEMENTED,
                HttpURLConnection.HTTP_FORBIDDEN -> {
                    Log.e(
                        TAG,
                        String.format(
                            Locale.US,
                            "Lecture service error has occur. Code: %d. Result: %s",
                            result.code, result.data
                        )
                    )
                }
            }
        }
        return emptyList()
    }

    /**
     * Despite its name, this sends a PUT to track/open/lecture/<id> whose JSON body carries the
     * path "/lecture/c/<id>". For lectureId "42" the body is {"path":"/lecture/c/42"}, and a null
     * id becomes "null" in both the URL and the path.
     */
    override suspend fun deleteLecture(lectureId: String?) {
        val endpoint = "track/open/lecture/$lectureId"
        val url = ApiPaths.buildUrl(SelvivoApplication.instance, endpoint)
        Log.d("LectureRepositoryImpl", "PUT Action track open lecture API url : $url")
        val body: JSONObject = JSONObject().apply { put("path", "$LECTURE_ID_KEY$lectureId") }
        // The ApiResult built inside this block is not used after it returns, so the caller learns
        // nothing about success. The 401 and 593 events are still posted.
        withContext(Dispatchers.IO) {
            val client = apiClient
            val json = body.toString()
            if (!ApiClient.isFeatureEnabled()) {
                return@withContext ApiResult.Error(-1, null, NoConnection())
            }
            try {
                val response = client.getHttpClient().put(url) {
                    contentType(ContentType.Application.Json)
                    accept(ContentType.Application.Json)
                    setBody(json)
                }
                if (response.status.value == 401) {
                    EventBus.getDefault().post(UnauthorizedEvent())
                    val code = response.status.value
                    val text = response.bodyAsText()
                    ApiResult.Error(code, text, Exception("Client Unauthorized: HTTP 401"))
                } else if (response.status.value == 593) {
                    EventBus.getDefault().post(MaintenanceModeActivity)
                    val code = response.status.value
                    val text = response.bodyAsText()
                    ApiResult.Error(code, text, Exception("Maintenance: HTTP 593"))
                } else {
                    val code = response.status.value
                    if (code in 200..299) {
                        // A 204 with an empty body carries no data to decode
                        if (code == 204 && response.bodyAsText().isEmpty()) {
                            ApiResult.Success(code, null)
                        } else {
                            // On a 2xx with content, the body is decoded as Unit, so nothing from
                            // the response is kept.
                            ApiResult.Success(code, response.body<Unit>())
                        }
                    } else if (code in 300..599) {
                        val text = response.bodyAsText()
                        ApiResult.Error(code, text, Exception(text))
                    } else {
                        ApiResult.Error(-1, null, Exception("Unknown error"))
                    }
                }
            } catch (e: Exception) {
                ApiClient.createErrorResponse(e)
            }
        }
    }

    /**
     * Drops the first two characters of lectureId and parses the rest as a Long to build the media
     * URL. The full, unchanged lectureId is then used as displayInfo for the stored questions.
     */
    override suspend fun downloadLecture(
        lectureId: String,
        context: Context,
    ): List<Question> {
        // For "ab123" this yields "123" and then 123. An id shorter than two characters throws
        // from substring, and a non-numeric remainder throws NumberFormatException from toLong.
        // Neither is caught here.
        val lectureIdValue = TextUtils.substring(lectureId, 2, lectureId.length)
        val url =
            ApiPaths.buildMediaUrl(context, "lecture", lectureIdValue.toLong(), "all")
        // Passing false for emptyArray sends that flag to insertOrReplaceQuestions for every
        // question list this download stores.
        return getLectureMedia(url, lectureId, false)
    }

    /**
     * Fetches a transcript as plain text and parses it with transcriptRepository. When offline, or
     * when the request fails, the transcripts stored with the lecture are returned instead.
     */
    override suspend fun searchLectures(url: String, lectureUid: String, language: String): Result<List<Transcript>> {
        if (!SelvivoApplication.instance.isConnected()) {
            return getTranscriptCache(lectureUid, language)
        }

        Log.d("LectureRepositoryImpl", "Getting transcript from url : " + url)

        val result = withContext(Dispatchers.IO) {
            val client = apiClient
            if (!ApiClient.isFeatureEnabled()) {
                return@withContext ApiResult.Error(-1, null, NoConnection())
            }
            try {
                val response = client.getHttpClient().get(url) {
                    contentType(ContentType.Text.Plain)
                    accept(ContentType.Text.Plain)

                    // Listed endpoints also get the device fingerprint header
                    val segment = url.split("/").last()
                    if (ApiClient.unauthenticatedEndpoints.contains(segment)) {
                        header("LUD", client.getDeviceFingerprintManager().fingerprint)
                    }
                }

                if (response.status.value == 401) {
                    EventBus.getDefault().post(UnauthorizedEvent())
                    val status = response.status.value
                    val body = response.bodyAsText()
                    return@withContext ApiResult.Error(status, body, Exception("Client Unauthorized: HTTP 401"))
                }
                if (response.status.value == 593) {
                    EventBus.getDefault().post(MaintenanceModeActivity)
                    val status = response.status.value
                    val body = response.bodyAsText()
                    return@withContext ApiResult.Error(status, body, Exception("Maintenance: HTTP 593"))
                }

                val status = response.status.value
                if (status in 200..299) {
                    // A 204 with an empty body carries no data
                    if (status == 204) {
                        val body = response.bodyAsText()
                        if (body.isEmpty()) {
                            return@withContext ApiResult.Success(status, null)
                        }
                    }
                    val data = response.body<String>()
                    return@withContext ApiResult.Success(status, data)
                }
                if (status < 300 || status >= 600) {
                    return@withContext ApiResult.Error(-1, null, Exception("Unknown error"))
                }
                val body = response.bodyAsText()
                ApiResult.Error(status, body, Exception(body))
            } catch (e: Exception) {
                ApiClient.createErrorResponse(e)
            }
        }

        return when (result) {
            is ApiResult.Success<*> -> {
                try {
                    // A success without a String body, such as an empty 204, is reported as a
                    // failure and does not fall back to the cache.
                    val data = result.data as? String ?: return Result.failure(Exception("Empty transcript response"))
                    Result.success(transcriptRepository.parse(data))
                } catch (e: JSONException) {
                    // Only JSONException from the parser is turned into a failure. Other
                    // exceptions from parse reach the caller.
                    Result.failure(e)
                }
            }

            else -> {
                // Every Error result, including a disabled feature or a 500, falls back to the
                // stored transcripts.
                return getTranscriptCache(lectureUid, language)
            }
        }
    }

    /**
     * Loads the data of a lecture on the main dispatcher.
     *
     * @param context The Android context.
     * @param lectureId The unique lecture identifier.
     * @param lectureVersion The version identifier for the lecture.
     * @return The [Lecture] object containing lecture data.
     */
    override suspend fun loadLectureFromCache(
        context: Context,
        lectureId: String,
        lectureVersion: String
    ): de.selvivo.android.model.Lecture? {
        // getLectureData runs on the main dispatcher, and its result is returned unchanged.
        // getLectureByUrl passes the lecture's normalizedTitle as lectureVersion.
        return withContext(Dispatchers.Main) {
            getLectureData(this@LectureRepositoryImpl, lectureId, lectureVersion, context)
        }
    }

    /**
     * Sends a GET to the same assignment URL as getLectureAssignments, decodes the body as an
     * Assignment and stores it through LectureAssignmentTransaction. Only a stored assignment
     * counts as success.
     */
    override suspend fun markLectureViewed(lectureId: Int): Result<Unit> {
        val application = SelvivoApplication.instance
        val url = ApiPaths.buildUrl(application, "assignment/content/lecture/$lectureId")

        val rawResponse = withContext(Dispatchers.IO) {
            val client = apiClient
            if (!ApiClient.isFeatureEnabled()) {
                return@withContext ApiResponse.Error(-1, null, NoConnection())
            }
            try {
                val response = client.getHttpClient().get(url) {
                    contentType(ContentType.Application.Json)
                    accept(ContentType.Application.Json)
                    // Only some endpoints expect the session header
                    if (ApiClient.unauthenticatedEndpoints.contains(url.substringAfterLast("/"))) {
                        header("LUD", client.getDeviceFingerprintManager().fingerprint)
                    }
                }
                if (response.status.value == 401) {
                    EventBus.getDefault().post(UnauthorizedEvent())
                    val code = response.status.value
                    val body = response.bodyAsText(Charsets.UTF_8)
                    return@withContext ApiResponse.Error(code, body, Exception("Client Unauthorized: HTTP 401"))
                }
                if (response.status.value == 593) {
                    EventBus.getDefault().post(MaintenanceModeActivity)
                    val code = response.status.value
                    val body = response.bodyAsText(Charsets.UTF_8)
                    return@withContext ApiResponse.Error(code, body, Exception("Maintenance: HTTP 593"))
                }
                val code = response.status.value
                // Unlike most methods here, any 2xx with a body is decoded by the HTTP client
                // straight into an Assignment.
                if (code in 200 until 300) {
                    if (code == 204) {
                        val text = response.bodyAsText(Charsets.UTF_8)
                        if (text.isEmpty()) {
                            return@withContext ApiResponse.Success(code, null)
                        }
                    }
                    val assignment = response.body<Assignment>()
                    return@withContext ApiResponse.Success(code, assignment)
                }
                if (code !in 300 until 600) {
                    return@withContext ApiResponse.Error(-1, null, Exception("Unknown error"))
                }
                val body = response.bodyAsText(Charsets.UTF_8)
                ApiResponse.Error(code, body, Exception(body))
            } catch (e: Exception) {
                ApiClient.createErrorResponse(e)
            }
        }

        // A success without an Assignment, such as an empty 204, is not an Error, so the next line
        // returns the generic failure instead of a mapped one.
        if (rawResponse !is ApiResponse.Success<*> || rawResponse.data !is Assignment) {
            if (rawResponse !is ApiResponse.Error) return Result.failure(Exception("Error on markLectureViewed"))
            // HTTP and network errors are turned into a typed failure by ErrorMapper.mapError.
            return ErrorMapper.mapError(rawResponse)
        }
        val assignment = rawResponse.data
        // Unlike the insertOrReplace helpers, this transaction starts on the caller's dispatcher.
        // The method returns only after the success callback has resumed the coroutine.
        suspendCancellableCoroutine { continuation ->
            preferences.executeTransaction(
                { continuation.resume(Unit) },
                LectureAssignmentTransaction(lectureId, assignment, this)
            )
        }
        return Result.success(Unit)
    }

    /**
     * Despite its name, this loads the notes of a lecture from "lectures/<id>/notes" and replaces
     * the stored notes through InsertOrReplaceNotesTransaction. Nothing is returned, and failures
     * are only logged.
     */
    override suspend fun cancelLectureDownload(lectureId: String?) {
        val app = SelvivoApplication.instance
        // java.lang.String.format is given the id through a spread array, so a null lectureId is
        // formatted as "null" in the path.
        val url = ApiPaths.buildUrl(app, java.lang.String.format(Locale.US, "lectures/%s/notes", *arrayOf(lectureId)))

        val response = withContext<ApiResult>(Dispatchers.IO) {
            val client = apiClient
            if (!ApiClient.isFeatureEnabled()) {
                return@withContext ApiResult.Error(-1, null, NoConnection())
            }
            try {
                val httpClient = client.getHttpClient()
                val builder = HttpRequestBuilder()
                builder.url(url)
                builder.contentType(ContentType.Application.Json)
                builder.accept(ContentType.Application.Json)
                // Only some endpoints expect the LUD header.
                val endpoint = url.substringAfterLast("/")
                if (ApiClient.unauthenticatedEndpoints.contains(endpoint)) {
                    builder.header("LUD", client.getDeviceFingerprintManager().fingerprint)
                }
                builder.method = HttpMethod.Get
                val httpResponse = HttpStatement(builder, httpClient).execute()

                if (httpResponse.status.value == 401) {
                    EventBus.getDefault().post(UnauthorizedEvent())
                    val code = httpResponse.status.value
                    val body = httpResponse.bodyAsText(Charsets.UTF_8)
                    return@withContext ApiResult.Error(code, body, Exception("Client Unauthorized: HTTP 401"))
                }
                if (httpResponse.status.value == 593) {
                    EventBus.getDefault().post(MaintenanceModeActivity)
                    val code = httpResponse.status.value
                    val body = httpResponse.bodyAsText(Charsets.UTF_8)
                    return@withContext ApiResult.Error(code, body, Exception("Maintenance: HTTP 593"))
                }

                val code = httpResponse.status.value
                if (code in 200..299) {
                    if (code == 204 && httpResponse.bodyAsText(Charsets.UTF_8).isEmpty()) {
                        return@withContext ApiResult.Success(code, null)
                    }
                    val body = httpResponse.body<String>()
                    return@withContext ApiResult.Success(code, body)
                }
                if (code !in 300..599) {
                    return@withContext ApiResult.Error(-1, null, Exception("Unknown error"))
                }
                val body = httpResponse.bodyAsText(Charsets.UTF_8)
                ApiResult.Error(code, body, Exception(body))
            } catch (e: Exception) {
                ApiClient.createErrorResponse(e)
            }
        }

        // Only a 200 with a String body is processed. Any other outcome returns without logging.
        if (response is ApiResult.Success<*> && response.code == 200) {
            val data = response.data as String? ?: return
            try {
                val json = JSONObject(data)
                // Without a "notes" key the stored notes are left as they are.
                if (json.has("notes")) {
                    // The TypeToken keeps the list's element type, which erasure would otherwise
                    // lose, so Gson builds Note objects.
                    val notes = Gson().fromJson<List<Note>>(
                        json.get("notes").toString(),
                        object : TypeToken<List<Note>>() {}.type
                    )
                    // lectureId!! throws when the id is null and notes came back. The generic
                    // catch below logs that, and nothing is stored.
                    withContext(Dispatchers.Main) { suspendCancellableCoroutine<Unit> { preferences.executeTransaction(InsertOrReplaceNotesCallback(it), InsertOrReplaceNotesTransaction(lectureId!!, notes)) } }
                }
            } catch (e: JsonSyntaxException) {
                Log.e("LectureRepositoryImpl", "Can not parse the JSON response.", e)
            } catch (e: Exception) {
                Log.e("LectureRepositoryImpl", "Can not execute the service API call. " + e.message, e)
            }
        }
    }

    /**
     * Loads the topic reviews for a lecture from "<api>/topic-reviews/id/<lectureId>.json" and
     * stores them. For api "lesson" and id 7 the path is "lesson/topic-reviews/id/7.json". Any
     * non-200 result or unreadable body returns null.
     */
    override suspend fun getLectureResources(lectureId: Int, api: String): List<TopicReview>? {
        val url = ApiPaths.buildUrl(
            SelvivoApplication.instance,
            String.format(Locale.US, "%s/topic-reviews/id/%d.json", api, lectureId)
        )

        val response = withContext(Dispatchers.IO) {
            val client = apiClient
            if (!ApiClient.isFeatureEnabled()) {
                return@withContext ApiResult.Error(-1, null, NoConnection())
            }
            try {
                val httpResponse = client.getHttpClient().get(url) {
                    contentType(ContentType.Application.Json)
                    accept(ContentType.Application.Json)
                    // Only the listed endpoints receive the LUD header
                    if (ApiClient.unauthenticatedEndpoints.contains(url.substringAfterLast("/"))) {
                        header("LUD", client.getDeviceFingerprintManager().fingerprint)
                    }
                }
                if (httpResponse.status.value == 401) {
                    EventBus.getDefault().post(UnauthorizedEvent())
                    val code = httpResponse.status.value
                    val text = httpResponse.bodyAsText(Charsets.UTF_8)
                    return@withContext ApiResult.Error(code, text, Exception("Client Unauthorized: HTTP 401"))
                }
                if (httpResponse.status.value == 593) {
                    EventBus.getDefault().post(MaintenanceModeActivity)
                    val code = httpResponse.status.value
                    val text = httpResponse.bodyAsText(Charsets.UTF_8)
                    return@withContext ApiResult.Error(code, text, Exception("Maintenance: HTTP 593"))
                }
                val status = httpResponse.status.value
                if (status in 200..299) {
                    if (status == 204) {
                        val text = httpResponse.bodyAsText(Charsets.UTF_8)
                        if (text.isEmpty()) {
                            return@withContext ApiResult.Success(status, null)
                        }
                    }
                    val data: String = httpResponse.body()
                    return@withContext ApiResult.Success(status, data)
                }
                if (status !in 300..599) {
                    return@withContext ApiResult.Error(-1, null, Exception("Unknown error"))
                }
                val text = httpResponse.bodyAsText(Charsets.UTF_8)
                ApiResult.Error(status, text, Exception(text))
            } catch (e: Exception) {
                ApiClient.createErrorResponse(e)
            }
        }

        // Only a 200 success gives a body. Every Error and every other success code returns null
        // without logging.
        val body = when (response) {
            is ApiResult.Success<*> -> {
                when (response.code) {
                    HttpURLConnection.HTTP_OK -> response.data
                    else -> return null
                }
            }
            else -> {
                return null
            }
        }

        // A 200 whose data is not a String, for example null, also returns null.
        if (body !is String) {
            return null
        }

        var topicReviews: List<TopicReview>? = null

        try {
            val obj = JSONObject(body)
            if (obj.has("topicReviews")) {
                val type = object : TypeToken<List<TopicReview>>() {}.type
                // The value of "topicReviews" is read as a string and parsed by Gson with a
                // TypeToken, so the list holds TopicReview objects.
                topicReviews = Gson().fromJson(obj.getString("topicReviews"), type)
                // The lecture id, as a string, becomes topicId and the api segment becomes
                // lessonId for the stored rows. Reviews for the same lecture under a different api
                // stay untouched.
                insertOrReplaceTopicReviews(lectureId.toString(), topicReviews, api)
            }
            // With no "topicReviews" key this returns null, and the stored reviews are left as
            // they are.
            return topicReviews
        } catch (je: JsonSyntaxException) {
            Log.e(CLASS_NAME, "Can not parse the JSON response for topic reviews.", je)
        } catch (ex: Exception) {
            Log.e(CLASS_NAME, "An error occurs while requesting JSON object.", ex)

            Exception(
                String.format("An error occur while requesting server response: ", response),
                ex
            )
        }
        // Reached only after an exception. If Gson had already filled the list and only the
        // storing failed, the parsed list is still returned.
        return topicReviews
    }

    /** Loads the comments of a lecture from the API and stores them. */
    override suspend fun pauseLectureDownload(lectureShortname: String) {
        // For lectureShortname "intro" the request goes to "lectures/intro/comments".
        val url = ApiPaths.buildUrl(
            SelvivoApplication.instance,
            String.format(Locale.US, "lectures/%s/comments", lectureShortname)
        )

        val apiResponse = withContext(Dispatchers.IO) {
            val client = apiClient

            if (!ApiClient.isFeatureEnabled()) {
                return@withContext ApiResult.Error(-1, null, NoConnection())
            }

            try {
                val httpResponse = client.getHttpClient().get(url) {
                    contentType(ContentType.Application.Json)
                    accept(ContentType.Application.Json)
                    // Some endpoints additionally expect the LUD header
                    if (ApiClient.unauthenticatedEndpoints.contains(url.substringAfterLast("/"))) {
                        header("LUD", client.getDeviceFingerprintManager().fingerprint)
                    }
                }

                if (httpResponse.status.value == 401) {
                    EventBus.getDefault().post(UnauthorizedEvent())
                    return@withContext ApiResult.Error(
                        httpResponse.status.value,
                        httpResponse.bodyAsText(),
                        Exception("Client Unauthorized: HTTP 401")
                    )
                }
                if (httpResponse.status.value == 593) {
                    EventBus.getDefault().post(MaintenanceModeActivity)
                    return@withContext ApiResult.Error(
                        httpResponse.status.value,
                        httpResponse.bodyAsText(),
                        Exception("Maintenance: HTTP 593")
                    )
                }

                val code = httpResponse.status.value
                if (code in 200..299) {
                    if (code == 204 && httpResponse.bodyAsText().isEmpty()) {
                        return@withContext ApiResult.Success(code, null)
                    }
                    return@withContext ApiResult.Success(code, httpResponse.body<String>())
                }
                if (code < 300 || code >= 600) {
                    return@withContext ApiResult.Error(-1, null, Exception("Unknown error"))
                }
                val body = httpResponse.bodyAsText()
                return@withContext ApiResult.Error(code, body, Exception(body))
            } catch (e: Exception) {
                return@withContext ApiClient.createErrorResponse(e)
            }
        }

        // Only a 200 success continues. Every other outcome returns without logging.
        val table = (apiResponse as? ApiResult.Success<*>)?.takeIf { it.code == 200 } ?: return

        // A 200 with no String body, for example null, also returns quietly.
        val json = table.data as String? ?: return

        try {
            val json2 = JSONObject(json)
            if (json2.has("comments")) {
                val fromJson = Gson().fromJson<List<Comment>>(
                    json2.get("comments").toString(),
                    object : TypeToken<List<Comment>>() {}.type
                )
                // ReplaceCommentsTransaction gets this instance, the short name and the parsed
                // list, and ResumeCommentsCallback resumes the coroutine. The write is started
                // from Dispatchers.Main.
                withContext(Dispatchers.Main) { suspendCancellableCoroutine<Unit> { preferences.executeTransaction(ResumeCommentsCallback(it), ReplaceCommentsTransaction(this@LectureRepositoryImpl, lectureShortname, fromJson)) } }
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

    /**
     * Loads the report categories for a report form and returns the "items" array as
     * ReportMistakeItem objects. type "video" selects the video form, and every other value,
     * including an empty string, selects the quiz-question form.
     */
    override suspend fun getLectureQuestions(type: String): Result<List<ReportMistakeItem>> {
        val endpoint =
            if (type == "video") ApiPaths.buildUrl(SelvivoApplication.instance, "report-categories/report_form_video") else ApiPaths.buildUrl(SelvivoApplication.instance, "report-categories/report_form_quiz_question")

        val response = withContext(Dispatchers.IO) {
            val client = apiClient

            if (!ApiClient.isFeatureEnabled()) {
                return@withContext ApiResponse.Error(-1, null, NoConnection())
            }

            try {
                // The categories are requested with a POST that carries no body.
                val httpResponse = client.getHttpClient().post(endpoint) {
                    contentType(ContentType.Application.Json)
                    accept(ContentType.Application.Json)
                    // Only the endpoints listed by the API client carry the LUD header
                    if (ApiClient.unauthenticatedEndpoints.contains(endpoint.substringAfterLast("/"))) {
                        header("LUD", client.getDeviceFingerprintManager().fingerprint)
                    }
                }

                if (httpResponse.status.value == 401) {
                    EventBus.getDefault().post(UnauthorizedEvent())
                    val code = httpResponse.status.value
                    return@withContext ApiResponse.Error(code, httpResponse.bodyAsText(), Exception("Client Unauthorized: HTTP 401"))
                }

                // 593 signals that the backend is in maintenance mode
                if (httpResponse.status.value == 593) {
                    EventBus.getDefault().post(MaintenanceModeActivity)
                    val code = httpResponse.status.value
                    return@withContext ApiResponse.Error(code, httpResponse.bodyAsText(), Exception("Maintenance: HTTP 593"))
                }

                val code = httpResponse.status.value
                if (code in 200..299) {
                    if (code == 204 && httpResponse.bodyAsText().isEmpty()) {
                        return@withContext ApiResponse.Success(code, null)
                    }
                    return@withContext ApiResponse.Success(code, httpResponse.body<String>())
                }

                if (code in 300..599) {
                    val body = httpResponse.bodyAsText()
                    return@withContext ApiResponse.Error(code, body, Exception(body))
                }

                ApiResponse.Error(-1, null, Exception("Unknown error"))
            } catch (e: Exception) {
                ApiClient.createErrorResponse(e)
            }
        }

        // Any 2xx success is parsed, not only 200.
        return when (response) {
            is ApiResponse.Success<*> -> {
                try {
                    // An empty 204 leaves data null. The cast to String then throws, and the catch
                    // below returns that exception as a failure.
                    val str = response.data as String
                    val jsonObject = JSONObject(str)
                    if (jsonObject.has("items")) {
                        val listType = object : TypeToken<List<ReportMistakeItem>>() {}.type
                        Result.success(Gson().fromJson(jsonObject.get("items").toString(), listType))
                    } else {
                        // A valid body without "items" is reported as a failure, not as an empty
                        // list.
                        Result.failure(Exception("Error on getReportMistakeTypes"))
                    }
                } catch (e: Exception) {
                    Result.failure(e)
                }
            }
            is ApiResponse.Error -> {
                // Every Error result is turned into a typed failure by ErrorMapper.mapError.
                ErrorMapper.mapError(response)
            }
        }
    }

    // Loads the recently watched lectures and passes them on to the progress repository.
    override suspend fun getRecentLectures(): Result<List<Item>> {
        val url = ApiPaths.buildUrl(SelvivoApplication.instance, "sc/content_activity/recentLectures")
        val result = withContext(Dispatchers.IO) {
            val client = apiClient
            if (!ApiClient.isFeatureEnabled()) {
                return@withContext ApiResponse.Error(-1, null, NoConnection())
            }
            try {
                val response = client.getHttpClient().get(url) {
                    contentType(ContentType.Application.Json)
                    accept(ContentType.Application.Json)
                    // Only some endpoints expect the LUD header
                    if (ApiClient.unauthenticatedEndpoints.contains(url.substringAfterLast("/"))) {
                        header("LUD", client.getDeviceFingerprintManager().fingerprint)
                    }
                }
                val status = response.status.value
                when {
                    status == 401 -> {
                        EventBus.getDefault().post(UnauthorizedEvent())
                        ApiResponse.Error(status, response.bodyAsText(), Exception("Client Unauthorized: HTTP 401"))
                    }
                    status == 593 -> {
                        EventBus.getDefault().post(MaintenanceModeActivity)
                        ApiResponse.Error(status, response.bodyAsText(), Exception("Maintenance: HTTP 593"))
                    }
                    status in 200..299 -> {
                        // A 204 response with an empty body carries no data
                        if (status == 204 && response.bodyAsText().isEmpty()) {
                            ApiResponse.Success(status, null)
                        } else {
                            ApiResponse.Success(status, response.body<String>())
                        }
                    }
                    status in 300..599 -> {
                        val body = response.bodyAsText()
                        ApiResponse.Error(status, body, Exception(body))
                    }
                    else -> ApiResponse.Error(-1, null, Exception("Unknown error"))
                }
            } catch (e: Exception) {
                ApiClient.createErrorResponse(e)
            }
        }
        // Any 2xx success is parsed. getJSONArray throws JSONException when "items" is missing or
        // not an array, and that becomes a failure.
        if (result is ApiResponse.Success<*>) {
            try {
                val data = result.data as? String ?: return Result.failure(Exception("Error on getContinueLectures"))
                val jsonObject = JSONObject(data)
                val itemsList: List<Item>? = Gson().fromJson(
                    jsonObject.getJSONArray("items").toString(),
                    object : TypeToken<List<Item>>() {}.type
                )
                // A null or empty list is treated as a failure. Two or more items go to
                // syncProgress with the type "lecture" and the flag false, and its Result is
                // returned as is.
                if (!itemsList.isNullOrEmpty()) {
                    return progressRepository.syncProgress(itemsList, "lecture", false)
                }
            } catch (e: JSONException) {
                return Result.failure(e)
            } catch (e: JsonSyntaxException) {
                return Result.failure(e)
            }
            return Result.failure(Exception("Error on getContinueLectures"))
        }
        // The cast is exhaustive here because an ApiResponse that is not a Success is handled as
        // an Error.
        return ErrorMapper.mapError(result as ApiResponse.Error)
    }

    /**
     * Despite its name, this posts a reply to the comment parentId, stores the reply returned by
     * the server, and returns it. The URL comes from the single-argument buildUrl, which takes no
     * context, and parentId 12 gives "comments/12/reply".
     */
    override suspend fun getLectureProgress(
            commentText: String,
            parentId: Int?
    ): Result<Comment> {
        // String.format with %d prints a null parentId as "null", so the request then goes to
        // "comments/null/reply".
        val url = ApiPaths.buildUrl(String.format("comments/%d/reply", parentId))
        Log.d("LectureRepositoryImpl", "Action add comment reply API url : $url")

        val jsonObject = JSONObject()
        jsonObject.put("content", commentText)
        // Integer division by 1000 turns milliseconds into whole seconds, so 12,345 ms becomes 12.
        jsonObject.put("createdAt", System.currentTimeMillis() / 1000)

        val result: ApiResponse = withContext(Dispatchers.IO) {
            val client = apiClient
            val body = jsonObject.toString()
            if (!ApiClient.isFeatureEnabled()) {
                return@withContext ApiResponse.Error(-1, null, NoConnection())
            }
            try {
                val response = client.getHttpClient().post(url) {
                    contentType(ContentType.Application.Json)
                    accept(ContentType.Application.Json)
                    setBody(body)
                }
                if (response.status.value == 401) {
                    EventBus.getDefault().post(UnauthorizedEvent())
                    val code = response.status.value
                    val text = response.bodyAsText()
                    return@withContext ApiResponse.Error(code, text, Exception("Client Unauthorized: HTTP 401"))
                }
                // The server answers 593 while it is in maintenance mode
                if (response.status.value == 593) {
                    EventBus.getDefault().post(MaintenanceModeActivity)
                    val code = response.status.value
                    val text = response.bodyAsText()
                    return@withContext ApiResponse.Error(code, text, Exception("Maintenance: HTTP 593"))
                }
                val code = response.status.value
                if (code in 200 until 300) {
                    if (code == 204 && response.bodyAsText().isEmpty()) {
                        return@withContext ApiResponse.Success(code, null)
                    }
                    ApiResponse.Success(code, response.body<String>())
                } else if (code in 300 until 600) {
                    val text = response.bodyAsText()
                    ApiResponse.Error(code, text, Exception(text))
                } else {
                    ApiResponse.Error(-1, null, Exception("Unknown error"))
                }
            } catch (e: Exception) {
                ApiClient.createErrorResponse(e)
            }
        }

        // Any 2xx with data is parsed. Unlike elsewhere, JSON errors here are not caught, so a
        // body without "comment" throws from the get call to the caller.
        if (result is ApiResponse.Success<*> && result.data != null) {
            val jsonObject = JSONObject(result.data as String)
            val comment = Gson().fromJson(jsonObject["comment"].toString(), Comment::class.java)

            suspendCancellableCoroutine<Unit> { continuation ->
                val transaction = ReplyToCommentTransaction(this@LectureRepositoryImpl, parentId, comment)
                preferences.executeTransaction({ continuation.resume(Unit) }, transaction)
            }

            return Result.success(comment)
        }

        // A success without data, such as an empty 204, has no Error to report, so it becomes a
        // failure with its own message.
        val error = result as? ApiResponse.Error ?: return Result.failure(Exception("Empty comment reply response"))
        Log.d("LectureRepositoryImpl", "Error while adding comment reply: ${error.exception.localizedMessage}")

        return Result.failure(error.exception)
    }

    /**
     * Despite its name, this loads the learning materials listed under "dlms" for
     * "lectures/<id>/dlms" and replaces the stored ones through ReplaceLearnMaterialsTransaction.
     * Failures are logged, and nothing is returned.
     */
    override suspend fun resumeLectureDownload(entityId: String) {
        val url = ApiPaths.buildUrl(
            SelvivoApplication.instance,
            String.format(Locale.US, "lectures/%s/dlms", entityId)
        )
        val r = withContext(Dispatchers.IO) {
            val client = apiClient
            if (!ApiClient.isFeatureEnabled()) {
                return@withContext ApiResponse.Error(-1, null, NoConnection())
            }
            try {
                val response = client.getHttpClient().get(url) {
                    contentType(ContentType.Application.Json)
                    accept(ContentType.Application.Json)
                    // Some endpoints additionally require the LUD header
                    if (ApiClient.unauthenticatedEndpoints.contains(url.substringAfterLast("/"))) {
                        header("LUD", client.getDeviceFingerprintManager().fingerprint)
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
                if (response.status.value == 593) {
                    EventBus.getDefault().post(MaintenanceModeActivity)
                    return@withContext ApiResponse.Error(
                        response.status.value,
                        response.bodyAsText(),
                        Exception("Maintenance: HTTP 593")
                    )
                }
                val code = response.status.value
                when {
                    code in 200 until 300 -> {
                        if (code == 204 && response.bodyAsText().isEmpty()) {
                            return@withContext ApiResponse.Success(code, null)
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
                ApiClient.createErrorResponse(e)
            }
        }
        // Only a 200 is parsed. Any other success code falls to the else branch, where the safe
        // cast fails and the method returns without logging.
        if (r is ApiResponse.Success<*> && r.code == 200) {
            val data = r.data as? String ?: run {
                Log.e("LectureRepositoryImpl", "Can not parse the JSON response. Empty response.")
                return
            }
            try {
                val jsonObject = JSONObject(data)
                // A body without "dlms" is logged, and the stored materials stay as they are.
                if (jsonObject.has("dlms")) {
                    val list: List<LearnMaterial> = Gson().fromJson(
                        jsonObject.get("dlms").toString(),
                        object : TypeToken<List<LearnMaterial>>() {}.type
                    )
                    withContext(Dispatchers.Main) { suspendCancellableCoroutine<Unit> { preferences.executeTransaction(ResumeLearnMaterialsCallback(it), ReplaceLearnMaterialsTransaction(this@LectureRepositoryImpl, entityId, list)) } }
                } else {
                    Log.e("LectureRepositoryImpl", "Can not parse dlms. Missing object.")
                }
            } catch (t: JsonSyntaxException) {
                Log.e("LectureRepositoryImpl", "Can not parse the JSON response.", t)
            } catch (e: Exception) {
                Log.e("LectureRepositoryImpl", "Can not execute the service API call. " + e.message, e)
            }
        } else {
            // For an Error, the code and response body are logged together with the entity id.
            val error = r as? ApiResponse.Error ?: return
            Log.e("LectureRepositoryImpl", String.format(Locale.US, "User - No access. Title course: %s Status code: %s API response: %s",
                    entityId, error.code, error.data), error.exception)
        }
    }

    /**
     * Returns the lecture whose uId equals the argument, from Realm if stored, otherwise from the
     * API and then saved. A failed request is not returned as a failure but as a success holding a
     * Lecture with the SERVER_ACCESS_BLOCKED code.
     */
    override suspend fun getLectureByUrl(url: String): Result<Lecture?> {
        // Opening a lecture resets the progress-save mark, so the first updateLecture call past
        // second 30 saves. For example, 31 saves, and 0 is not more than 30 and does not.
        pageSize = 0
        val lecture = Ref.ObjectRef<Lecture?>()

        // Fetch lecture from cache
        lecture.element = suspendCancellableCoroutine<Lecture?> { cont ->
            val query = preferences.where2(Lecture::class.java)
                .equalTo("uId", url)
            preferences.findFirstAsyncWithListener(
                query,
                false,
                LectureVideoResumeAction(cont)
            )
        }
        // A stored lecture ends the call here, so no request is sent and loadLectureFromCache is
        // not run.
        lecture.element?.let { return Result.success(it) }

        // If not in cache, fetch from API
        val apiUrl = ApiPaths.toApiUrl(ApiPaths.format("lectures/%s", url))
        Log.d("LectureRepositoryImpl", "Action get lecture API url : $apiUrl")

        // Unlike the other methods, this request goes through apiClient.get, which returns an
        // ApiResult without the status mapping written out in this file.
        return when (val result = withContext(Dispatchers.IO) { apiClient.get<Lecture>(apiUrl) }) {
            is ApiResponse.Success<*> -> {
                val item = result.data as? Lecture
                // Save new data to Realm
                suspendCancellableCoroutine<Unit> { cont ->
                    preferences.executeTransaction(
                        ResumeUnitAction(cont),
                        LectureTransaction(lecture, item, this@LectureRepositoryImpl)
                    )
                }

                val savedLecture = lecture.element
                // The data load runs only when the transaction left a lecture in the reference.
                // Its result is not used here.
                if (savedLecture != null) {
                    val applicationContext = SelvivoApplication.instance.applicationContext
                    loadLectureFromCache(applicationContext, savedLecture.uId, savedLecture.normalizedTitle)
                }
                Result.success(lecture.element)
            }
            else -> {
                Log.d(
                    "LectureRepositoryImpl",
                    "Error while fetching lecture: ${(result as ApiResponse.Error).exception.localizedMessage}"
                )
                // Any Error ends with a placeholder lecture, and the caller reads its status code
                // to tell it apart from a real one.
                lecture.element = Lecture(ResponseStatusCode.NO_CONTENT_ACCESSIBLE_SERVER_ACCESS_BLOCKED)
                Result.success(lecture.element)
            }
        }
    }

    /**
     * Saves the playback position `they`, in seconds, when more than 30 seconds have passed since
     * the last save, or when `they` equals the lecture duration. It then schedules a progress sync
     * and records the resume position under the lecture's parent course.
     */
    override suspend fun updateLecture(they: Int, lecture: Lecture?) {
        // Current time in whole seconds as an Int, used for both the saved progress and the resume
        // entry.
        val currentTime = (Date().time / 1000).toInt()
        var shouldSaveProgress = false

        // With pageSize at 40, second 71 saves and moves the mark to 71, while second 70 does not.
        // Seeking backwards gives a negative gap and never triggers a save.
        if (they - pageSize > 30) {
            pageSize = they
            shouldSaveProgress = true
        }
        // The duration is compared in thousandths, so a lecture with duration 120000 saves at
        // second 120. That save does not move pageSize unless the 30-second rule also fired.
        if ((lecture != null && they * 1000 == lecture.duration) || shouldSaveProgress) {
            Log.d(
                "LectureRepositoryImpl",
                "Progress saving initiated - current second: $they; duration =${lecture?.duration} "
            )
            // Save playback position
            suspendCancellableCoroutine<Unit> { cont ->
                preferences.executeTransaction(
                    {},
                    SaveProgressTransaction(lecture, they, currentTime, cont)
                )
            }

            // Schedule a sync of the learning progress
            SyncManager.SyncScheduler.schedule(SyncManager.SyncDataType.LearnProgress)

            // Built after the save, this entry holds the same second and time as the saved
            // progress, plus the lecture's title, ids and product id. A null lecture leaves those
            // fields null.
            val resumeLecture = ResumeLecture().apply {
                setNormalizedTitle(lecture?.normalizedTitle)
                setProductId(lecture?.productId)
                seconds = they
                title = lecture?.title
                id = lecture?.uId
                setTime(currentTime)
            }

            val parentLecture = suspendCancellableCoroutine<Course?> { cont ->
                val query = preferences.where2(Lecture::class.java)
                    .equalTo("uId", lecture?.uId)
                // The lookup runs by the lecture's uId with the flag set to true, and
                // SaveProgressParentCallback resumes with the parent Course or null.
                preferences.findFirstAsyncWithListener(
                    query,
                    true,
                    SaveProgressParentCallback(cont)
                )
            }

            // Without a parent course, the resume position is not stored, though the progress save
            // and sync scheduling above have already happened.
            parentLecture?.let { course ->
                insertOrReplaceResumeLecture(course.uId, resumeLecture)
            }
        }
    }

    /**
     * Despite its name, this asks the server to delete the user assignment with this id and
     * reports the outcome through responseOperation. It receives true only for a success with code
     * 200, so an empty 204 counts as false.
     */
    override suspend fun observeLectureCompletion(
        id: Int,
        responseOperation: (isSuccess: Boolean) -> Unit
    ) {
        Log.d(TAG, "Action remove self assignment $id")
        val url = ApiPaths.buildUrl(SelvivoApplication.instance, "user-assignment/delete")
        val jsonObject = JSONObject()

        try {
            jsonObject.put("id", id)
        } catch (e: JSONException) {
            // A failed put is only logged, and the request is still sent with the JSON object as
            // it stands.
            Log.e(TAG, e.stackTraceToString())
        }

        val apiCall = withContext(Dispatchers.IO) {
            // The POST goes through apiClient.post, and the body is the JSON text, for example
            // {"id":5}.
            apiClient.post<String>(
                url,
                body = jsonObject.toString()
            )
        }
        if (apiCall is ApiResult.Success<*>) {
            responseOperation(apiCall.code == HTTP_OK)
        } else if (apiCall is ApiResult.Error) {
            responseOperation(false)
        }

    }

    /**
     * Sends the given lecture identifiers together with a security token to "lectures/verify.json"
     * and lets verifyLectures report the result through callback. The request runs in a
     * GlobalScope future, so this function returns before the result arrives.
     */
    override fun observeLectures(lectures: ArrayList<*>, callback: Function1<*, *>) {
        val securityToken: String?
        try {
            securityToken = app.util2.securityToken()
            // With a null or empty token nothing is sent and callback is never called.
            if (securityToken != null && securityToken.isNotEmpty()) {
                val json = JsonPrimitive(securityToken)
                val lecturesJson = JsonArray()
                val requestBody = JsonObject()
                for (lecture in lectures) {
                    // Every element must be a String. Any other type throws ClassCastException,
                    // which the catch below logs, and no request is made.
                    lecturesJson.add(JsonPrimitive(lecture as String))
                }
                // For ["a","b"] the request body is {"lectures":["a","b"],"token":<token>}.
                requestBody.add("lectures", lecturesJson)
                requestBody.add("token", json)
                val libraryUrl = ApiPaths.buildUrl(SelvivoApplication.instance, "lectures/verify.json")
                GlobalScope.future {
                    // The callback is cast without a check to a function taking Map<String,
                    // Boolean>. A callback of another shape fails only when verifyLectures calls
                    // it.
                    @Suppress("UNCHECKED_CAST") verifyLectures(this@LectureRepositoryImpl, libraryUrl, requestBody, callback as (Map<String, Boolean>) -> Unit)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Can not execute the API Call.", e)
        }
    }

    override fun observeLecture(id: String, onComplete: (Lecture) -> Unit) {
        // The lookup runs on the main dispatcher through LocalLectureLookup, and onComplete is
        // called only when it yields a non-null lecture. When no lecture is found the caller hears
        // nothing.
        scope.launch {
            withContext(Dispatchers.Main) { LocalLectureLookup(this@LectureRepositoryImpl, id) { it?.let(onComplete) }() }
        }
    }

    /**
     * Sends one stored LearnProgress entry to "player/progress" and deletes it locally once the
     * server answers 200. Despite the name, nothing here sends a rating.
     */
    override suspend fun rateLecture(progressId: String): Result<Unit> {
        val url = ApiPaths.buildUrl(SelvivoApplication.instance, "player/progress")

        // The entry is looked up by its id through the asynchronous Realm query, and the listener
        // resumes the coroutine with the first match or null.
        val query = preferences.where2(LearnProgress::class.java).equalTo("id", progressId)
        val progress = suspendCancellableCoroutine<LearnProgress?> { continuation ->
            preferences.findFirstAsyncWithListener(query, false) { _, result ->
                continuation.resume(result)
            }
        }

        if (progress == null) {
            // A missing entry ends the call before any request is sent.
            return Result.failure(Exception("Realm error: LearnProgress not accessible"))
        }

        // All three values are sent as strings. For example, second 95 becomes "95" and lectureUId
        // is passed unchanged.
        val params = mapOf(
            "lecture_id" to progress.lectureUId,
            "second" to progress.second.toString(),
            "time" to progress.time.toString()
        )

        // The POST runs in the context returned by Dispatchers.IO, not the caller's.
        val response = withContext(Dispatchers.IO) {
            startLearnProgressResponse(url, params)
        }

        // Anything but a 200 success is expected to be an error response
        if (response !is ApiResponse.Success<*> || response.code != HttpURLConnection.HTTP_OK) {
            // A 401 becomes Unauthorized so callers can react to it. Every other outcome,
            // including a 201 success, a 500 or no connection, becomes the generic "Server not
            // accessible" failure, and the entry stays stored for a later attempt.
            val error = response as? ApiResponse.Error
            return Result.failure(
                if (error?.code == HttpURLConnection.HTTP_UNAUTHORIZED) Unauthorized() else Exception("Server not accessible")
            )
        }

        // The progress has been sent, so the local copy is deleted
        val id = progress.id
        suspendCancellableCoroutine<Unit> { continuation ->
            preferences.executeTransaction(
                { continuation.resume(Unit) },
                { realm -> realm.where(LearnProgress::class.java).equalTo("id", id).findAll().deleteAllFromRealm() }
            )
        }

        return Result.success(Unit)
    }

    companion object {
        /**
         * Log tag for most of the class. Some methods log under the same text written out or taken
         * from the class's simple name.
         */
        private const val TAG = "LectureRepositoryImpl"
        /**
         * Prefix of the "path" value sent by deleteLecture. For lecture id 42 the value is
         * "/lecture/c/42".
         */
        private const val LECTURE_ID_KEY = "/lecture/c/"
        /**
         * Compared with the response code in observeLectureCompletion. Other methods use
         * HttpURLConnection.HTTP_OK or HttpStatusCode.OK for the same check.
         */
        private const val HTTP_OK = 200
    }
}

/** The notes and comments (with their replies) as the server sent them are in step with it, as Lecture.update marks them. */
internal fun Lecture.markSynchronized() {
    // A lecture without notes (a null list) skips this step without error.
    notes?.forEach { it.isSynchronized = true }
    // Only the direct replies of each comment are marked. A reply's own replies keep whatever flag
    // they had.
    comments?.forEach { comment -> comment.isSynchronized = true; comment.replies?.forEach { it.isSynchronized = true } }
}
