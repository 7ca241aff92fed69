package de.selvivo.android.module.onboarding;

import java.io.Serializable;

import kotlin.coroutines.Continuation;

public interface OnboardingDataSource {
    /**
     * Loads the onboarding state. Completion is tied to the given Kotlin Continuation.
     */
    Serializable loadState(Continuation continuation);
}
