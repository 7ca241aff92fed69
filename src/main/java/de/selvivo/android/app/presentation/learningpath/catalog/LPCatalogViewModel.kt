/*
 * Holds a learning-path catalog screen's state as Compose state lists and keeps it in step with
 * the repository. getData loads the catalogs and splits their categories into active, completed
 * and still-available groups, rebuilding the lists on each successful load. The three
 * study-planner actions each pass an id to a repository call and, on success, send on
 * updateChannel. A collector of dueDateRequests answers each such signal by calling getData again,
 * so a successful change is followed by a reload. Every operation raises loading and lowers it in
 * both its success and error callbacks.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import android.content.Context
import android.util.Log
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.app.core.repository.learningpath.LearningPathRepository
import de.selvivo.android.app.presentation.studyplanner.filter.Status
import de.selvivo.android.model.Catalog
import de.selvivo.android.model.Category
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch

class LPCatalogViewModel(
    private val repository: LearningPathRepository
) : ViewModel() {

    /**
     * Categories that have assignments whose status differs from the completed status.
     */
    var activeCategories = mutableStateListOf<Category>()
        private set

    var completedCategories = mutableStateListOf<Category>()
        private set

    var availableCatalogs = mutableStateListOf<Catalog>()
        private set

    /**
     * Publicly writable, but getData reads its uid after each load to pick the matching catalog
     * again.
     */
    val selectedCatalog = mutableStateOf<Catalog?>(null)
    var loading = mutableStateOf(true)
        private set
    /**
     * Created with no capacity, so it is a rendezvous channel: a send waits until a collector of
     * dueDateRequests takes it, and with no collector the sending coroutine stays suspended.
     */
    val updateChannel = Channel<Unit>()

    init {
        Log.d("LPCatalogViewModel", "Init")
    }

    fun addToStudyPlanner(
        context: Context,
        categoryId: Int,
        userUid: String,
        dueDate: String?
    ) {
        viewModelScope.launch {
            loading.value = true
            // Passes the category, user and optional due date to sendLearningPathFeedback; only
            // its success callback signals an update.
            repository.sendLearningPathFeedback(
                context,
                categoryId,
                userUid,
                dueDate,
                {
                    // The send runs in its own coroutine so the callback returns at once, and
                    // loading is lowered without waiting for the reload that the signal triggers.
                    viewModelScope.launch {
                        updateChannel.send(Unit)
                    }
                    loading.value = false
                },
                {
                    loading.value = false
                }
            )
        }
    }

    fun getData(context: Context) {
        viewModelScope.launch {
            loading.value = true
            // Results gather in local lists first and replace the state lists only once the whole
            // response is sorted.
            val _activeCategories = ArrayList<Category>()
            val _completedCategories = ArrayList<Category>()
            val _availableCatalogs = ArrayList<Catalog>()

            repository.loadLearningPaths(
                context,
                { catalogs ->
                    loading.value = false
                    // On a null result loading drops, but the lists keep their previous contents.
                    if (catalogs != null) {
                        catalogs.forEach { catalog ->
                            val availableCatalog = Catalog()
                            availableCatalog.setTitle(catalog.title)
                            availableCatalog.setUid(catalog.uid)

                            // Categories with assignments are sorted into active/completed,
                            // the rest stay available under a copy of their catalog.
                            catalog.categories.forEach { category ->
                                if (category.hasAssignments()) {
                                    // Assigned categories point at the full catalog they came
                                    // from, not at the copy.
                                    category.catalog = catalog
                                    if (category.assignmentsDetail.status == Status.COMPLETED.status) {
                                        _completedCategories.add(category)
                                    } else {
                                        _activeCategories.add(category)
                                    }
                                } else {
                                    category.catalog = availableCatalog
                                    availableCatalog.categories.add(category)
                                }
                            }

                            // For example, a catalog with one completed, one in-progress and one
                            // unassigned category adds one entry to each list; if every category
                            // is assigned, the copy stays empty and is dropped.
                            if (availableCatalog.categories.isNotEmpty()) {
                                _availableCatalogs.add(availableCatalog)
                            }
                        }
                        loading.value = false
                        // The state lists are refilled wholesale, so nothing from an earlier load
                        // carries over, and the screen that reads them follows.
                        activeCategories.apply { clear(); addAll(_activeCategories) }
                        completedCategories.apply { clear(); addAll(_completedCategories) }
                        availableCatalogs.apply { clear(); addAll(_availableCatalogs) }
                        // Keeps the earlier selection if a catalog with that uid is still
                        // available, and otherwise clears it.
                        selectCatalog(selectedCatalog.value?.uid)
                    }
                },
                {
                    loading.value = false
                }
            )
        }
    }

    fun selectCatalog(catalogUid: Int?) {
        // A null uid, or one with no match, sets the selection to null.
        val selected = availableCatalogs.find { it.uid == catalogUid }
        selectedCatalog.value = selected
    }

    fun removeFromStudyPlanner(context: Context, assignmentId: Int) {
        viewModelScope.launch {
            loading.value = true
            // Passes the assignment id to startLearningPath; success signals updateChannel, while
            // an error only clears loading.
            repository.startLearningPath(
                context,
                assignmentId,
                {
                    viewModelScope.launch {
                        updateChannel.send(Unit)
                    }
                    loading.value = false
                },
                {
                    loading.value = false
                })
        }
    }

    fun editDueDateInStudyPlanner(
        context: Context,
        assignmentId: Int,
        dueDate: String
    ) {
        viewModelScope.launch {
            loading.value = true
            // Sends the assignment id with the new due date through submitLearningPathAnswer; on
            // success, the update signal leads to a reload.
            repository.submitLearningPathAnswer(
                context,
                assignmentId,
                dueDate,
                {
                    viewModelScope.launch {
                        updateChannel.send(Unit)
                    }
                    loading.value = false
                },
                {
                    loading.value = false
                }
            )
        }
    }

    /**
     * Due dates the catalog must ask the user for, written from its caller (the member is not in the tree). Each
     * update of this view model (an assignment added) reloads the data; no update asks for a date.
     */
    fun dueDateRequests(context: Context): Flow<String?> =
        updateChannel.receiveAsFlow().transform<Unit, String?> { getData(context) }

    override fun onCleared() {
        super.onCleared()
        Log.d("LPCatalogViewModel", "onCleared")
    }
}
