/*
 * Loads one lecture's materials from Realm into a LiveData. The no-argument getMaterials exposes
 * that LiveData, and the String overload fills it.
 */
package de.selvivo.android.app.presentation.videolecture.materials

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.RealmQueries
import de.selvivo.android.model.LearnMaterial
import de.selvivo.android.model.Lecture
import kotlinx.coroutines.launch

/**
 * The learning materials of a lecture, as the store holds them with it (ViewModelsModule builds it with RealmQueries).
 */
class MaterialsViewModel(private val repository: RealmQueries) : ViewModel() {
    private val materials = MutableLiveData<List<LearnMaterial>>()

    fun getMaterials(): LiveData<List<LearnMaterial>> = materials

    fun getMaterials(lectureUid: String) {
        viewModelScope.launch {
            repository.executeTransaction({}) { realm ->
                val lecture: Lecture = Lecture.getLecture(realm, lectureUid)
                // copyFromRealm detaches the list so it stays readable after the transaction ends.
                // postValue hands the result to the main thread.
                materials.postValue(realm.copyFromRealm(lecture.learnMaterials))
            }
        }
    }
}
