/*
 * Runs searches against the search gateway for courses, questions, reviews and lectures, and
 * fetches search-term suggestions, reporting each outcome through onSuccess/onError callbacks
 * instead of return values. Each typed search goes through getSearchResults, which URL-encodes the
 * query, fetches on Dispatchers.IO, parses the JSON body into SearchResult2 with Gson, and for
 * three result types hands off to an enrichment step. Enrichment changes hits in place: matching
 * hits are marked bookmarked using ids from BookmarksRepository, or given answer states from a
 * second request. Callbacks run on the caller's dispatcher after withContext returns.
 */
package de.selvivo.android.app.core.repository.search

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParseException
import de.selvivo.android.app.api.ApiPaths
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult as ApiResponse
import de.selvivo.android.app.core.repository.bookmarks.BookmarksRepository
import de.selvivo.android.app.presentation.search.ResultType
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.AnswerStateResponse
import model.SearchResult2
import org.json.JSONException

/**
 * SearchRepository implementation i.e. all public methods, api calls
 */
class SearchRepositoryImpl(
    private val apiClient: ApiClient,
    private val bookmarkRepository: BookmarksRepository
) : SearchRepository {
    override suspend fun searchCourses(
        query: String,
        page: Int,
        onSuccess: (SearchResult2) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // The literal type becomes a path segment of the search URL; getSearchResults compares it
        // with ResultType types to decide whether enrichment runs.
        getSearchResults(query, page, "course", onSuccess, onError)
    }

    override suspend fun searchQuestions(
        query: String,
        pageIndex: Int,
        onSuccess: (SearchResult2) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        getSearchResults(query, pageIndex, "question", onSuccess, onError)
    }

    override suspend fun getSearchTermSuggestions(
        context: Context,
        query: String,
        pageIndex: Int,
        onSuccess: (List<String>) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        Log.d(
            "SearchRepositoryImpl",
            "requesting GET search term suggestions result for : $query"
        )
        // UTF-8 is a charset every Java platform must support, so the catch does not run in
        // practice and the encoded query is always set.
        var encodedString: String? = null
        try {
            encodedString = URLEncoder.encode(query, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        val baseUrl = ApiPaths.baseUrl
        // Locale.US keeps the %d digits ASCII whatever the device locale is. The template is
        // filled in order with platform "android", s = pageIndex, term = encoded query and version
        // 1. For example, query "back pain" on page 2 gives
        // ...platform=android&s=2&term=back+pain&version=1.
        val url = String.format(
            Locale.US,
            ApiPaths.resolvePath(
                context,
                "search-gw/suggest/selvivo_com?platform=%s&s=%d&term=%s&version=%d"
            ),
            "android",
            pageIndex,
            encodedString,
            1
        )
        Log.d("SearchRepositoryImpl", "API url : $url")

        // The request runs off the calling thread, and handling resumes on the caller's
        // dispatcher, so the callbacks below run there.
        val result = withContext(Dispatchers.IO) {
            apiClient.get<List<String>>(url)
        }
        // Only a Success carrying HTTP 200 is treated as data; every other result takes the error
        // branch.
        if (result is ApiResponse.Success<*> && result.code == 200) {
            try {
                // Because of type erasure, this cast does not check the element types. An
                // exception thrown inside onSuccess is also caught here and passed to onError.
                val data = result.data as List<String>
                onSuccess.invoke(data)

                Log.d(
                    "SearchRepositoryImpl",
                    "Successfully received search term suggestions result : $data"
                )

            } catch (e: Exception) {
                onError.invoke(e)
            }
        } else {
            // The error's code and raw body are logged only; the caller receives just the
            // exception.
            val error = result as ApiResponse.Error
            val code: Int = error.code
            val data: String? = error.data
            val exception: Throwable = error.exception
            Log.d(
                "SearchRepositoryImpl",
                "Error receiving search term suggestions: Code - $code. Result - $data",
                exception
            )
            onError.invoke(exception)
        }
    }

    override suspend fun searchReviews(
        query: String,
        pageIndex: Int,
        onSuccess: (SearchResult2) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        getSearchResults(query, pageIndex, "review", onSuccess, onError)
    }

    override suspend fun searchLectures(
        query: String,
        page: Int,
        onSuccess: (SearchResult2) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        getSearchResults(query, page, "lecture", onSuccess, onError)
    }

    /**
     * Add extra info to courses items such as if they are bookmarked
     */
    suspend fun addExtraInfoForCourse(
        searchResult: SearchResult2,
        onSuccess: (SearchResult2) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // Set of bookmarked ids, for constant-time lookups while scanning hits. Hit ids are
        // strings converted with toInt, so a non-numeric id throws NumberFormatException, which
        // this method does not catch.
        val courseIdList: MutableSet<Int> = HashSet()
        val result = bookmarkRepository.getBookmarks()
        // If loading bookmarks fails, onSuccess is skipped and only the failure reaches onError
        // further down. An empty bookmark list passes the result through unchanged.
        if (result.isSuccess) {
            val items = result.getOrNull()
            if (items?.isNotEmpty() == true) {
                for (item in items) {
                    courseIdList.add(item.getId())
                }
                // Example: bookmark ids {12, 40} and hits with ids "40" and "7" mark only hit
                // "40". Hits with no actions are skipped.
                if (searchResult.hits != null && !searchResult.hits!!.hits.isNullOrEmpty()) {
                    for (hits in searchResult.hits!!.hits!!) {
                        if (hits.id != null && !hits.id!!.isEmpty() && courseIdList.contains(
                                hits.id!!.toInt()
                            )
                        ) {
                            if (hits.actions != null) {
                                // mark this course as bookmarked
                                hits.actions!!.markBookmarked()
                            }
                        }
                    }
                }
            }
            onSuccess.invoke(searchResult)
        }

        // On success exceptionOrNull is null, so exactly one of the two callbacks fires.
        result.exceptionOrNull()?.let { onError.invoke(it) }
    }

    /**
     * Add extra info to lessons such as if they are bookmarked/notes
     */
    suspend fun addExtraInfoForLessons(
        searchResult: SearchResult2,
        onSuccess: (SearchResult2) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        val courseIdList: MutableSet<Int> = HashSet()
        // Same flow as for courses, but the id set comes from notes, and a hit matching a note id
        // is marked through markBookmarked.
        val result = bookmarkRepository.getNotes()
        if (result.isSuccess) {
            val items = result.getOrNull()
            if (items?.isNotEmpty() == true) {
                for (item in items) {
                    courseIdList.add(item.getId())
                }
                if (searchResult.hits != null && !searchResult.hits!!.hits.isNullOrEmpty()) {
                    for (hits in searchResult.hits!!.hits!!) {
                        if (hits.id != null && !hits.id!!.isEmpty() && courseIdList.contains(
                                hits.id!!.toInt()
                            )
                        ) {
                            if (hits.actions != null) {
                                // mark this lesson as bookmarked
                                hits.actions!!.markBookmarked()
                            }
                        }
                    }
                }
            }
            onSuccess.invoke(searchResult)
        }

        result.exceptionOrNull()?.let { onError.invoke(it) }
    }

    /**
     * Add extra info to questions such as their answer state
     */
    suspend fun addExtraInfoForQuestions(
        searchResult: SearchResult2,
        onSuccess: (SearchResult2) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // Collects every hit id in hit order, null ids included.
        val ids: MutableList<String?> = ArrayList()
        if (searchResult.hits != null && searchResult.hits!!.hits != null) {
            for (hits in searchResult.hits!!.hits!!) {
                ids.add(hits.id)
            }
        }
        var path: String
        val baseUrl = ApiPaths.baseUrl

        // Submit / create the path
        val listStringBuilder = StringBuilder()
        // Joins the ids with commas and no trailing comma, so ["7705551", "129702"] gives
        // "7705551,129702". No hits gives an empty ids parameter, and a null id is appended as
        // "null".
        for (i in ids.indices) {
            if (i == ids.size - 1) {
                listStringBuilder.append(ids[i])
            } else {
                listStringBuilder.append(ids[i]).append(",")
            }
        }
        // Unlike the search query, the ids are put into the path without URL encoding.
        path = "sc/quiz/answers?ids=" + listStringBuilder

        // /answers?ids=7705551,129702
        val url = ApiPaths.resolveUrl(path)
        Log.d(
            "SearchRepositoryImpl",
            "Action get question answer state by Ids API url : $url"
        )

        val result = withContext(Dispatchers.IO) {
            apiClient.get<String>(url)
        }
        if (result is ApiResponse.Success<*> && result.code == 200) {
            try {
                val answerStates = result.data as? String
                // When the body is empty or not a String, the result is delivered without answer
                // states.
                if (answerStates?.isNotEmpty() == true) {
                    // A malformed body throws JsonParseException, which is passed to onError
                    // below.
                    val answersRoot = Gson().fromJson(
                        answerStates,
                        AnswerStateResponse::class.java
                    )
                    if (!answersRoot.answers
                            .isEmpty()
                    ) {
                        if (answersRoot.answers != null) {
                            // Each answer is compared as a string with every hit id, so the cost
                            // grows with answers × hits. Every hit with a matching id gets that
                            // answer's state, provided it has actions.
                            for (answer in answersRoot.answers!!) {
                                if (searchResult.hits != null && searchResult.hits!!.hits != null) {
                                    for (hits in searchResult.hits!!.hits!!) {
                                        if (TextUtils.equals(
                                                hits.id,
                                                answer.id.toString()
                                            )
                                        ) {
                                            if (hits.actions != null) {
                                                hits.actions!!.answerState = answer.state
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Called whether or not any answer state was applied.
                onSuccess.invoke(searchResult)
            } catch (e: JSONException) {
                onError.invoke(e)
            } catch (e: JsonParseException) {
                onError.invoke(e)
            }
        } else {
            val error = result as ApiResponse.Error
            val code: Int = error.code
            val data: String? = error.data
            val exception: Throwable = error.exception
            Log.d(
                "SearchRepositoryImpl",
                "Error while getting question answer state by Ids: Code - $code. Result - $data",
                exception
            )
            onError.invoke(exception)
        }
    }

    suspend fun getSearchResults(
        queryValue: String,
        pageIndex: Int, type: String,
        onSuccess: (SearchResult2) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        var encodedString: String? = null
        try {
            encodedString = URLEncoder.encode(queryValue, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        // The query is encoded before it goes into the URL, so spaces become "+".
        val baseUrl = ApiPaths.baseUrl
        // f carries pageIndex unchanged and s fixes the page size at 10. For example, query "heart
        // failure" with type "course" and page 0 gives
        // search-gw/search/selvivo_com/course?q=heart+failure&f=0&s=10.
        val url =
            ApiPaths.resolveUrl("search-gw/search/selvivo_com/" + type + "?q=" + encodedString + "&f=" + pageIndex + "&s=" + 10)
        Log.d("SearchRepositoryImpl", "Action get search API url : $url")
        // The same off-thread fetch as the suggestion request. The body is requested as a String
        // and parsed with Gson below.
        val result = withContext(Dispatchers.IO) {
            apiClient.get<String>(url)
        }
        if (result is ApiResponse.Success<*> && result.code == 200) {
            try {
                // If data is not a String, the safe cast gives null and toString() turns it into
                // the text "null" before parsing.
                val searchResult = Gson().fromJson(
                    (result.data as? String).toString(),
                    SearchResult2::class.java
                )
                // For the three enriched types, the enrichment method takes over both callbacks,
                // so onSuccess fires from there after the extra data is applied. Any other type is
                // delivered straight away as parsed.
                if (type == ResultType.QUESTION.type) {
                    addExtraInfoForQuestions(searchResult, onSuccess, onError)
                } else if (type == ResultType.LESSON.type) {
                    addExtraInfoForLessons(searchResult, onSuccess, onError)
                } else if (type == ResultType.COURSE.type) {
                    addExtraInfoForCourse(searchResult, onSuccess, onError)
                } else {
                    onSuccess.invoke(searchResult)
                }
            } catch (e: JsonParseException) {
                onError.invoke(e)
            } catch (e: JSONException) {
                onError.invoke(e)
            }
        } else {
            // Error branch, as in the suggestion request: the code and body are only logged, and
            // the exception alone goes to onError.
            val error = result as ApiResponse.Error
            val code: Int = error.code
            val data: String? = error.data
            val exception: Throwable = error.exception
            Log.d(
                "SearchRepositoryImpl",
                "Error while getting search result: Code - $code. Result - $data",
                exception
            )
            onError.invoke(exception)
        }
    }
}
