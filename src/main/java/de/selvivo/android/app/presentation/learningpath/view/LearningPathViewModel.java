/*
 * View model that passes its repository to CategoryProgressViewModel and also keeps it for itself.
 * It adds two Unit channels, one for steps and one for modules, which carry a signal with no
 * payload.
 */
package de.selvivo.android.app.presentation.learningpath.view;

import kotlin.Unit;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

import de.selvivo.android.app.core.repository.learningpath.LearningPathRepository;
import de.selvivo.android.app.presentation.learningpath.common.CategoryProgressViewModel;

public final class LearningPathViewModel extends CategoryProgressViewModel {
    /**
     * Capacity 0 with SUSPEND makes a rendezvous channel: a send suspends until a receiver takes
     * the value, so a signal is never buffered.
     */
    private final Channel<Unit> moduleChannel = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);
    private final LearningPathRepository learningPathRepository;
    private final Channel<Unit> stepChannel = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);

    public LearningPathViewModel(LearningPathRepository learningPathRepository) {
        super(learningPathRepository);
        this.learningPathRepository = learningPathRepository;
    }

    /**
     * Static accessor for the private repository, the same object given to the superclass.
     */
    public static final LearningPathRepository repositoryOf(LearningPathViewModel viewModel) {
        return viewModel.learningPathRepository;
    }

    public final Channel<Unit> getStepChannel() {
        return this.stepChannel;
    }

    public final Channel<Unit> getModuleChannel() {
        return this.moduleChannel;
    }
}
