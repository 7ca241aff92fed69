/*
 * Decides whether the consent page is needed by checking the billing country code against a fixed
 * list and looking for a stored consent choice. Outside the list with nothing stored, consent is
 * granted directly.
 */
package de.selvivo.android.module.home.consent

import app.core2.AnalyticsTracker
import app.core2.AppPreferences

import de.selvivo.android.app.presentation.billing.core.BillingFlowClient
import de.selvivo.android.app.presentation.billing.core.fetchCountryCode

class GoogleConsentManager(
    private val preferences: AppPreferences,
    private val billingClient: BillingFlowClient,
    private val consentSettings: AnalyticsTracker
) {

    /**
     * Codes are compared exactly against the fetched country code, so letter case must match.
     */
    private val eeaCountryCodes = arrayListOf(
        "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU",
        "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES",
        "SE", "IS", "LI", "NO", "GB"
    )

    suspend fun showConsentPageIfNeeded(): Boolean {
        val countryCode = billingClient.fetchCountryCode()
        val shouldRequestConsent = countryCode in eeaCountryCodes
        val hasNoConsentModeKey = preferences.hasConsentModeKey().not()
        val requestConsentIfEeaCountry =
            shouldRequestConsent && hasNoConsentModeKey

        if (shouldRequestConsent.not() && hasNoConsentModeKey) {
            // Countries outside the list with no stored consent choice yet
            consentSettings.setConsent(true)
        }
        // This is true only for a listed country with no stored choice, so for example "DE" with a
        // stored choice gives false and changes nothing.
        return requestConsentIfEeaCountry
    }
}
