/*
 * Pulls the user's selected topic, the curriculum phase tree and per-course author lists from the
 * backend, and stores them in preferences or Realm or returns them to the caller.
 * fetchCourseInformation writes topic fields into preferences. saveCourseInformation first sets
 * every stored phase's order to -1, then upserts each top-level phase and its sub-phases with
 * their list positions and relinks each parent to its children. getCourseInfoList returns parsed
 * universities as a Result, and getCourseInfoStatus posts a topic selection and maps the HTTP
 * outcome to a ResponseStatusCode. Realm callbacks are wrapped in suspendCancellableCoroutine, so
 * each transaction finishes before the next one starts.
 */
package de.selvivo.android.app.core.repository.courseInformation

import org.greenrobot.eventbus.EventBus
import de.selvivo.android.app.api.ApiPaths
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.core.ErrorMapper
import app.core2.AppPreferences
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult as ApiResponse
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import de.selvivo.android.model.Phase
import de.selvivo.android.model.University
import de.selvivo.android.service.response.ResponseStatusCode
import apievents.UnauthorizedEvent
import android.text.TextUtils
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import events.PhasesEvent
import events.UserMedicineTopicEvent
import kotlin.coroutines.resume

class CourseInformationRepository(private val preferences: AppPreferences) : CourseInformationRepository2, KoinComponent {
    private val realmManager by inject<RealmQueries>()
    private val apiClient by inject<ApiClient>()

    /**
     * Looks up the stored phase with the same uid, then in one transaction either merges the given
     * phase and order into it or stores the given phase with that order. A null phase returns null
     * without touching Realm. The coroutine resumes from the first callback passed to
     * executeTransaction.
     */
    private suspend fun updatePhase(phase: Phase?, order: Int): Phase? {

        if (phase == null) {
            return null
        }

        return suspendCancellableCoroutine { continuation ->
            val updatedPhase = phase

            realmManager.findFirstAsyncWithListener(
                realmManager.where2(Phase::class.java).equalTo("uid", phase.uid),
                false,
                { _, result ->
                    realmManager.executeTransaction({
                        // Resumes with the caller's object rather than the Realm result, so
                        // saveCourseInformation later relinks children on this same instance.
                        continuation.resume(updatedPhase)
                    }, { realm ->
                        var currentPhase = result

                        // An already stored phase is updated in place, otherwise the new one is stored
                        if (currentPhase != null) {
                            // update merges the fresh fields and the new order into the stored
                            // copy, which is then written back.
                            currentPhase.update(phase, order)
                            realm.copyToRealmOrUpdate(currentPhase)
                        } else {
                            currentPhase = phase
                            currentPhase!!.setOrder(order)
                            realm.copyToRealmOrUpdate(currentPhase!!)
                        }
                    })
                })
        }
    }

    /**
     * UserMedicineTopicEvent is posted on every path that does not throw, including failed
     * requests and bodies without topicId, so listeners must re-read preferences to see whether
     * anything changed. A body that is not valid JSON throws JSONException out of this method,
     * because nothing catches it.
     */
    override suspend fun fetchCourseInformation(resetCache: String?) {
        val url = ApiPaths.getAbsoluteUrl(SelvivoApplication.instance, "user-med-topic.json")
        var response = withContext(Dispatchers.IO) {
            apiClient.get<String>(url)
        }
        if (response is ApiResponse.Success<*>) {
            when (response.data) {
                null -> {}
                else -> {
                    val jsonDataObject = JSONObject(response.data as String)
                    if (jsonDataObject.has("topicId")) {
                        // Only the topicId depends on a logged-in user; the titles and isStored
                        // below are saved either way, as long as topicId is present.
                        if (SelvivoApplication.instance.getCurrentUser() != null) {
                            // TextUtils.isEmpty is true for both null and "", so either value
                            // stores topicId as the selected mission instead of the Pelda topic.
                            if (!TextUtils.isEmpty(resetCache)) {
                                preferences.setSelectedPeldaToTopicId(jsonDataObject.getInt("topicId"))
                            } else {
                                preferences.setSelectedMission(jsonDataObject.getInt("topicId"))
                            }
                        }

                        if (jsonDataObject.has("topicTitle")) {
                            preferences.setSelectedMissionTitle(jsonDataObject.getString("topicTitle"))
                        }
                        if (jsonDataObject.has("mainTopicTitle")) {
                            preferences.setSelectedMissionMainTitle(jsonDataObject.getString("mainTopicTitle"))
                        }
                        if (jsonDataObject.has("isStored")) {
                            preferences.setCurriculumStoredForUser(jsonDataObject.getBoolean("isStored"))
                        }
                    }
                }
            }

        }
        EventBus.getDefault().post(UserMedicineTopicEvent())
    }

