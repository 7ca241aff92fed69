package de.selvivo.android.app.presentation.billing.core

import android.content.res.Resources

/**
 * The country of the user's Play Store account, as the billing client reports it (written from its
 * caller, GoogleConsentManager). The store's stand-in knows the device's country, whose currency
 * prices its plans: that country (null without one).
 */
suspend fun BillingFlowClient.fetchCountryCode(): String? = Resources.getSystem().configuration.locales[0].country.ifEmpty { null }
