/*
 * Koin definition that creates a new TranscriptViewModel on every call, backed by the
 * LectureRepository taken from the scope by type.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import de.selvivo.android.app.core.repository.lecture.LectureRepository
import de.selvivo.android.app.presentation.videolecture.transcript.TranscriptViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TranscriptViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        return TranscriptViewModel(
                                    p1.get<LectureRepository>(null, null),
        )
    }
}
