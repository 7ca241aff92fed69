package de.selvivo.android.module.onboarding

interface OnboardingDataSource {
    /**
     * Loads the onboarding state, the register flow; null when it can't be had.
     */
    suspend fun getOnboardingFlow(): UserRegisterFlow?
}
