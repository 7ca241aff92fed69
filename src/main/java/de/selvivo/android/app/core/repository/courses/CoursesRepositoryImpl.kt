/*
 * Loads course data from the REST API and mirrors it into the local Realm store. Each method
 * builds a URL with ApiPaths, runs the HTTP call on Dispatchers.IO, and checks for a Success with
 * code 200 before it parses the body with org.json or Gson. Writes go through
 * realm.executeTransaction, whose first argument is a callback that resumes a
 * suspendCancellableCoroutine. The calling coroutine therefore continues only once that callback
 * runs. Failures come back as a Result, as a Course that carries a status code, or as an EventBus
 * event, depending on the method.
 */
package de.selvivo.android.app.core.repository.courses

import android.util.Log
import collectors.LectureIdsCollector
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult as ApiResponse
import de.selvivo.android.model.Assignment
import de.selvivo.android.model.Course
import de.selvivo.android.dao.model.courses.Item
import de.selvivo.android.model.Exam
import de.selvivo.android.model.Lecture
import de.selvivo.android.app.core.repository.lecture.markSynchronized
import de.selvivo.android.model.Progress
import de.selvivo.android.service.response.ResponseStatusCode
import events.CoursesErrorEvent as ApiErrorEvent
import events.ApiStatusEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import de.selvivo.android.app.api.ApiPaths
import org.greenrobot.eventbus.EventBus
import phases.PhaseCourseItem
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The apiClient performs all network calls and the realm wrapper performs all local reads and
 * writes; the class keeps no other state.
 */
