/*
 * Holds the display values for one subscription plan; isSelected is the only mutable field and
 * defaults to false.
 */
package de.selvivo.android.app.presentation.billing.plans

data class SubscriptionPlanData(
    val id: String,
    val periodLabelRes: Int,
    val price: String,
    val currency: String,
    val pricePerMonth: String,
    val save: String,
    var isSelected: Boolean = false,
    val isEligibleForRecurringBilling: Boolean
)
