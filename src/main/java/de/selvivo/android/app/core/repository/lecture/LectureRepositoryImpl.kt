package de.selvivo.android.app.core.repository.lecture

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import config.ApiPaths
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResponse
import de.selvivo.android.app.core.repository.progress.ProgressRepository
import de.selvivo.android.app.presentation.videolecture.transcript.TranscriptParser
import de.selvivo.android.RealmQueries
import de.selvivo.android.model.Assignment
import de.selvivo.android.model.Comment
import de.selvivo.android.model.LearnMaterial
import de.selvivo.android.model.LearningObjective
import de.selvivo.android.model.Note2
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

class LectureRepositoryImpl(
    private val transcriptRepository: TranscriptParser,
    private val apiClient: ApiClient,
    private val preferences: RealmQueries,
    private val progressRepository: ProgressRepository,
    private val scope: CoroutineScope,
    private val courseId: Int
) : LectureRepository {

    private var cachedVersion = -1
    private var maxRequests = 7
    private var reqCounter = 0

    private suspend fun getLectureAssignments(context: Context, id: Int) {
        Log.d(TAG, "Action get lecture assignments")
        val url = ApiPaths.buildUrl(context, "assignment/content/lecture/$id")
        Log.d(TAG, "API url : $url")
        // The network request runs on the IO dispatcher, and the result is handled back in the
        // caller's context.
        val result = withContext(Dispatchers.IO) { apiClient.requestAssignmentContent(url) }
        if (result is ApiResponse.Success && result.data != null) {
            insertOrReplaceLectureAssignments(id, result.data as Assignment)
        } else {
            MessageLog.logMessage(
                "Error getting course assignments content: ",
                (result as ApiResponse.Error).exception.localizedMessage,
                TAG
            )
        }
    }

    private suspend fun getLearningObjectives(context: Context, id: Int) {
        Log.d(TAG, "Action get lecture learning objectives")
        val url = ApiPaths.buildUrl(context, "lecture/$id/learning-objectives")
        Log.d(TAG, "API url : $url")
        val result = withContext(Dispatchers.IO) { apiClient.requestLearningObjectives(url) }
        if (result !is ApiResponse.Success || result.data == null) {
            MessageLog.logMessage(
                "Error getting learning objectives content: ",
                (result as ApiResponse.Error).exception.localizedMessage,
                TAG
            )
            return
        }
        try {
            // If "items" is missing or the JSON is malformed, nothing is written and the
            // previously stored objectives stay untouched.
            val rep = JSONObject(result.data as String)
            if (rep.has("items")) {
                // The TypeToken keeps the generic List element type, which would otherwise be lost
                // to erasure when Gson parses the array.
                val listType = object : TypeToken<List<LearningObjective?>?>(){}.type
                val learningObjectives = Gson().fromJson<List<LearningObjective>>(rep.get("items").toString(), listType)
                // Gson returns null for a JSON null value, so that case is skipped rather than
                // clearing the stored objectives.
                if (learningObjectives != null) {
                    insertOrReplaceLearningObjectives(id, learningObjectives)
                }
            }
        } catch (e: JSONException) {
            Log.e(TAG, e.localizedMessage, e)
        }
    }

    // Locally created assignments get negative ids below the smallest stored one.
    private fun getNextAssignmentId(realm: Realm): Int {
        return try {
            val minId = realm.where(Assignment::class.java).min("id")
            // An empty Assignment table yields 0; otherwise the result is one below min(smallest
            // id, 0). For example, a smallest id of 5 gives -1 and a smallest id of -3 gives -4,
            // so local ids never collide with positive server ids.
            if (minId != null) {
                (if (minId.toInt() > 0) 0 else minId).toInt() - 1
            } else {
                0
            }
        } catch (e: ArrayIndexOutOfBoundsException) {
            -1
        }
    }

    // Counts finished requests and starts over once all expected requests are done.
    private fun onRequestDone() {
        CountLog.logCount(++reqCounter, "New cnt ", "request_done")
        // The counter is incremented before the check, so it wraps to 0 on exactly the
        // maxRequests-th call. If maxRequests is lowered below the current count, the counter
        // never matches and keeps growing.
        if (reqCounter == maxRequests) {
            reqCounter = 0
        }
    }

    private fun resetMaxRequests() {
        maxRequests = 7
    }

    private suspend fun insertOrReplaceLectureAssignments(lectureId: Int, assignment: Assignment) {
        withContext(Dispatchers.Main) {
            // The coroutine resumes only from the transaction's success callback. The caller
            // therefore continues after the delete and insert have completed.
            suspendCancellableCoroutine<Unit> { continuation ->
                preferences.executeTransaction({ continuation.resume(Unit) }) { realm: Realm ->
                    realm.where(Assignment::class.java).equalTo("lectureId", lectureId).findAll().deleteAllFromRealm()
                    realm.insertOrUpdate(assignment)
                }
            }
        }
    }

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

    private suspend fun insertOrReplaceNotes(notes: List<Note2?>?, uid: String) {
        withContext(Dispatchers.Main) {
            suspendCancellableCoroutine<Unit> { continuation ->
                preferences.executeTransaction({ continuation.resume(Unit) }) { realm: Realm ->
                    realm.where(Note2::class.java).equalTo("lectureUid", uid).findAll().deleteAllFromRealm()
                    // A null list only clears the lecture's notes, and null entries are dropped
                    // before insert.
                    notes?.let { realm.insertOrUpdate(it.filterNotNull()) }
                }
            }
        }
    }

    private suspend fun insertOrReplaceComments(comments: List<Comment>?, uid: String) {
        withContext(Dispatchers.Main) {
            suspendCancellableCoroutine<Unit> { continuation ->
                preferences.executeTransaction({ continuation.resume(Unit) }) { realm: Realm ->
                    realm.where(Comment::class.java).equalTo("lectureUid", uid).findAll().deleteAllFromRealm()
                    // Unlike notes and materials, null entries in comments are not filtered out
                    // here.
                    comments?.let { realm.insertOrUpdate(it) }
                }
            }
        }
    }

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

    private suspend fun insertOrReplaceTopicReviews(topicId: String, topicReviews: List<TopicReview?>, lessonId: String) {
        withContext(Dispatchers.Main) {
            suspendCancellableCoroutine<Unit> { continuation ->
                preferences.executeTransaction({ continuation.resume(Unit) }) { realm: Realm ->
                    realm.where(TopicReview::class.java)
                        .equalTo("lessonId", lessonId)
                        .equalTo("topicId", topicId)
                        .findAll()
                        .deleteAllFromRealm()
                    realm.insertOrUpdate(topicReviews.filterNotNull())
                }
            }
        }
    }

    companion object {
        private const val TAG = "LectureRepositoryImpl"
    }
}
