/*
 * Loads the home screen's course items for the selected phase and a dated Qotd from remote JSON
 * endpoints, running each request on the IO dispatcher. Course items are parsed from the
 * response's "items" array and handed to ProgressRepository.syncProgress, whose Result is returned
 * unchanged. The Qotd lookup reports failure as null rather than a Result.
 */
package de.selvivo.android.app.core.repository.home

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.selvivo.android.app.api.ApiPaths
import app.core.ErrorMapper
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult as ApiResponse
import de.selvivo.android.app.core.repository.progress.ProgressRepository
import de.selvivo.android.dao.model.courses.Item
import de.selvivo.android.module.qbank.model.CategoryLinks as Qotd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app.core2.AppPreferences
import app.util.getCurrentDateString

/**
 * Repository implementation for Home data.
 *
 * This repository fetches the curriculum content and the question of the day from the API,
 * transforming API responses into domain models for the presentation layer.
 */
class HomeRepositoryImpl(
    private val apiClient: ApiClient,
    private val preferencesManager: AppPreferences,
    realmQueries: RealmQueries,
    private val progressRepository: ProgressRepository
) : HomeRepository {

    override suspend fun getHomeItems(): Result<List<Item>> {
        val phaseId = preferencesManager.selectedMission
        // With selectedMission 3, this builds the path courses-by-phase/3.json.
        val endpoint = ApiPaths.buildUrl(SelvivoApplication.instance, "courses-by-phase/$phaseId.json")

        val response = withContext(Dispatchers.IO) {
            apiClient.get<String>(endpoint)
        }
        if (response !is ApiResponse.Success<*>) {
            return ErrorMapper.mapError(response as ApiResponse.Error)
        }
        // The body is fetched as a raw String so only its "items" array is parsed; getJSONArray
        // throws JSONException if that key is missing, and nothing here catches it.
        val resultString = response.data as String
        val obj = JSONObject(resultString)
        val itemArray = obj.getJSONArray("items")
        // The TypeToken keeps the List<Item> element type that generic erasure would otherwise
        // hide from Gson.
        val itemList: List<Item>? = Gson().fromJson(itemArray.toString(), CourseItemListType().type)

        // A null parse and an empty array both become a failure, so syncProgress always receives
        // at least one item.
        if (itemList.isNullOrEmpty()) {
            return Result.failure(Exception("Error on getCurriculumContent"))
        }
        // Sync progress for all items
        return progressRepository.syncProgress(itemList, "course", false)
    }

    override suspend fun getQbankStatistics(): Qotd? {
        val currentDate = getCurrentDateString()
        val endpoint = ApiPaths.buildUrl(SelvivoApplication.instance, "app/$currentDate/question-of-the-day.json")

        val response = withContext(Dispatchers.IO) {
            apiClient.get<Qotd>(endpoint)
        }
        // A non-Success response and Success data that is not a Qotd both give null.
        return when (response) {
            is ApiResponse.Success<*> -> response.data as? Qotd
            else -> null
        }
    }

    /**
     * TypeToken for deserializing list of course items.
     */
    private class CourseItemListType : TypeToken<List<Item>>()
}
