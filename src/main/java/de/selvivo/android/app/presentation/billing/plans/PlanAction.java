/*
 * Single-method callback that takes no arguments and returns nothing.
 */
package de.selvivo.android.app.presentation.billing.plans;

public interface PlanAction {
    void invoke();
}
