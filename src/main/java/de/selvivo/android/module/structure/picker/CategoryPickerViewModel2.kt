/*
 * Keeps the picker's chosen catalog-and-category pair and its category list as public mutable
 * LiveData; observers read them through read-only getters.
 */
package de.selvivo.android.module.structure.picker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.learningpath.LearningPathRepository
import de.selvivo.android.model.Catalog
import de.selvivo.android.model.Category
import app.core2.AppPreferences

/**
 * Holds the selected catalog and category together with the list of categories.
 */
class CategoryPickerViewModel2(
    val database: RealmQueries,
    val learningPathRepository: LearningPathRepository,
    val settings: AppPreferences
) : ViewModel() {

    /**
     * Either half of the pair may be null; until something is posted, the value itself is null.
     */
    @JvmField val catalogCategory = MutableLiveData<Pair<Catalog?, Category?>>()

    @JvmField val categories = MutableLiveData<List<Category>?>()

    /**
     * Returns the same object upcast to LiveData, so callers cannot post through it.
     */
    fun getCategories(): LiveData<List<Category>?> = categories

    fun getCatalogCategory(): LiveData<Pair<Catalog?, Category?>> = catalogCategory


}
