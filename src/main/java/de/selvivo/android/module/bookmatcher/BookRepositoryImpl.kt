/*
 * Fetches the book list and runs book-page, photo-scan and phrase searches against remote
 * endpoints through the injected ApiClient, wrapping each outcome in a Kotlin Result. Each method
 * builds a URL, runs the network call on Dispatchers.IO, then turns ApiResult.Success into a
 * parsed value and treats every other response as ApiResult.Error. getPhrasesTheScanResponse
 * yields a PhrasesResponse, the input that getSearchResultsFromPhrases and getLecturesFromPhrases
 * take to fetch lecture hits. The class holds no state of its own beyond the client.
 */
package de.selvivo.android.module.bookmatcher

import de.selvivo.android.app.api.ApiPaths
import requests.PhrasesRequest

import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult as ApiResponse
import de.selvivo.android.dao.model.bookmatcher.BookModel
import de.selvivo.android.dao.model.bookmatcher.Phrase
import de.selvivo.android.dao.model.bookmatcher.PhrasesResponse
import de.selvivo.android.dao.model.bookmatcher.ScanResponse
import de.selvivo.android.hew.R
import de.selvivo.android.module.search.entities.SearchResult
import de.selvivo.android.service.ApiVersion

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import android.net.Uri
import android.util.Base64

class BookRepositoryImpl(val apiClient: ApiClient) : BookRepository {
  override suspend fun getBookList(): Result<List<BookModel>> {
    val app = SelvivoApplication.instance
    // A missing API version is thrown as an exception instead of being returned as Result.failure,
    // so callers must expect it to escape.
    val apiVersion = ApiVersion.getLatest()
      ?: throw IllegalArgumentException("The API version can not be null")
    // Builds "api/<localization>/<version in lower case>/", which is appended to the portal base
    // URL and then to "books".
    val localizedPath = "api/${app.resources.getString(R.string.localization)}/${apiVersion.toString().lowercase(Locale.getDefault())}/"
    val url = app.getString(R.string.portal_base_url) + localizedPath + "books"
    val response = withContext(Dispatchers.IO) {
      apiClient.get<List<BookModel>>(url)
    }
    // Any response that is not Success is cast to Error, so the failure carries the client's own
    // exception.
    return when (response) {
      is ApiResponse.Success<*> -> Result.success(response.data as List<BookModel>)
      else -> Result.failure((response as ApiResponse.Error).exception)
    }
  }

  override
  suspend fun getSearchResultsFromBookPage(bookId: Int, page: Int, selectedChapterId: Int): Result<SearchResult> {
    // The offset f is selectedChapterId times 10 and s asks for 10 hits. For example, chapter 3
    // gives f=30, so hits 30 to 39 are requested.
    val url = ApiPaths.searchUrl("search-gw/book/$bookId/page/$page/lectures?f=${selectedChapterId * 10}&s=10&m=0.001")
    val response = withContext(Dispatchers.IO) {
      apiClient.get<String>(url)
    }
    if (response is ApiResponse.Success<*>) {
      // Parsing happens outside the try below, so a body that is not JSON throws out of this
      // method instead of becoming a failure.
      val jsonObject = JSONObject(response.data as String)
      if (jsonObject.has("hits")) {
        try {
          // Only the "hits" object is re-serialized and mapped by Gson onto SearchResult. The rest
          // of the response is dropped.
          val searchResult = Gson().fromJson(
            jsonObject.getJSONObject("hits").toString(),
            SearchResult::class.java
          )
          return Result.success(searchResult)
        } catch (e: JSONException) {
          e.printStackTrace()
          return Result.failure(e)
        }
      } else {
        return Result.failure(Exception("Error getting items from getSearchResultsFromBookPage."))
      }
    }
    return Result.failure((response as ApiResponse.Error).exception)
  }

  override
  suspend fun getPhrasesFromScannedPhoto(uri: Uri): Result<ScanResponse?> {
    val url = ApiPaths.searchUrl("ocr/v1/image/scan")
    // Encodes the scanned image as the JSON request body
    val jsonRequestBody = withContext(Dispatchers.IO) {
      // Reading the file runs on the IO dispatcher. If the stream cannot be opened, an empty array
      // is encoded, so the request is still sent with an empty image string.
      val bytes = SelvivoApplication.instance.contentResolver.openInputStream(uri)?.use { it.readBytes() }
        ?: ByteArray(0)
      JSONObject().put("image", Base64.encodeToString(bytes, Base64.NO_WRAP))
    }
    val response = withContext(Dispatchers.IO) {
      apiClient.post<String>(
        url,
        jsonRequestBody.toString()
      )
    }
    if (response is ApiResponse.Success<*>) {
      var scanResponse: ScanResponse? = null
      try {
        // Snake_case JSON keys map onto camelCase fields, and ScanResponse is built by its own
        // deserializer.
        val gson = GsonBuilder()
          .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
          .registerTypeAdapter(ScanResponse::class.java, ScanResponse.ScanResponseDeserializer())
          .create()
        // Any parse exception is swallowed and leaves scanResponse null, which is handled below.
        scanResponse = gson.fromJson(response.data.toString(), ScanResponse::class.java)
      } catch (ignored: Exception) {
      }
      // A reply that could not be parsed, or that has no text annotations, becomes success(null).
      // A null value therefore means no text was found, not an error.
      return if (scanResponse != null && scanResponse.responses != null && scanResponse.responses.textAnnotations != null && scanResponse.responses.textAnnotations.size > 0) {
        Result.success(scanResponse)
      } else {
        Result.success(null)
      }
    }
    return Result.failure((response as ApiResponse.Error).exception)
  }

