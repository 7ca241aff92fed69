/*
 * Looks up the lecture for a scope id and publishes its questions through a read-only LiveData.
 * The lookup runs in viewModelScope, and its result comes back through a listener callback rather
 * than a return value.
 */
package de.selvivo.android.module.lecture.cards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.selvivo.android.RealmQueries
import de.selvivo.android.model.Lecture
import de.selvivo.android.model.Question

import io.realm.Realm

import kotlinx.coroutines.launch

class QuestionsViewModel(private val realmQueries: RealmQueries) : ViewModel() {
	private val _questions = MutableLiveData<List<Question>>()

	val questions: LiveData<List<Question>>
		get() = _questions

	fun getLectureQuestions(scopeId: Int) {
		viewModelScope.launch {
			val lectureRealmQueryBuilder = realmQueries.where2(Lecture::class.java)
				.equalTo("uId", Lecture.getLuid(scopeId))
			realmQueries.findFirstAsyncWithListener(lectureRealmQueryBuilder, false) { _: Realm, lecture: Lecture? ->
				if (lecture != null) {
					// A null lecture leaves the previous list in place, so observers get no
					// emission rather than an empty list.
					_questions.value = lecture.questions
				}
			}
		}
	}
}
