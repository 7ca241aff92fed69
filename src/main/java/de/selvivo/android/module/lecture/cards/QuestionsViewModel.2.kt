package de.selvivo.android.module.lecture.cards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.selvivo.android.RealmQueries
import de.selvivo.android.model.Question

class QuestionsViewModel(private val repository: RealmQueries) : ViewModel() {
    private val _questions = MutableLiveData<List<Question>>()

    /**
     * Read-only view of the mutable backing field.
     */
    val questions: LiveData<List<Question>>
        get() = _questions
}
