package de.selvivo.android.app.presentation.billing.data

/**
 * The body of the subscription plans request, written from its caller (the class is not in the tree): two flags,
 * which the billing repository sends both false. Their JSON names are not known; Gson writes the property names.
 */
class SubscriptionPlansRequest(
    private val first: Boolean,
    private val second: Boolean
)
