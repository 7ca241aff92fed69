package de.selvivo.android.app.presentation.billing.plans

import android.content.Context
import android.content.res.Resources
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core2.AnalyticsTracker
import app.core2.AppPreferences
import app.core2.UiMessages
import app.model.Subscription
import campaign.Campaign
import de.selvivo.android.app.core.repository.billing.BillingRepository
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.app.presentation.billing.core.BillingFlowClient
import de.selvivo.android.app.presentation.billing.core.data.Receipt
import de.selvivo.android.app.presentation.billing.navigation.SubscriptionPlansActivity
import de.selvivo.android.hew.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.Currency
import java.util.Locale

/**
 * The subscription plans' view model, written from its callers (the class is not in the tree): the plans screen,
 * the settings screen (restore purchases) and the home screen (resubscription). Built by
 * SubscriptionPlansViewModelFactory's six dependencies. The plans come from the server (billing repository), the
 * products and purchases from the store (BillingFlowClient); the store stand-in finds no purchases and answers a
 * purchase as not paid, so the user stays unpaid.
 */
class SubscriptionPlansViewModel(
    private val billingFlowClient: BillingFlowClient,
    private val userRepository: UserRepository,
    private val analyticsTracker: AnalyticsTracker,
    private val appPreferences: AppPreferences,
    private val billingRepository: BillingRepository,
    private val uiMessages: UiMessages,
) : ViewModel() {

    enum class RestoreSubscriptionState { NONE, LOADING, SUCCESS, ERROR, NO_PURCHASES, NO_PURCHASES_CURRENT_USER }

    enum class ReSubscribeSubscriptionState { NONE, LOADING, SUCCESS, ERROR }

    /** The offers shown on the plans screen, one per store product. */
    val plans = mutableStateListOf<SubscriptionPlanData>()
    val offers: List<SubscriptionPlanData> get() = plans
    val header = mutableStateOf("")
    val trialText = mutableStateOf<String?>(null)
    val selectedOffer = mutableStateOf<SubscriptionPlanData?>(null)
    val dueDate = mutableStateOf<String?>(null)
    val isLoading = mutableStateOf(false)

    val billingSetupStateFlow: LiveData<Boolean?> get() = billingFlowClient.billingSetupFinished
    val billingConnected: LiveData<Boolean?> get() = billingFlowClient.billingSetupFinished
    val billingErrors: LiveData<Throwable?> get() = billingFlowClient.billingErrors

    /** The server's plans. */
    val plansStateFlow = MutableLiveData<List<Subscription>>()
    /** The store's products for the plans. */
    val productsStateFlow: LiveData<List<Subscription>> get() = billingFlowClient.products
    /** The store's purchases (home screen: resubscription). */
    val purchases = MutableLiveData<List<Receipt>>()
    /** The store's purchase updates while the plans screen is open. */
    val purchaseUpdatesStateFlow = MutableSharedFlow<List<Receipt>>()
    val toastMessage = MutableStateFlow<String?>(null)

    val restoreSubscriptionState = MutableLiveData(RestoreSubscriptionState.NONE)
    val subscriptionState = MutableLiveData(ReSubscribeSubscriptionState.NONE)
    /** True when the home screen must open the plans screen. */
    val subscriptionAction = MutableLiveData<Boolean>()
    private val deepLinkEvent = MutableLiveData<String>()

    fun getDeepLinkEvent(): LiveData<String> = deepLinkEvent

    /** Asks the server for the plans; each answer goes to plansStateFlow. */
    fun getSubscriptionPlans(campaign: Campaign?) {
        isLoading.value = true
        viewModelScope.launch {
            billingRepository.queryPurchases(
                { response -> plansStateFlow.value = response.subscriptions.orEmpty() },
                { message -> toastMessage.value = message },
            )
            isLoading.value = false
        }
    }

    /** The plans again; the settings screen calls it as a restore's dialog closes, which ends the restore. */
    fun loadSubscriptionPlans() {
        restoreSubscriptionState.value = RestoreSubscriptionState.NONE
        getSubscriptionPlans(null)
    }

    fun handlePlans(plans: List<Subscription>) = setPlans(plans)

    /** Keeps the server's plans and asks the store for their products. */
    fun setPlans(plans: List<Subscription>) {
        if (plans.isNotEmpty()) billingFlowClient.queryProductDetails(plans)
    }

    /** One offer per store product, at its price in the currency of the device's country (the system's, not the app's language; none without a country), labelled by its period (a yearly product's id ends in "yearly"); the first is selected. */
    fun setProducts(products: List<Subscription>) {
        plans.clear()
        val currency = runCatching { Currency.getInstance(Resources.getSystem().configuration.locales[0]).currencyCode }.getOrDefault("")
        products.forEach { product ->
            plans.add(SubscriptionPlanData(product.id ?: "", if (product.id.orEmpty().endsWith("yearly")) R.string.label_yearly else R.string.label_monthly, String.format(Locale.ROOT, "%.2f", product.price), currency, "", "", false, true))
        }
        if (plans.isNotEmpty()) selectPlan(0)
    }

    fun selectPlan(index: Int) {
        for (i in plans.indices) plans[i] = plans[i].copy(isSelected = i == index)
        selectedOffer.value = plans.getOrNull(index)
    }

    /** The store stand-in gives no offer phases (no free trial), so no trial text and no due date are shown. */
    fun updateOfferDetails(campaign: Campaign?, context: Context, isEligibleForRecurringBilling: Boolean) {
        trialText.value = null
        dueDate.value = null
    }

    fun continueWith(activity: SubscriptionPlansActivity) = launchPurchaseFlowFor(activity)

    /** Starts the store's purchase flow for the selected offer; its purchases arrive in purchaseUpdatesStateFlow, its errors in billingErrors. */
    fun launchPurchaseFlowFor(activity: SubscriptionPlansActivity) {
        selectedOffer.value?.let { billingFlowClient.launchBillingFlow(activity, it.id) }
    }

    fun subscribe() {
        subscriptionAction.value = true
    }

    /** Sends each new store purchase to the server for verification. */
    fun handlePurchaseUpdate(purchases: List<Receipt>) {
        purchases.forEach { verify(it, false) { ok -> restoreSubscriptionState.value = if (ok) RestoreSubscriptionState.SUCCESS else RestoreSubscriptionState.ERROR } }
    }

    /** Restores the store's purchases: none found gives NO_PURCHASES. */
    fun restorePurchases() {
        restoreSubscriptionState.value = RestoreSubscriptionState.LOADING
        billingFlowClient.queryPurchases()
        val found = purchases.value.orEmpty()
        if (found.isEmpty()) {
            restoreSubscriptionState.value = RestoreSubscriptionState.NO_PURCHASES
        } else {
            found.forEach { verify(it, true) { ok -> restoreSubscriptionState.value = if (ok) RestoreSubscriptionState.SUCCESS else RestoreSubscriptionState.ERROR } }
        }
    }

    fun resetRestoreSubscriptionState() {
        restoreSubscriptionState.value = RestoreSubscriptionState.NONE
    }

    fun loadSubscriptions() = queryPurchases()

    fun queryPurchases() = billingFlowClient.queryPurchases()

    /** Resubscription: the home screen's store purchases are verified again with the server. */
    fun handlePurchases(purchases: List<Receipt>?) {
        if (purchases.isNullOrEmpty()) return
        subscriptionState.value = ReSubscribeSubscriptionState.LOADING
        purchases.forEach { verify(it, true) { ok -> subscriptionState.value = if (ok) ReSubscribeSubscriptionState.SUCCESS else ReSubscribeSubscriptionState.ERROR } }
    }

    private fun verify(receipt: Receipt, isReSubscription: Boolean, done: (Boolean) -> Unit) {
        val params = mapOf(
            "PARAM_USER_PURCHASE" to receipt,
            "PARAM_USER_UID" to appPreferences.nonNullUserUid,
            "PARAM_IS_RE_SUBSCRIPTION" to isReSubscription,
        )
        viewModelScope.launch {
            billingRepository.launchPurchaseFlow(params, { done(true) }, { message -> toastMessage.value = message; done(false) })
        }
    }
}
