/*
 * Drives the premium benefits screen. Once the billing client reports that setup has finished, it
 * queries product details and purchases, then loads the campaign and price from the repository. It
 * then picks the button label from the user's eligibility and publishes all of this as Compose
 * state, with the page URL last. Billing errors are forwarded as messages through a channel, and
 * the web view helpers add the cookies and user agent the page gets.
 */
package de.selvivo.android.app.presentation.billing.benefits

import android.webkit.WebSettings
import android.webkit.WebView
import de.selvivo.android.SelvivoApplication
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import campaign.Campaign
import de.selvivo.android.app.api.SelvivoCookieStore
import de.selvivo.android.app.core.repository.billing.BillingRepository
import de.selvivo.android.app.presentation.billing.core.BillingFlowClient
import de.selvivo.android.hew.R
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.core2.AppPreferences

class PremiumBenefitsViewModel(
    private val billingFlowClient: BillingFlowClient,
    private val eligibilityProvider: AppPreferences,
    private val cookieStore: SelvivoCookieStore,
    private val eligibilityRepository: BillingRepository
) : ViewModel() {

    /**
     * Starts true, so the screen shows loading until the first successful setup has finished the
     * load.
     */
    private val loading: MutableState<Boolean> = mutableStateOf(true)
    private val price = mutableStateOf<String?>(null)
    private val buttonLabel = mutableStateOf<Int?>(null)
    private val offer = mutableStateOf<Campaign?>(null)
    /** The benefits page the screen's web view shows; null until the offer is known. */
    val url = mutableStateOf<String?>(null)
    /**
     * A default Channel has no buffer, so each send waits until the screen receives it.
     */
    private val errors = Channel<String?>()

    init {

        attachToEvents()
    }

    // The init stream never completes, so the error stream is only collected after it ends.
    private fun attachToEvents() = viewModelScope.launch {

        handleBillingClientInit()

        handleErrorStream()
    }

    private suspend fun getPremiumBenefitsWebPath() {

        loading.value = true

        billingFlowClient.queryProductDetails()

        billingFlowClient.queryPurchases()

        // The repository returns a pair: the campaign result first, then the price.
        val (campaignResult, priceResult) = eligibilityRepository.initialize()

        val eligibility = eligibilityProvider.userEligibility

        // Only FREE_TRIAL changes the label; DISCOUNT and every other eligibility get the
        // subscribe label.
        buttonLabel.value = when (eligibility) {

            UserEligibilityType.DISCOUNT -> R.string.subscribe_now_button

            UserEligibilityType.FREE_TRIAL -> R.string.button_label_start_your_free_trial

            else -> R.string.subscribe_now_button
        }

        price.value = priceResult

        // The safe cast leaves the offer null when the result holds anything other than a
        // Campaign.
        offer.value = campaignResult.data as? Campaign

        url.value = SelvivoApplication.instance.getString(R.string.premium_benefits_url)

        loading.value = false
    }

    private suspend fun handleBillingClientInit() {

        // collectLatest cancels an unfinished load if setup emits again, and the new load starts
        // over.
        billingFlowClient.billingSetupFinished.asFlow().collectLatest {

            // The comparison also skips null values from the LiveData, not just false.
            if (it == true) {

                getPremiumBenefitsWebPath()
            }
        }
    }

    private suspend fun handleErrorStream() {

        // A null throwable is sent on as a null message.
        billingFlowClient.billingErrors.asFlow().collectLatest { throwable ->
            errors.send(throwable?.message)
        }
    }

    fun applyCookies(view: WebView) {
        cookieStore.syncCookiesToWebView(view)
    }

    /** The web view identifies the app: the device's default user agent followed by the app id. */
    fun setUserAgent(view: WebView) {
        view.settings.userAgentString = WebSettings.getDefaultUserAgent(view.context) + " " + view.context.packageName
    }

    /**
     * These getters return the state holders themselves, so readers see later updates.
     */
    fun getButtonLabel() = buttonLabel

    fun getOffer() = offer

    fun getPrice() = price

    fun getErrors() = errors

    fun getLoading() = loading
}
