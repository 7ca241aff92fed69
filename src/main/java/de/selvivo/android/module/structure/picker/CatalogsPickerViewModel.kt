package de.selvivo.android.module.structure.picker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.learningpath.LearningPathRepository
import de.selvivo.android.model.Catalog
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CatalogsPickerViewModel(
    private val realm: RealmQueries,
    private val repository: LearningPathRepository
) : ViewModel() {

    private val catalogs = MutableLiveData<List<Catalog>>()
    /**
     * The Unit value carries no data; only the emission matters.
     */
    private val categories = MutableLiveData<Unit>()

    private var loading: Job? = null

    /**
     * Exposed as read-only LiveData so only this ViewModel can set values.
     */
    fun getCatalogs(): LiveData<List<Catalog>> {
        // The fragment calls this to load the catalogs (kept in Realm with their categories, which the category
        // picker reads), then observes what it returns; the categories emit once they are stored, or the load failed.
        // Calls while a load runs (the fragment makes three as it opens) share it.
        if (loading?.isActive != true) loading = viewModelScope.launch {
            repository.loadLearningPaths(SelvivoApplication.instance, { catalogs.value = it; categories.value = Unit }, { categories.value = Unit })
        }
        return catalogs
    }
    fun getCategories(): LiveData<Unit> = categories
}
