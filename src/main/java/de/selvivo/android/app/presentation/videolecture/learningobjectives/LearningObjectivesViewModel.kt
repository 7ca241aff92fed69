/*
 * Loads a lecture's learning objectives from Realm and exposes them as LiveData; the String
 * overload fills the stream that the no-argument getter hands out.
 */
package de.selvivo.android.app.presentation.videolecture.learningobjectives

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.RealmQueries
import de.selvivo.android.model.Lecture
import de.selvivo.android.model.LearningObjective
import kotlinx.coroutines.launch

class LearningObjectivesViewModel(private val repository: RealmQueries) : ViewModel() {
    private val learningObjectives = MutableLiveData<List<LearningObjective>>()

    fun getLearningObjectives(): LiveData<List<LearningObjective>> {
        return learningObjectives
    }

    fun getLearningObjectives(lectureUid: String) {
        viewModelScope.launch {
            repository.executeTransaction({}) { realm ->
                val lecture: Lecture = Lecture.getLecture(realm, lectureUid)
                // copyFromRealm returns unmanaged copies that stay usable after the Realm closes;
                // postValue may be called from any thread and delivers the list to observers on
                // the main thread.
                learningObjectives.postValue(realm.copyFromRealm(lecture.getLearningObjectives()))
            }
        }
    }
}
