package lecturedetail

import androidx.lifecycle.ViewModel
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.lecture.LectureRepository

/**
 * The lecture detail view model the view models module binds, built on the lecture repository and the Realm queries
 * as its factory builds it (written from those; no screen asks for it).
 */
class LectureDetailViewModel(
    private val lectureRepository: LectureRepository,
    private val realmQueries: RealmQueries
) : ViewModel()