  override suspend fun getSearchResultsFromPhrases(response: PhrasesResponse): Result<SearchResult> {
    // The offset is fixed at 0, so only the first ten lecture hits are requested.
    val url = ApiPaths.searchUrl("/search-gw/search/phrase/main_site/lecture?f=" + 0 + "&s=10&m=0.001")
    val phrases = Phrase.getPhrasesFromScanResponse(response)
    val phrasesBody = PhrasesRequest(phrases)
    // The phrases extracted from the PhrasesResponse are wrapped in PhrasesRequest and serialized
    // with Gson to form the POST body.
    val phrasesBodyJson = JSONObject(Gson().toJson(phrasesBody))
    val rawResponse = withContext(Dispatchers.IO) {
      apiClient.post<String>(
        url,
        phrasesBodyJson.toString()
      )
    }
    if (rawResponse is ApiResponse.Success<*>) {
      if (rawResponse.data is String) {
        val jsonObject = JSONObject(rawResponse.data)
        // A reply without "hits" becomes a failure with a message. A reply that has them is mapped
        // onto SearchResult.
        return if (jsonObject.has("hits")) {
          Result.success(
            Gson().fromJson(
              jsonObject.getJSONObject("hits").toString(),
              SearchResult::class.java
            )
          )
        } else {
          Result.failure(Exception("Response does not contain hits."))
        }
      }
    }
    return Result.failure((rawResponse as ApiResponse.Error).exception)
  }

  override
  suspend fun getLecturesFromPhrases(response: PhrasesResponse, selectedBook: Int): Result<SearchResult> {
    // The offset is selectedBook times 10. For example, selectedBook 2 gives f=20, which requests
    // hits 20 to 29.
    val url = ApiPaths.searchUrl("/search-gw/search/phrase/main_site/lecture?f=" + (selectedBook * 10) + "&s=10&m=0.001")
    val phrases: List<Phrase> = Phrase.getPhrasesFromScanResponse(response)
    val phrasesBody = PhrasesRequest(phrases)
    // If converting to JSONObject fails, the body becomes null and the stack trace is printed.
    val phrasesBodyJson: JSONObject? = try {
      JSONObject(Gson().toJson(phrasesBody))
    } catch (e: JSONException) {
      e.printStackTrace()
      null
    }
    val result = withContext(Dispatchers.IO) {
      apiClient.post<String>(
        url,
        phrasesBodyJson.toString()
      )
    }
    if (result is ApiResponse.Success<*>) {
      val jsonObject = JSONObject(result.data as String)
      if (jsonObject.has("hits")) {
        return try {
          Result.success(
            Gson().fromJson(
              jsonObject.getJSONObject("hits").toString(),
              SearchResult::class.java
            )
          )
        } catch (e: JSONException) {
          e.printStackTrace()
          Result.failure(e)
        }
      } else {
        return Result.failure(Exception("Error getting items from getLecturesFromPhrases."))
      }
    }
    return Result.failure((result as ApiResponse.Error).exception)
  }

  override suspend fun getPhrasesTheScanResponse(base64: String): Result<PhrasesResponse?> {
    val url = ApiPaths.searchUrl("nlp/v1/text/scan")
    val jsonRequestBody = JSONObject()
    // The given string is sent unchanged as the "text" field.
    jsonRequestBody.put("text", base64)

    val response = withContext(Dispatchers.IO) {
      apiClient.post<PhrasesResponse>(
        url,
        jsonRequestBody.toString()
      )
    }
    if (response is ApiResponse.Success<*>) {
      // The client deserializes the body into PhrasesResponse. Data of any other type yields
      // success(null) instead of a failure.
      return Result.success(if (response.data is PhrasesResponse) response.data as PhrasesResponse else null)
    }
    return Result.failure((response as ApiResponse.Error).exception)
  }
}
