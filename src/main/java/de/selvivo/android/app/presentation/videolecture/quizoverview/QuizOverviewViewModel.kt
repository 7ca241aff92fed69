/*
 * Loads one lecture from Realm when asked and publishes a detached copy through LiveData for the
 * fragment to observe.
 */
package de.selvivo.android.app.presentation.videolecture.quizoverview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.RealmQueries
import de.selvivo.android.model.Lecture
import io.realm.Realm
import kotlinx.coroutines.launch

class QuizOverviewViewModel(private val repository: RealmQueries) : ViewModel() {

    private val lectureLiveData = MutableLiveData<Lecture>()

    val lecture: LiveData<Lecture>
        get() = lectureLiveData

    fun getLecture(lectureId: Int) {
        viewModelScope.launch {
            // Refreshing the default instance and closing it first lets the query see the latest
            // committed data.
            Realm.getDefaultInstance().use { it.refresh() }
            repository.executeTransaction({}) { transaction: Realm ->
                val lecture =
                    Lecture.getLecture(
                        transaction,
                        Lecture.getLuid(lectureId)
                    )
                // copyFromRealm yields an unmanaged copy that stays usable after the transaction,
                // and postValue accepts any thread.
                lectureLiveData.postValue(transaction.copyFromRealm(lecture))
            }
        }
    }
}
