package de.selvivo.android.app.presentation.learningpath.view;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.channels.e_2;

import de.selvivo.android.app.core.repository.learningpath.LearningPathRepository;
import de.selvivo.android.app.presentation.learningpath.common.CategoryProgressViewModel;

/**
 * The same repository goes to CategoryProgressViewModel and is also kept here so repositoryOf can
 * return it.
 */
public final class LearningPathViewModel extends CategoryProgressViewModel {
    private final BufferedChannel moduleChannel = e_2.a(0, 7, null);
    private final LearningPathRepository learningPathRepository;
    private final BufferedChannel stepChannel = e_2.a(0, 7, null);

    public LearningPathViewModel(LearningPathRepository learningPathRepository) {
        super(learningPathRepository);
        this.learningPathRepository = learningPathRepository;
    }

    /**
     * Static accessor that exposes the private repository to callers outside this class.
     */
    public static final LearningPathRepository repositoryOf(LearningPathViewModel viewModel) {
        return viewModel.learningPathRepository;
    }

    public final BufferedChannel getStepChannel() {
        return this.stepChannel;
    }

    public final BufferedChannel getModuleChannel() {
        return this.moduleChannel;
    }
}