class CoursesRepositoryImpl(
    private val apiClient: ApiClient,
    private val realm: RealmQueries
) : CoursesRepository {

    /**
     * Downloads the bookmarked courses and upserts them. A missing "items" key counts as success
     * and stores nothing.
     */
    override suspend fun syncCourses(): Result<Unit> {
        val url =
            ApiPaths.buildUrl(SelvivoApplication.instance, "bookmarked/courses")
        val rawResponse = withContext(Dispatchers.IO) { apiClient.get<String>(url) }
        // Only a Success with code 200 and a String body goes on. An Error hands its own exception
        // to the failure. Any other shape, such as a Success with code 204, fails with "Unexpected
        // API response".
        if (rawResponse !is ApiResponse.Success<*> || rawResponse.code != 200 || rawResponse.data !is String) {
            return Result.failure((rawResponse as? ApiResponse.Error)?.exception ?: Exception("Unexpected API response"))
        }
        suspendCancellableCoroutine<Unit> { continuation ->
            val root = JSONObject(rawResponse.data as String)
            try {
                if (root.has("items")) {
                    // The "items" value is turned back into text so that Gson can read it as a
                    // typed list.
                    val objectData = root.get("items").toString()
                    val courses: List<Course> = Gson()
                        .fromJson(
                            objectData,
                            object : TypeToken<List<Course>>() {}.type
                        )
                    // The coroutine stays suspended until the transaction's callback resumes it.
                    realm.executeTransaction({ continuation.resume(Unit) }) { db ->
                        db.insertOrUpdate(courses)
                    }
                } else {
                    continuation.resume(Unit)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        return Result.success(Unit)
    }

    /**
     * Fetches the "bookmarked/lectures" list, marks every lecture as synchronized and upserts
     * them. It does not delete anything.
     */
    override suspend fun clearCourses(): Result<Unit> {
        val url =
            ApiPaths.buildUrl(
                SelvivoApplication.instance,
                "bookmarked/lectures"
            )
        val rawResponse = withContext(Dispatchers.IO) { apiClient.get<String>(url) }
        if (rawResponse !is ApiResponse.Success<*> || rawResponse.code != 200 || rawResponse.data !is String) {
            return Result.failure((rawResponse as? ApiResponse.Error)?.exception ?: Exception("Unexpected API response"))
        }
        suspendCancellableCoroutine<Unit> { continuation ->
            val root = JSONObject(rawResponse.data as String)
            try {
                if (root.has("items")) {
                    val objectData = root.get("items").toString()
                    val lectures: List<Lecture> = Gson().fromJson(
                        objectData,
                        object : TypeToken<List<Lecture>>() {}.type
                    )
                    // Marking happens before the write so that the stored copies carry the
                    // synchronized state.
                    lectures.forEach { it.markSynchronized() }
                    realm.executeTransaction({ continuation.resume(Unit) }) { db ->
                        db.insertOrUpdate(lectures)
                    }
                } else {
                    continuation.resume(Unit)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                // Resuming with the exception makes the suspension throw. The JSONException then
                // leaves the method as an exception rather than as a Result.failure.
                continuation.resumeWithException(e)
            }
        }
        return Result.success(Unit)
    }

    /**
     * Never throws for HTTP problems and reports them through the returned Course's status code
     * instead. A 401 gives AUTHENTICATION_FAILED. Any other Error, or a Success whose code is not
     * 200, gives NO_CONTENT_ACCESSIBLE. A stored course gives CONTENT_ACCESSIBLE.
     */
    override suspend fun getCourse(id: String): Course? {
        val url =
            ApiPaths.buildUrl(
                SelvivoApplication.instance,
                String.format("courses/%s", id)
            )
        val response = withContext(Dispatchers.IO) { apiClient.get<Course>(url) }
        if (response !is ApiResponse.Success<*> || response.code != 200) {
            val error = response as? ApiResponse.Error
            // When the response is a Success with a code other than 200, error is null. That case
            // falls through to NO_CONTENT_ACCESSIBLE, and the log line shows a null code.
            if (error?.code == 401) {
                Log.e(
                    TAG,
                    String.format(
                        "User - Not authorized. Title course: %s Status code: %s API response: %s",
                        id, error?.code, error?.data
                    )
                )
                return Course(ResponseStatusCode.AUTHENTICATION_FAILED)
            }
            Log.e(
                TAG,
                String.format(
                    "User - No access. Title course: %s Status code: %s API response: %s",
                    id, error?.code, error?.data
                )
            )
            return Course(ResponseStatusCode.NO_CONTENT_ACCESSIBLE)
        }
        val jsonObject = response.data as? Course
        try {
            if (jsonObject == null) {
                // A body that is not a Course ends up in the generic catch below and, after
                // logging, in NO_CONTENT_ACCESSIBLE.
                throw NullPointerException("Can not parse Course object. Null.")
            }
            // Returns the copy managed by Realm, not the parsed object. A null result is returned
            // without any status code.
            val course = updateData(jsonObject)
            if (course == null) {
                return course
            }
            course.setRequestStatusCode(ResponseStatusCode.CONTENT_ACCESSIBLE)
            return course
        } catch (e: JsonSyntaxException) {
            Log.e(TAG, "Can not parse the JSON response.", e)
            return Course(ResponseStatusCode.NO_CONTENT_ACCESSIBLE_SERVER_ACCESS_BLOCKED)
        } catch (e: Exception) {
            Log.e(TAG, "Can not execute the service API call. ", e)
            val user = SelvivoApplication.instance.getCurrentUser()
            val message = String.format(
                "An error has occur while requesting API. User ID: %s Username: %s. Normalized title: %s Course content and server response: %s",
                if (user != null) user.getUId() else "Unknown user",
                if (user != null) user.getUsername() else "Unknown username",
                id,
                jsonObject?.toString()
            )
            Log.e(TAG, "Can not execute the service API call. " + Exception(message, e).message, e)
        }

        // Reached only after the generic catch.
        return Course(ResponseStatusCode.NO_CONTENT_ACCESSIBLE)
    }

    /**
     * Fetches "course/exam/<id>.json" on the caller's dispatcher, without withContext. Any Success
     * body that is a Course is returned whatever its code. Errors and other body types give null.
     */
    override suspend fun findCourse(id: String): Course? {
        var jsonObject: Course? = null
        val response = apiClient.get<Course>(
            ApiPaths.buildUrl(
                SelvivoApplication.instance,
                ApiPaths.formatPath("course/exam/%s.json", id)
            )
        )
        if (response is ApiResponse.Success<*>) {
            // Single response from specific id
            jsonObject = response.data as? Course
        } else {
            Log.e(TAG, "Can not execute the API Call.")
        }

        return jsonObject
    }

    /**
     * Converts the id to an Int first, so a non-numeric id throws NumberFormatException before any
     * request is made. The whole response is parsed as an Assignment, and an optional "exam"
     * object is parsed separately. Both are stored in one transaction.
     */
    override suspend fun enrollInCourse(id: String): Result<Unit> {
        val app = SelvivoApplication.instance

        // For example, "12" becomes "assignment/content/course/12". Locale.US keeps the digits in
        // ASCII.
        val idAsInt =
            id.toInt()
        val url = ApiPaths.buildUrl(
            app,
            java.lang.String.format(
                java.util.Locale.US, "assignment/content/course/%d", idAsInt
            )
        )
        val assignmentResponse = withContext(Dispatchers.IO) { apiClient.get<String>(url) }
        if (assignmentResponse !is ApiResponse.Success<*> || assignmentResponse.code != 200 || assignmentResponse.data !is String) {
            return Result.failure((assignmentResponse as? ApiResponse.Error)?.exception ?: Exception("Unexpected API response"))
        }
        suspendCancellableCoroutine<Unit> { continuation ->
            val stringResponse = assignmentResponse.data as String
            val rootObject = JSONObject(stringResponse)
            var exam: Exam? = null
            // Without an "exam" key, only the assignment is stored.
            if (rootObject.has("exam")) {
                try {
                    val examJson: String = rootObject.get("exam").toString()
                    exam = Gson().fromJson(examJson, Exam::class.java)
                } catch (e: JSONException) {
                    Log.e(TAG, "Error: " + e.localizedMessage)
                }
            }
            val assignment: Assignment =
                Gson().fromJson(rootObject.toString(), Assignment::class.java)

            // The exam and the assignment are written in the same transaction, so either both are
            // stored or neither is.
            realm.executeTransaction({ continuation.resume(Unit) }) { db ->
                exam?.let { db.insertOrUpdate(it) }
                db.insertOrUpdate(assignment)
            }
        }
        return Result.success(Unit)
    }

    /**
     * Requests "progress/course/<id>" and stores the returned Progress. Any other outcome is
     * logged at debug level and returned as a failure.
     */
    override suspend fun unenrollFromCourse(id: String): Result<Unit> {
        val app: SelvivoApplication =
            SelvivoApplication.instance

        val baseUrl: String = ApiPaths.buildUrl(
            app,
            java.lang.String.format(
                java.util.Locale.US, "progress/course/%s", id
            )
        )
        val progressResponse = withContext(Dispatchers.IO) {
            apiClient.get<Progress>(baseUrl)
        }
        // All three conditions are required. A 200 whose body is not a Progress still counts as a
        // failure.
        if (progressResponse is ApiResponse.Success<*> && progressResponse.code == 200 && progressResponse.data is Progress) {
            suspendCancellableCoroutine<Unit> { continuation ->
                val progress = progressResponse.data as Progress
                realm.executeTransaction({ continuation.resume(Unit) }) { db ->
                    db.insertOrUpdate(progress)
                }
            }
            return Result.success(Unit)
        }
        val exception = (progressResponse as? ApiResponse.Error)?.exception ?: Exception("Unexpected API response")
        Log.d(
            TAG,
            "Error getting course progress: " + exception.localizedMessage
        )
        return Result.failure(exception)
    }

    /**
     * Returns at once, with no event posted, when the device is offline. Otherwise it fetches the
     * courses of phase code and reads "items" twice: once for course ids and once for the full
     * course objects. It stores the courses, then stamps code as the phase on each matching
     * Course.
     */
    override suspend fun setCourseProgress(code: Int, uId: String) {
        if (!SelvivoApplication.instance.isConnected()) {
            return
        }
        val app: SelvivoApplication =
            SelvivoApplication.instance

        val url = ApiPaths.buildUrl(
            app,
            java.lang.String.format(
                java.util.Locale.US,
                "courses-by-phase/%d.json",
                code
            )
        )
        // The started status event is posted before the request, so listeners know a load is in
        // progress.
        val s = ApiStatusEvent()
        s.start()
        EventBus.getDefault().post(s)
        val response = withContext(Dispatchers.IO) { apiClient.get<String>(url) }
        if (response is ApiResponse.Success<*> && response.code == 200) {
            val stringResponse = response.data as String
            // The shape of each entry is unknown at this point, so each PhaseCourseItem only
            // provides the course uId used by the loop below.
            val coursesList: List<PhaseCourseItem> = GsonBuilder().create()
                .fromJson(
                    JSONObject(stringResponse).getString("items"),
                    object : TypeToken<List<PhaseCourseItem>>() {}.type
                )
            val courseIds = ArrayList<String>()
            for (course in coursesList) {
                courseIds.add(course.getCourse())
            }
            // The phase's courses themselves, stored in the phase before they get its code (CoursesListTransaction).
            val courses = Gson().fromJson<List<Item>>(JSONObject(stringResponse).getString("items"), CourseListTypeToken().type).map { it.course }
            // This transaction is awaited before the phase stamping below starts.
            suspendCancellableCoroutine<Unit> { continuation ->
                realm.executeTransaction({ continuation.resume(Unit) }, CoursesListTransaction(code, courses))
            }
            // The coroutine does not suspend on this transaction. Its callback only logs the
            // count.
            realm.executeTransaction({
                Log.d(TAG, "Stored " + courseIds.size + " courses of phase " + code)
            }) { db ->
                for (courseId in courseIds) {
                    // Ids with no stored Course are skipped through the safe call.
                    db.where(Course::class.java).equalTo("uId", courseId).findFirst()?.setPhase(code)
                }
            }
        } else {
            EventBus.getDefault().post(ApiErrorEvent())
        }
    }

    /**
     * Looks up the stored course by uId and collects its lecture ids. It returns false when none
     * are found. Otherwise it posts the ids to "files/sizes". On a non-empty 200 body it writes
     * the returned sizes into the lectures and returns true. Any exception is logged and gives
     * false.
     */
    override suspend fun isCourseEnrolled(id: String): Boolean {
        try {
            val params = JsonObject()
            val collector = LectureIdsCollector()
            var course: Course? = null
            var lectureIds: List<String> = emptyList()

            suspendCancellableCoroutine<Unit> { continuation ->
                val query = realm.where2<Course>(Course::class.java).equalTo("uId", id)
                realm.findFirstBlocking(query, false).let { found: Course? ->
                    course = found
                    if (found != null) {
                        lectureIds = collector.collect(found)
                    }
                    continuation.resume(Unit)
                }
            }
            // This also covers a course that is missing from Realm, since lectureIds then stays
            // empty.
            if (lectureIds.isEmpty()) {
                return false
            }
            // Get files sizes
            val ids = JsonArray()
            for (lectureId in lectureIds) {
                ids.add(JsonPrimitive(lectureId))
            }
            params.add("lectures", ids)

            val response = withContext(Dispatchers.IO) {
                apiClient.post<String>(
                    ApiPaths.buildUrl(SelvivoApplication.instance, "files/sizes"),
                    params
                )
            }
            if (response is ApiResponse.Success<*> && response.code == 200) {
                val fileSizes = response.data as? String
                if (fileSizes != null && !fileSizes.isEmpty()) {
                    val sizes =
                        Gson().fromJson<Map<String, Int>>(
                            fileSizes,
                            object : TypeToken<Map<String, Int>>() {}.type
                        )
                    val foundCourse = course
                    if (foundCourse != null) {
                        mapFilesSizes(foundCourse, sizes)
                    }
                    // The result depends only on receiving a non-empty 200 body, not on whether
                    // the course was found.
                    return true
                }
            }
            return false
        } catch (e: Exception) {
            Log.e(TAG, "Can not execute the API Call.", e)
        }
        return false
    }

    /**
     * Builds a query URL from the ids, in the given order, and stores every progress entry
     * returned. The resource type "library" is sent as "course". For example, "library" with ids 3
     * and 7 gives "courses?&courses[]=3&courses[]=7". Every failure path returns the same message.
     */
    override suspend fun reorderCourses(importanceIds: List<String>, resourceType: String): Result<Unit> {
        var itemsName = resourceType
        if (resourceType == "library") {
            itemsName = "course"
        }
        var query = itemsName + "s?"
        for (importanceId in importanceIds) {
            query = query + "&" + itemsName + "s[]=" + importanceId
        }
        val url = ApiPaths.buildQueryUrl(
            SelvivoApplication.instance,
            query
        )
        val response = withContext(Dispatchers.IO) { apiClient.get<String>(url) }

        if (response is ApiResponse.Success<*> && response.code == 200) {
            val objectData = response.data
            if (objectData != null) {
                val result = objectData.toString()
                if (!result.isEmpty()) {
                    val json = JSONObject(result)
                    // A missing or non-object "progress" key leads to failure.
                    if (json.has("progress") && json.get("progress") is JSONObject) {
                        val progressJson = json.getJSONObject("progress")
                        val keys = progressJson.names()
                        // The result of names() is null when the progress object has no keys.
                        if (keys == null) {
                            return Result.failure(Exception("Error on getProgress"))
                        } else {
                            suspendCancellableCoroutine<Unit> { continuation ->
                                realm.executeTransaction({ continuation.resume(Unit) }) { db ->
                                    for (index in 0 until keys.length()) {
                                        val key = keys.getString(index)
                                        db.createOrUpdateObjectFromJson(
                                            Progress::class.java,
                                            progressJson.getJSONObject(key)
                                        )
                                    }
                                }
                            }

                            return Result.success(Unit)
                        }
                    }
                    return Result.failure(Exception("Error on getProgress"))
                }
            }
            return Result.failure(Exception("Error on getProgress"))
        } else {
            return Result.failure(Exception("Error on getProgress"))
        }
    }

    /**
     * The one-slot array lets the transaction block pass the managed copy out to the callback,
     * which resumes with it. The copy is null if the block never assigns it.
     */
    private suspend fun updateData(course: Course): Course? = suspendCancellableCoroutine { continuation ->
        val resultCourse = arrayOfNulls<Course>(1)
        realm.executeTransaction({ continuation.resume(resultCourse[0]) }) { db ->
            course.markSynchronized()
            resultCourse[0] = db.copyToRealmOrUpdate(course)
        }
    }

    /**
     * Writes the size for each lecture whose uId appears in files, with one awaited transaction
     * per lecture. Lectures missing from the map keep their current size. Nested courses are
     * handled by recursing with the same map.
     */
    private suspend fun mapFilesSizes(course: Course, files: Map<String, Int>) {
        for (lecture in course.getLectures()) {
            suspendCancellableCoroutine<Unit> { continuation ->
                realm.executeTransaction({ continuation.resume(Unit) }) { _ ->
                    files[lecture.getUId()]?.let { lecture.setFileSize(it) }
                }
            }
        }
        if (course.hasLectures()) {
            for (lecture in course.getLectures()) {
                suspendCancellableCoroutine<Unit> { continuation ->
                    realm.executeTransaction({ continuation.resume(Unit) }) { _ ->
                        files[lecture.getUId()]?.let { lecture.setFileSize(it) }
                    }
                }
            }
        }
        if (course.hasCourses()) {
            for (courseEntry in course.getCourses()) {
                mapFilesSizes(courseEntry, files)
            }
        }
    }

    companion object {
        /**
         * Log tag shared by every log call in the class.
         */
        private const val TAG = "CoursesRepositoryImpl"
    }
}

/** The course's lectures, and those of its courses, with their notes and comments in step with the server. */
private fun Course.markSynchronized() {
    // The safe call skips a null lecture list, and a null course list is skipped the same way
    // below.
    getLectures()?.forEach { it.markSynchronized() }
    // Nested courses are marked through the same call, so the marking reaches every level of the
    // tree.
    getCourses()?.forEach { it.markSynchronized() }
}
