package de.selvivo.android.app.presentation.billing.core

/**
 * The country of the user's Play Store account, as the billing client reports it (written from its
 * caller, GoogleConsentManager). Google Play Billing is not in the build, so no country is known:
 * null.
 */
suspend fun BillingFlowClient.fetchCountryCode(): String? = null
