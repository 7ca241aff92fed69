/*
 * Loads concept pages from the repository in viewModelScope and publishes them through LiveData.
 * loading becomes true before each request and false after success or failure. Results go to
 * conceptPages or selectedConceptPage, and failures go to the shared error field.
 */
package de.selvivo.android.app.presentation.conceptpages

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog.ConceptPages
import de.selvivo.android.app.core.repository.conceptpages.ConceptPagesRepository
import kotlinx.coroutines.launch

class ConceptPageViewModel(
    private val repository: ConceptPagesRepository
) : ViewModel() {

    val conceptPages = MutableLiveData<List<ConceptPages>>()
    val selectedConceptPage = MutableLiveData<ConceptPages>()
    val loading = MutableLiveData<Boolean>()
    /**
     * LiveData keeps its last value, so an observer attached later receives the previous error
     * again.
     */
    val error = MutableLiveData<Throwable>()

    fun getConceptPages() {
        // Set synchronously before launching, so observers show progress before the result
        // arrives.
        loading.value = true
        viewModelScope.launch {
            repository.getConceptPages()
                .onSuccess {
                    conceptPages.value = it
                    loading.value = false
                }
                .onFailure {
                    error.value = it
                    loading.value = false
                }
        }
    }

    fun getConceptSubPages(catalogId: String, categoryId: String) {
        loading.value = true
        viewModelScope.launch {
            repository.getConceptPage(catalogId, categoryId)
                .onSuccess {
                    selectedConceptPage.value = it
                    loading.value = false
                }
                .onFailure {
                    error.value = it
                    loading.value = false
                }
        }
    }
}
