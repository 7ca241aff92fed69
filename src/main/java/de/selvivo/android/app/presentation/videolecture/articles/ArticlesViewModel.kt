/*
 * Loads a lecture's topic reviews from Realm on request. The no-argument getter exposes them as
 * read-only LiveData, and the Int overload triggers a load.
 */
package de.selvivo.android.app.presentation.videolecture.articles

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.selvivo.android.RealmQueries
import de.selvivo.android.model.Lecture
import de.selvivo.android.model.TopicReview

import kotlinx.coroutines.launch

class ArticlesViewModel(
    private val repository: RealmQueries
) : ViewModel() {

    private val topicReviews: MutableLiveData<List<TopicReview>> = MutableLiveData()

    fun getTopicReviews(): LiveData<List<TopicReview>> = topicReviews

    fun getTopicReviews(lectureUid: Int) {
        viewModelScope.launch {
                repository.executeTransaction({}) { transaction ->
                    val lecture = Lecture.getLecture(transaction, Lecture.getLuid(lectureUid))
                    lecture?.let {
                        // copyFromRealm detaches the reviews so they stay usable after the
                        // transaction. postValue works from any thread. If no lecture is found,
                        // nothing is posted and the previous value remains.
                        topicReviews.postValue(transaction.copyFromRealm(it.topicReviews))
                    }
            }
        }
    }

}
