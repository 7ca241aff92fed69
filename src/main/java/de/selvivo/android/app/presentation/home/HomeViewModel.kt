/*
 * Backs the home screen, loading bookmarks, curriculum items, a question-of-the-day value and a
 * consent decision. Each load method starts a coroutine in viewModelScope, so the work stops when
 * the view model is cleared. Results go into private MutableLiveData fields that are exposed only
 * as read-only LiveData. setValue is safe here because viewModelScope runs on the main thread by
 * default. The load methods are independent and may be called in any order.
 */
package de.selvivo.android.app.presentation.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.app.core.repository.bookmarks.BookmarksRepository
import de.selvivo.android.app.core.repository.home.HomeRepository
import de.selvivo.android.dao.model.courses.Item
import de.selvivo.android.dao.model.courses.ItemListResponse
import de.selvivo.android.model.Bookmark
import de.selvivo.android.module.home.consent.GoogleConsentManager
import de.selvivo.android.module.qbank.model.CategoryLinks as Qotd
import kotlinx.coroutines.launch

class HomeViewModel(
    private val consentManager: GoogleConsentManager,
    private val homeRepository: HomeRepository,
    private val bookmarksRepository: BookmarksRepository
) : ViewModel() {

    /**
     * Qotd is an import alias for the qbank CategoryLinks model.
     */
    private val _qotd = MutableLiveData<Qotd>()
    val qotd: LiveData<Qotd>
        get() = _qotd

    private val _bookmarks = MutableLiveData<List<Bookmark>>()
    val bookmarks: LiveData<List<Bookmark>>
        get() = _bookmarks

    private val _curriculumContent = MutableLiveData<List<Item>>()
    val curriculumContent: LiveData<List<Item>>
        get() = _curriculumContent

    private val _curriculumError = MutableLiveData<Throwable>()
    val curriculumError: LiveData<Throwable>
        get() = _curriculumError

    private val _itemListResponse = MutableLiveData<ItemListResponse>()
    val itemListResponse: LiveData<ItemListResponse>
        get() = _itemListResponse

    private val _consentError = MutableLiveData<Throwable>()
    val consentError: LiveData<Throwable>
        get() = _consentError

    private val _showConsent = MutableLiveData<Boolean>()
    val showConsent: LiveData<Boolean>
        get() = _showConsent


    /**
     * Only success is handled. A failed result leaves bookmarks at its previous value and emits
     * nothing.
     */
    fun loadBookmarks() {
        viewModelScope.launch {
            bookmarksRepository.getSavedItems()
                .onSuccess { response -> _bookmarks.setValue(response) }
        }
    }

    /**
     * Success and failure feed separate streams, so an error does not clear content that was shown
     * earlier.
     */
    fun loadCurriculumContent() {
        viewModelScope.launch {
            homeRepository.getHomeItems()
                .onSuccess { response -> _curriculumContent.setValue(response) }
                .onFailure { error -> _curriculumError.setValue(error) }
        }
    }

    fun loadQotd() {
        viewModelScope.launch {
            // The repository returns the value directly rather than a Result, so it is stored as
            // is.
            _qotd.setValue(homeRepository.getQbankStatistics())
        }
    }

    fun showConsentPageIfNeeded() {
        viewModelScope.launch {
            // The consent manager decides whether the page is needed, and the screen observes this
            // flag to act on it.
            _showConsent.setValue(consentManager.showConsentPageIfNeeded())
        }
    }
}
