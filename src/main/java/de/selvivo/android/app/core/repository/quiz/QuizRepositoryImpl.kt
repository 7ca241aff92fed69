/*
 * Fetches and submits quiz and exam data as JSON over a Ktor client taken from ApiClient. Every
 * overridden method builds a URL with ApiPaths, runs executeGet or executePost on Dispatchers.IO,
 * and maps the returned ApiResult into a Kotlin Result. Both executors pass the response to
 * handleResponse, which posts an EventBus event on status 401 or 593 before returning an error.
 * getQuizSections also writes the parsed questions into Realm through realmProvider before
 * returning them.
 */
package de.selvivo.android.app.core.repository.quiz

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult as ApiResponse
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.app.api.error.Unauthorized
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import de.selvivo.android.dao.model.quiz.QuizOverview
import de.selvivo.android.dao.model.quiz.QuizQuestion
import de.selvivo.android.model.Exam
import de.selvivo.android.model.Question
import de.selvivo.android.model.QuizAnswersPostData
import app.core.ErrorMapper
import org.greenrobot.eventbus.EventBus
import apievents.UnauthorizedEvent
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import de.selvivo.android.app.api.ApiPaths
import app.peldato.QuizAnswersResult

/**
 * Quiz repository implementation.
 *
 * @property apiClient API client
 * @property realmProvider Realm provider for local database operations
 */
