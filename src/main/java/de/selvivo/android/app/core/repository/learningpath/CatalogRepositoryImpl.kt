package de.selvivo.android.app.core.repository.learningpath

import android.content.Context
import app.core.ErrorMapper
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiPaths
import de.selvivo.android.app.api.ApiResult
import de.selvivo.android.model.Catalog
import de.selvivo.android.model.Category
import de.selvivo.android.module.qbank.model.CategoryItem
import io.ktor.http.HttpMethod
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The learning paths at the API server, written from LearningPathRepository's callers: its member names are not what
 * the callers use them for, so each member says what it does. The catalogs with their categories and a category's
 * child categories are kept in Realm as SaveCatalogsTransaction and SaveCategoriesTransaction write them; a category
 * is put into the user's study planner as the study planner's self-assignment of a course is (content type
 * "catalog_category"), and its assignment's due date is changed and the assignment removed as theirs are.
 */
class CatalogRepositoryImpl(
    private val apiClient: ApiClient,
    private val queries: RealmQueries
) : LearningPathRepository {

    /** Removes the study planner's assignment [learningPathId] (a category's). */
    override suspend fun startLearningPath(context: Context, learningPathId: Int, onSuccess: () -> Unit, onError: (Throwable) -> Unit) =
        report(send<Unit>(HttpMethod.Delete, ApiPaths.apiUrl(context, "user-assignment/delete"), JSONObject().put("id", learningPathId)), onSuccess, onError)

    /** The category [stepId] of the catalog [learningPathId], with its progress, its assignment and its steps. */
    override suspend fun loadLearningPathStep(context: Context, learningPathId: Int, stepId: Int, onSuccess: (Category) -> Unit, onError: (Throwable) -> Unit) {
        fetch<Category>(ApiPaths.apiUrl(context, "lp/catalogs/$learningPathId/categories/$stepId.json")).onSuccess(onSuccess).onFailure(onError)
    }

    /** Changes the due date of the study planner's assignment [learningPathId] to [answer]. */
    override suspend fun submitLearningPathAnswer(context: Context, learningPathId: Int, answer: String, onSuccess: () -> Unit, onError: (Throwable) -> Unit) =
        report(send<Unit>(HttpMethod.Put, ApiPaths.assignmentUrl(context, learningPathId), JSONObject().put("data", JSONObject().put("dueDate", answer))), onSuccess, onError)

    /** Marks the step item [learningPathId] (an instruction) done, or not done. */
    override suspend fun updateLearningPathState(learningPathId: Int, enabled: Boolean): Result<Unit> =
        send<Unit>(HttpMethod.Post, ApiPaths.buildUrl("lp/items/$learningPathId/done.json"), JSONObject().put("done", enabled))

    /** The items of the step [learningPathId] (courses, question banks, instructions, ...), with their progress. */
    override suspend fun loadCategories(context: Context, learningPathId: Int, onSuccess: (List<CategoryItem>) -> Unit, onError: (Throwable) -> Unit) {
        fetch<List<CategoryItem>>(ApiPaths.apiUrl(context, "lp/categories/$learningPathId/items.json")).onSuccess(onSuccess).onFailure(onError)
    }

    /** Nothing calls it. */
    override suspend fun skipLearningPathStep(learningPathId: Int, stepId: Int): Result<Unit> =
        Result.failure(UnsupportedOperationException("The API path of the skip step call is not known"))

    /** Puts the category [learningPathId] into the study planner of the user [stepId] (a number), with no due date. */
    override suspend fun isLearningPathStepAvailable(context: Context, learningPathId: Int, stepId: Int): Boolean =
        selfAssign(context, learningPathId, stepId.toString(), null).isSuccess

    /** The child categories of the category [stepId] (0: the catalog's own) of the catalog [learningPathId], kept in Realm. */
    override suspend fun getLearningPathSteps(learningPathId: Int, stepId: Int): Result<List<Category>> =
        fetch<List<Category>>(ApiPaths.buildUrl("lp/catalogs/$learningPathId/categories.json?parent=$stepId")).onSuccess {
            suspendCancellableCoroutine { continuation ->
                queries.executeTransaction(ResumeCategoriesContinuation(continuation), SaveCategoriesTransaction(stepId, learningPathId, this, it))
            }
        }

    /** Puts the category [learningPathId] into the study planner of the user [rating], due on [feedback]. */
    override suspend fun sendLearningPathFeedback(context: Context, learningPathId: Int, rating: String, feedback: String?, onSuccess: () -> Unit, onError: (Throwable) -> Unit) =
        report(selfAssign(context, learningPathId, rating, feedback), onSuccess, onError)

    /** The catalogs with their categories, each with its progress and the user's assignment; kept in Realm. */
    override suspend fun loadLearningPaths(context: Context, onSuccess: (List<Catalog>) -> Unit, onError: (Throwable) -> Unit) {
        fetch<List<Catalog>>(ApiPaths.apiUrl(context, "lp/catalogs.json")).onSuccess {
            suspendCancellableCoroutine { continuation ->
                queries.executeTransaction(ResumeCatalogsContinuation(continuation), SaveCatalogsTransaction(it, this))
            }
            onSuccess(it)
        }.onFailure(onError)
    }

    /** Makes the stored categories, in their order, the children of [catalog]. */
    fun replaceCategories(realm: Realm, catalog: Catalog, categories: List<Category>) {
        catalog.categories.clear()
        categories.forEachIndexed { index, category ->
            category.setOrder(index)
            catalog.categories.add(realm.copyToRealmOrUpdate(category))
        }
    }

    /** Stores the categories, each at its place in the list. */
    fun saveCategories(realm: Realm, categories: List<Category>) {
        categories.forEachIndexed { index, category ->
            category.setOrder(index)
            realm.copyToRealmOrUpdate(category)
        }
    }

    private suspend fun selfAssign(context: Context, categoryId: Int, userUid: String, dueDate: String?): Result<Unit> =
        send<Unit>(HttpMethod.Post, ApiPaths.assignmentUrl(context, categoryId), JSONObject().apply {
            put("content_type", "catalog_category")
            put("course_id", categoryId)
            put("student_and_group_ids", "u_$userUid")
            put("target_date", dueDate ?: JSONObject.NULL)
        })

    private suspend inline fun <reified T> fetch(url: String): Result<T> =
        when (val result = withContext(Dispatchers.IO) { apiClient.get<T>(url) }) {
            is ApiResult.Success<*> -> Result.success(result.data as T)
            else -> ErrorMapper.mapError(result as ApiResult.Error)
        }

    private suspend inline fun <reified T> send(method: HttpMethod, url: String, body: JSONObject): Result<Unit> =
        when (val result = withContext(Dispatchers.IO) { apiClient.request<T>(url, method, body.toString()) }) {
            is ApiResult.Success<*> -> Result.success(Unit)
            else -> ErrorMapper.mapError(result as ApiResult.Error)
        }

    private fun report(result: Result<Unit>, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        result.onSuccess { onSuccess() }.onFailure(onError)
    }
}
