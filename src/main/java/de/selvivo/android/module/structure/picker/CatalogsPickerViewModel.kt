package de.selvivo.android.module.structure.picker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.learningpath.LearningPathRepository
import de.selvivo.android.model.Catalog

class CatalogsPickerViewModel(
    private val realm: RealmQueries,
    private val repository: LearningPathRepository
) : ViewModel() {

    private val catalogs = MutableLiveData<List<Catalog>>()
    /**
     * The Unit value carries no data; only the emission matters.
     */
    private val categories = MutableLiveData<Unit>()

    /**
     * Exposed as read-only LiveData so only this ViewModel can set values.
     */
    fun getCatalogs(): LiveData<List<Catalog>> = catalogs
    fun getCategories(): LiveData<Unit> = categories
}
