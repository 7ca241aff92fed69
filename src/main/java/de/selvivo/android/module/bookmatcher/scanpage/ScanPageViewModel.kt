/*
 * Turns a scanned photo into phrases and then into search results, publishing each stage through
 * LiveData. uploadScannedPhotoAndGetPhrases runs the whole chain in viewModelScope: it uploads the
 * photo, deletes it, looks up phrases from the first text annotation, then searches when entities
 * were found. Each stage runs only after the previous one succeeds, and any failure is posted to
 * error.
 */
package de.selvivo.android.module.bookmatcher.scanpage

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core2.AppPreferences
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.dao.model.bookmatcher.PhrasesResponse
import de.selvivo.android.dao.model.bookmatcher.ScanResponse
import de.selvivo.android.module.bookmatcher.BookRepository
import de.selvivo.android.module.search.entities.SearchResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScanPageViewModel(
    val config: AppPreferences,
    private val repository: BookRepository,
) : ViewModel() {

    private val _scanResponse = MutableLiveData<ScanResponse?>()
    private val _phrasesResponse = MutableLiveData<PhrasesResponse?>()
    private val _error = MutableLiveData<Throwable>()
    private val _searchResult = MutableLiveData<SearchResult>()

    val scanResponse: LiveData<ScanResponse?>
        get() = _scanResponse
    val phrasesResponse: LiveData<PhrasesResponse?>
        get() = _phrasesResponse
    val error: LiveData<Throwable>
        get() = _error
    val searchResult: LiveData<SearchResult>
        get() = _searchResult

    fun uploadScannedPhotoAndGetPhrases(photoURI: Uri) {
        viewModelScope.launch {
            val scanResult = repository.getPhrasesFromScannedPhoto(photoURI)
            // The photo is deleted right after the upload call returns and before the result is
            // checked, so it is removed whether the scan succeeded or failed.
            deletePhoto(photoURI)
            if (scanResult.isSuccess) {
                val scanValue = scanResult.getOrNull()
                if (scanValue != null) {
                    _scanResponse.value = scanValue
                    val descriptionFromResponseToSearchWith =
                        scanValue.responses.textAnnotations[0].description
                    getPhrasesTheScanResponse(
                        descriptionFromResponseToSearchWith
                    )
                } else {
                    // A successful scan with no value clears phrasesResponse instead of posting an
                    // error.
                    _phrasesResponse.value = null
                }
            } else {
                _error.value = scanResult.exceptionOrNull()
            }
        }
    }

    private suspend fun deletePhoto(uri: Uri) {
        // The content resolver delete runs on the IO dispatcher, while the LiveData value setters
        // elsewhere stay on viewModelScope's main dispatcher.
        withContext(Dispatchers.IO) {
            val context = SelvivoApplication.instance
            context.contentResolver.delete(uri, null, null)
        }
    }

    private suspend fun getPhrasesTheScanResponse(descriptionToSearchWith: String) {
        val result = repository.getPhrasesTheScanResponse(descriptionToSearchWith)
        if (result.isSuccess) {
            val phrasesValue = result.getOrNull()
            _phrasesResponse.value = phrasesValue
            // The search runs only when entities is non-null and non-empty, which means
            // phrasesValue is non-null when it reaches the !! in getSearchResultsFromPhrases.
            if (phrasesValue?.entities?.isNotEmpty() == true) {
                getSearchResultsFromPhrases(phrasesValue)
            }
        }
        // A failed Result posts its exception here and leaves phrasesResponse unchanged.
        result.exceptionOrNull()?.let { _error.value = it }
    }

    private suspend fun getSearchResultsFromPhrases(phrasesResponse: PhrasesResponse?) {
        val result = repository.getSearchResultsFromPhrases(phrasesResponse!!)
        if (result.isSuccess) {
            _searchResult.value = result.getOrNull()
        }
        result.exceptionOrNull()?.let { _error.value = it }
    }
}
