/*
 * Keeps the AnalyticsTracker given at construction and exposes it through a static getter that
 * takes the instance.
 */
package de.selvivo.android.module.home.consent;

import androidx.lifecycle.T_2;

import app.core2.AnalyticsTracker;

public final class ConsentViewModel extends T_2 {

    /**
     * Set once in the constructor and never reassigned afterwards.
     */
    private final AnalyticsTracker repository;

    public ConsentViewModel(AnalyticsTracker analyticsTracker) {
        this.repository = analyticsTracker;
    }

    // Static accessor for the repository field.
    public static final AnalyticsTracker getRepository(ConsentViewModel viewModel) {
        return viewModel.repository;
    }
}