class QuizRepositoryImpl(
    private val apiClient: ApiClient,
    private val realmProvider: RealmQueries
) : QuizRepository {

    override suspend fun submitQuiz(examId: Int, payload: QuizAnswersPostData): Result<Unit> {
        val url = ApiPaths.buildUrl(SelvivoApplication.instance, "lp/exam/$examId/save-answers.json")
        // Only fields carrying the Gson Expose annotation are serialized. The JSON text is parsed
        // into a JSONObject and later turned back into a string for the request body.
        val body = JSONObject(GsonBuilder().apply { excludeFieldsWithoutExposeAnnotation() }.create().toJson(payload))

        val result = withContext(Dispatchers.IO) {
            executePost<Unit>(url, body.toString())
        }

        // Any Success counts, including a 204 with an empty body whose data is null, because the
        // Unit result ignores the data.
        return when (result) {
            is ApiResponse.Success<*> -> {
                Result.success(Unit)
            }
            else -> {
                Result.failure((result as ApiResponse.Error).exception)
            }
        }
    }

    override suspend fun getQuizOverview(course: String, id: Long): Result<QuizOverview> {
        val url = ApiPaths.buildQuizOverviewUrl(SelvivoApplication.instance, course, id)

        val result = withContext(Dispatchers.IO) {
            executeGet<QuizOverview>(url)
        }

        return when (result) {
            is ApiResponse.Success<*> -> {
                // The body is deserialized as QuizOverview inside handleResponse. A null payload,
                // as from an empty 204, becomes a failure instead of a null success.
                val overview = result.data as? QuizOverview ?: return Result.failure(Exception("Empty quiz overview response"))
                Result.success(overview)
            }
            else -> {
                Result.failure((result as ApiResponse.Error).exception)
            }
        }
    }

    override suspend fun getExam(examId: Int): Result<Exam> {
        val url = ApiPaths.buildUrl(SelvivoApplication.instance, "sc/exam/state/$examId?type=lp")

        val result = withContext(Dispatchers.IO) {
            // The body is fetched as raw text because only the nested "exam" object is wanted.
            executeGet<String>(url)
        }

        return when (result) {
            is ApiResponse.Success<*> -> {
                // Manual API response parsing
                val jsonObj = JSONObject(result.data as String)
                // Only the value under the "exam" key is handed to plain Gson. A response without
                // that key gives the "Exam not found" failure.
                if (jsonObj.has("exam")) {
                    val exam = Gson().fromJson(
                        jsonObj.get("exam").toString(),
                        Exam::class.java
                    )
                    Result.success(exam)
                } else {
                    Result.failure(Exception("Exam not found"))
                }
            }
            else -> {
                Result.failure((result as ApiResponse.Error).exception)
            }
        }
    }

    override suspend fun startQuiz(payload: QuizAnswersPostData): Result<QuizAnswersResult> {
        val postBodyString = GsonBuilder().apply { excludeFieldsWithoutExposeAnnotation() }.create().toJson(payload)

        // Construct path based on exam vs lecture context
        val apiEndpoint = if (payload.isExam) {
            ApiPaths.formatPath("exam/%s/save-answers.json", payload.courseNormalizedTitle)
        } else {
            "questions/save-answers.json"
        }

        val response = withContext(Dispatchers.IO) {
            executePost<String>(ApiPaths.buildUrl(SelvivoApplication.instance, apiEndpoint), postBodyString)
        }

        // Only status 200 counts as success here. For example, a 201 is still a Success, so the
        // cast on the next branch gives a null code and the result is the generic "Server not
        // accessible" failure with no event posted.
        return if (response is ApiResponse.Success<*> && response.code == 200) {
            val responseBody = response.data as String
            // Bodies matching "[]" are parsed with the builder-configured Gson
            val gson = if (responseBody.equals("[]", false)) {
                GsonBuilder().apply { excludeFieldsWithoutExposeAnnotation() }.create()
            } else {
                Gson()
            }
            val quizResult = gson.fromJson(responseBody, QuizAnswersResult::class.java)
            Result.success(quizResult)
        } else {
            // The code is read only from an Error. A 401 maps to Unauthorized, and every other
            // code, including 593, maps to the generic exception.
            val code = (response as? ApiResponse.Error)?.code
            if (code == 401) {
                EventBus.getDefault().post(UnauthorizedEvent())
            } else if (code == 593) {
                EventBus.getDefault().post(MaintenanceModeActivity)
            }
            Result.failure(if (code == 401) Unauthorized() else Exception("Server not accessible"))
        }
    }

    override suspend fun getQuizQuestion(questionId: Long): Result<QuizQuestion> {
        val url = ApiPaths.buildUrl(SelvivoApplication.instance, "quiz/question/$questionId.json")

        val result = withContext(Dispatchers.IO) {
            executeGet<QuizQuestion>(url)
        }

        return when (result) {
            is ApiResponse.Success<*> -> {
                val question = result.data as? QuizQuestion ?: return Result.failure(Exception("Empty quiz question response"))
                Result.success(question)
            }
            else -> {
                Result.failure((result as ApiResponse.Error).exception)
            }
        }
    }

    override suspend fun getQuizSections(examId: Int): Result<List<Question>> {
        val url = ApiPaths.buildUrl(SelvivoApplication.instance, "sc/exam/questions/$examId?type=lp")

        val result = withContext(Dispatchers.IO) {
            executeGet<String>(url)
        }

        return when (result) {
            is ApiResponse.Success<*> -> {
                // Manual API response parsing
                val jsonObj = JSONObject(result.data as String)
                // org.json throws a JSONException if "data" or "questions" is missing. Nothing
                // here catches it, so it escapes this suspend function instead of becoming a
                // failed Result.
                val questionsJson = jsonObj.getJSONObject("data").get("questions").toString()

                val gson = Gson()
                // The anonymous TypeToken subclass keeps the generic List<Question> type at
                // runtime, so Gson builds Question elements rather than maps.
                val questionType = object : TypeToken<List<Question>>() {}.type
                val questions: List<Question> = gson.fromJson(questionsJson, questionType)

                // Insert questions into Realm database
                realmProvider.executeTransaction({}) { insertQuestionsToRealm(questions).execute(it) }

                // The list returned is the same instance that was handed to the Realm transaction.
                Result.success(questions)
            }
            else -> {
                Result.failure((result as ApiResponse.Error).exception)
            }
        }
    }

    /**
     * insertOrUpdate writes every question and updates a stored row with the same primary key, so
     * repeated fetches do not fail on duplicates.
     */
    private fun insertQuestionsToRealm(questions: List<Question>): Realm.Transaction =
        object : Realm.Transaction {
            override fun execute(realm: Realm) {
                realm.insertOrUpdate(questions)
            }
        }

    // Uses application/json, not JSON:API content type
    private suspend inline fun <reified T> executeGet(url: String): ApiResponse {
        val client = apiClient
        // When the feature check fails, no request is made and the caller gets code -1 with a
        // NoConnection exception.
        if (!ApiClient.isFeatureEnabled()) {
            return ApiResponse.Error(-1, null, NoConnection())
        }
        return try {
            val response = client.getHttpClient().get(url) {
                contentType(ContentType.Application.Json)
                accept(ContentType.Application.Json)
                // Listed endpoints additionally receive the LUD header
                if (ApiClient.unauthenticatedEndpoints.contains(url.substringAfterLast("/"))) {
                    header("LUD", client.getDeviceFingerprintManager().fingerprint)
                }
            }
            handleResponse<T>(response)
        } catch (e: Exception) {
            ApiClient.createErrorResponse(e)
        }
    }

    // Uses application/json, not JSON:API content type
    private suspend inline fun <reified T> executePost(url: String, body: String): ApiResponse {
        val client = apiClient
        // This is the same gate as in executeGet: the caller gets code -1 and NoConnection without
        // any network call.
        if (!ApiClient.isFeatureEnabled()) {
            return ApiResponse.Error(-1, null, NoConnection())
        }
        return try {
            val response = client.getHttpClient().post(url) {
                contentType(ContentType.Application.Json)
                accept(ContentType.Application.Json)
                // The body is already serialized JSON text and is sent as it stands.
                setBody(body)
            }
            handleResponse<T>(response)
        } catch (e: Exception) {
            ApiClient.createErrorResponse(e)
        }
    }

    private suspend inline fun <reified T> handleResponse(response: HttpResponse): ApiResponse {
        // Status 401 and 593 are checked before the general ranges, so their events are posted
        // even though both codes would otherwise fall into the error branch.
        if (response.status.value == 401) {
            EventBus.getDefault().post(UnauthorizedEvent())
            return ApiResponse.Error(
                response.status.value,
                response.bodyAsText(),
                Exception("Client Unauthorized: HTTP 401")
            )
        }
        if (response.status.value == 593) {
            EventBus.getDefault().post(MaintenanceModeActivity)
            return ApiResponse.Error(
                response.status.value,
                response.bodyAsText(),
                Exception("Maintenance: HTTP 593")
            )
        }
        val status = response.status.value
        if (status in 200..299) {
            // A 204 with an empty body carries no data
            if (status == 204 && response.bodyAsText().isEmpty()) {
                return ApiResponse.Success(status, null)
            }
            // body<T> deserializes using the reified type. For T = String it yields the raw
            // response text, which getExam and getQuizSections parse by hand.
            return ApiResponse.Success(status, response.body<T>())
        }
        // Codes outside 200 to 599, such as 1xx, become code -1 with no body.
        if (status !in 300..599) {
            return ApiResponse.Error(-1, null, Exception("Unknown error"))
        }
        // For 300 to 599 the status is kept and the body text doubles as the exception message.
        // For example, a 404 with the body "Not found" gives Error(404, "Not found",
        // Exception("Not found")).
        val errorBody = response.bodyAsText()
        return ApiResponse.Error(status, errorBody, Exception(errorBody))
    }
}
