/*
 * Implements the qbank repository by building a URL or path through ApiPaths, running each
 * ApiClient call on Dispatchers.IO and turning the ApiResult into a Kotlin Result or a nullable
 * value. On success the data is cast to the expected type. Any other result is cast to
 * ApiResult.Error to get its exception. getQuestions and getQuestionCount fetch raw strings and
 * parse the JSON themselves. The injected client is the only state the calls share.
 */
package de.selvivo.android.app.core.repository.qbank

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.selvivo.android.dao.model.qbank.QbankCurriculumList
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult as ApiResponse
import entities.QBankQuestion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import de.selvivo.android.app.api.ApiPaths
import de.selvivo.android.app.core.data.home.qbank.QbankPerformance

class QbankRepositoryImpl(
    private val apiClient: ApiClient
) : QBankRepository {

    override suspend fun getQBankSession(): Result<QbankCurriculumList> {
        val url = ApiPaths.buildUrl(
            app = SelvivoApplication.instance,
            path = "qbanks"
        )
        val result = withContext(Dispatchers.IO) {
            apiClient.get<QbankCurriculumList>(url)
        }
        // Every result that is not Success is treated as Error, and its exception becomes the
        // failure.
        return if (result is ApiResponse.Success<*>) {
            Result.success(result.data as QbankCurriculumList)
        } else {
            Result.failure((result as ApiResponse.Error).exception)
        }
    }

    override suspend fun startQBankSession(
        qbankId: Int?,
        answersOnly: Boolean
    ): QbankPerformance? {
        // With qbankId 7 and answersOnly false, the URL becomes the base plus "/7?answers=all". A
        // null id with answersOnly true leaves the base URL unchanged.
        val url = ApiPaths.buildUrl(
            app = SelvivoApplication.instance,
            path = "sc/performance/qbank"
        ) + (qbankId?.let { "/$it" } ?: "") + (if (!answersOnly) "?answers=all" else "")
        val result = withContext(Dispatchers.IO) {
            apiClient.get<QbankPerformance?>(url)
        }
        // Null comes back both on error and when the success data is not a QbankPerformance.
        return if (result is ApiResponse.Success<*>) result.data as? QbankPerformance else null
    }

    override suspend fun clearQBankHistory(qbankId: Int) {
        val path = ApiPaths.buildPath("qbank/chosen")
        val requestBody = JSONObject().apply {
            put("qbank_id", qbankId)
        }
        // The post result is not inspected, so the method returns Unit in every case.
        withContext(Dispatchers.IO) {
            apiClient.post<Unit>(path, requestBody)
        }
    }

    override suspend fun getQuestions(qbankId: Int): Result<List<QBankQuestion>> {
        val url = ApiPaths.buildUrl(
            app = SelvivoApplication.instance,
            path = "qbanks/$qbankId/tests?l=5&exclude_hidden_results=1t"
        )
        val result = withContext(Dispatchers.IO) {
            apiClient.get<String>(url)
        }
        return if (result is ApiResponse.Success<*>) {
            // The body must be a JSON object holding "items". The org.json parse throws on
            // malformed text.
            val jsonObject = JSONObject(result.data as String)
            val array = jsonObject.get("items").toString()
            val gson = Gson()
            // The TypeToken keeps the generic list type so Gson builds QBankQuestion elements.
            val type = object : TypeToken<List<QBankQuestion>>() {}.type
            Result.success(gson.fromJson<List<QBankQuestion>>(array, type))
        } else {
            Result.failure((result as ApiResponse.Error).exception)
        }
    }

    override suspend fun getQuestionCount(): Result<Int> {
        val path = ApiPaths.buildPath("qbank/chosen")
        val result = withContext(Dispatchers.IO) {
            apiClient.get<String>(path)
        }
        return if (result is ApiResponse.Success<*>) {
            // optInt gives 0 when "id" is absent or not numeric.
            val id = JSONObject(result.data as String).optInt("id")
            Result.success(id)
        } else {
            Result.failure((result as ApiResponse.Error).exception)
        }
    }
}