    /**
     * resetCache is appended to the path unchanged, so "/1" turns ".../curriculum/phases" into
     * ".../curriculum/phases/1". A non-success response, null data or an empty phase list returns
     * early: no PhasesEvent is posted and the stored orders are not reset.
     */
    override suspend fun saveCourseInformation(resetCache: String?) {
        var url = ApiPaths.getAbsoluteUrl(SelvivoApplication.instance, "curriculum/phases")
        if (!TextUtils.isEmpty(resetCache)) {
            url = "$url$resetCache"
        }

        var response = withContext(Dispatchers.IO) {
            apiClient.get<PhaseResponse>(url)
        }

        when (response) {
            is ApiResponse.Success<*> -> {
                if (response.data == null) {
                    return
                }

                val phaseResponse = response.data as PhaseResponse
                if (phaseResponse.phases.isEmpty()) {
                    return
                }

                val phases = phaseResponse.phases

                // Stored phases lose their order until the fresh list assigns a new one
                suspendCancellableCoroutine { continuation ->
                    realmManager.executeTransaction({
                        continuation.resume(Unit)
                    }, { realm ->
                        val phases = realm.where(Phase::class.java).findAll()
                        // Phases that are absent from the new list keep order -1 after this method
                        // finishes.
                        for (ph in phases) {
                            ph.setOrder(-1)
                            realm.copyToRealmOrUpdate(ph)
                        }
                    })
                }

                // Top-level phases get their list index as order, 0 to n-1. Sub-phase orders
                // restart at 0 inside each parent, so a sub-phase can share an order value with a
                // top-level phase.
                for (i in phases.indices) {
                    val newPhase = updatePhase(phases[i], i)
                    val subPhases = phases[i].phases

                    // When a phase has no sub-phases, its stored child list is left as it was.
                    if (subPhases.isEmpty()) {
                        continue
                    }

                    val results = mutableListOf<Phase?>()
                    for (j in subPhases.indices) {
                        results.add(updatePhase(subPhases[j], j))
                    }

                    // Replaces the parent's child list with the upserted children in the fresh
                    // order, then writes the parent again so the link is persisted.
                    suspendCancellableCoroutine { continuation ->
                        realmManager.executeTransaction({
                            continuation.resume(Unit)
                        }, { realm ->
                            if (newPhase != null) {
                                newPhase.phases?.clear()
                                newPhase.phases?.addAll(results)
                                realm.copyToRealmOrUpdate(newPhase)
                            }
                        })
                    }
                }
            }
            else -> {
                return
            }
        }

        EventBus.getDefault().post(PhasesEvent())
    }

    /**
     * appointmentLengthRequired becomes part of the path, so 30 requests
     * "authors-by-courses/30.json". A body without "items" yields a generic failure, and any
     * non-success response is handed to ErrorMapper.
     */
    override suspend fun getCourseInfoList(appointmentLengthRequired: Int): Result<List<University>> {
        val url = ApiPaths.getAbsoluteUrl(SelvivoApplication.instance, "authors-by-courses/$appointmentLengthRequired.json")
        val response = withContext(Dispatchers.IO) {
            apiClient.get<String>(url)
        }

        when (response) {
            is ApiResponse.Success<*> -> {
                try {
                    val jsonObj = JSONObject(response.data as String)

                    if (jsonObj.has("items")) {
                        // The TypeToken keeps the List<University> element type at runtime, which
                        // Gson needs to build University objects instead of maps.
                        return Result.success(Gson().fromJson<List<University>>(jsonObj.get("items").toString(), object : TypeToken<List<University>>() {}.type))
                    }
                } catch (e: JSONException) {
                    return Result.failure(e)
                }

                return Result.failure(Exception("Error getting items from getCourseInformation."))
            }
            else -> {
                return ErrorMapper.mapError(response as ApiResponse.Error)
            }
        }
    }

    /**
     * Returns CONTENT_ACCESSIBLE only for HTTP 200 with a body whose "status" is "OK". An id that
     * is null or not positive is left out of the request body, so passing two nulls posts "{}".
     */
    override suspend fun getCourseInfoStatus(testPrepTopicId: Int?, actionType: Int?): ResponseStatusCode {
        var returnValue = ResponseStatusCode.NO_CONTENT_ACCESSIBLE
        val url = ApiPaths.getAbsoluteUrl(SelvivoApplication.instance, "user-med-topic.json")

        val jsonParams = JsonObject()

        if ((testPrepTopicId ?: 0) > 0) {
            jsonParams.add("topic_id", if (testPrepTopicId == null) JsonNull.INSTANCE else JsonPrimitive(testPrepTopicId))
        }

        if ((actionType ?: 0) > 0) {
            jsonParams.add("user_type_id", if (actionType == null) JsonNull.INSTANCE else JsonPrimitive(actionType))
        }

        var responseOne: ApiResponse = apiClient.post<String>(url, jsonParams.toString())

        // A Success with any code other than 200 falls to the else branch. There the safe cast
        // yields null, which matches the else case and returns NO_CONTENT_ACCESSIBLE.
        if (responseOne is ApiResponse.Success<*> && responseOne.code == 200) {
            try {
                val jsonObject = JSONObject(responseOne.data as String)
                // A non-string "status" makes the cast throw. The catch below logs it, and the
                // method still returns NO_CONTENT_ACCESSIBLE.
                if (jsonObject.has("status") && jsonObject.get("status") as String == "OK") {
                    returnValue = ResponseStatusCode.CONTENT_ACCESSIBLE
                }
            } catch (jsonException: Exception) {
                Log.e("CourseInformationRepository", "Can not parse the result.", jsonException)
            }
        } else {
            // 401 and 593 post an event and then fall through to NO_CONTENT_ACCESSIBLE. 500 is the
            // only code that returns SERVER_INTERNAL_ERROR.
            when ((responseOne as? ApiResponse.Error)?.code) {
                401 -> {
                    EventBus.getDefault().post(UnauthorizedEvent())
                }
                500 -> {
                    Log.e(
                        "CourseInformationRepository",
                        "Internal server error while requesting the add course for testing service.",
                    )
                    return ResponseStatusCode.SERVER_INTERNAL_ERROR
                }
                593 -> {
                    EventBus.getDefault().post(MaintenanceModeActivity)
                }
                403, 404 -> {
                    return ResponseStatusCode.NO_CONTENT_ACCESSIBLE
                }
                else -> {
                    return returnValue
                }
            }
        }

        return returnValue
    }
}
