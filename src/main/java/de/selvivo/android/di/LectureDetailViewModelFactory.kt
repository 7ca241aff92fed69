/*
 * Koin definition that produces a LectureDetailViewModel from the LectureRepository and
 * RealmQueries found in the given scope.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.lecture.LectureRepository
import de.selvivo.android.module.lecture.detail.LectureDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LectureDetailViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // A new view model is constructed on every call, while its two dependencies are whatever
        // instances the scope hands back.
        return LectureDetailViewModel(
                                    p1.get<LectureRepository>(null, null),
                                    p1.get<RealmQueries>(null, null),
        )
    }
}
