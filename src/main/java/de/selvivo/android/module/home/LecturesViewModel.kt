/*
 * Holds a list of lectures in MutableLiveData exposed as read-only LiveData; nothing in this class
 * writes to it.
 */
package de.selvivo.android.module.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.selvivo.android.RealmQueries
import de.selvivo.android.model.Lecture

class LecturesViewModel(val repository: RealmQueries) : ViewModel() {

  internal val _lectures = MutableLiveData<List<Lecture>>()

  val lectures: LiveData<List<Lecture>>
    get() = _lectures
}
