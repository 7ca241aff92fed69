/*
 * Holds the lecture repository and a live list of transcript segments; observers receive nothing
 * until a value is set, since the LiveData is created without one.
 */
package de.selvivo.android.app.presentation.videolecture.transcript;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import de.selvivo.android.app.core.repository.lecture.LectureRepository;
import transcript.Transcript;

public final class TranscriptViewModel extends ViewModel {
    private final LectureRepository repository;
    private MutableLiveData<List<Transcript>> segments;

    /**
     * Static accessor giving outside code the private repository.
     */
    public static final LectureRepository getRepository(TranscriptViewModel viewModel) {
        return viewModel.repository;
    }

    public final MutableLiveData<List<Transcript>> getSegments() {
        return this.segments;
    }

    public TranscriptViewModel(LectureRepository repository) {
        this.repository = repository;
        this.segments = new MutableLiveData<>();
    }
}
