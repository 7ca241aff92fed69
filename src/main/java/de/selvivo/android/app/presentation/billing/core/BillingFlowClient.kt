package de.selvivo.android.app.presentation.billing.core

import android.app.Activity
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.MutableLiveData
import app.model.Subscription

/**
 * The billing client the Application keeps to the process lifecycle, written from its callers
 * (the class is not in the tree): built on the application context and observed as a
 * LifecycleObserver. The billing screens' members come with the billing area.
 * No store billing library is in this build: the client is the store's stand-in. It reports itself set up, holds a
 * product for each plan it is asked about, at the plan's price, finds no purchases, and answers each purchase it is
 * asked for as not paid (cancelled by the user): the user stays unpaid.
 */
class BillingFlowClient(private val context: Context) : DefaultLifecycleObserver {
    /** True once the store connection is set up. */
    val billingSetupFinished = MutableLiveData(true)

    /** Errors of the store connection, for the screens to show; an error is gone once no screen observes it. */
    val billingErrors = object : MutableLiveData<Throwable?>() {
        override fun onInactive() { value = null }
    }

    /** The store's products that the last query asked about. */
    val products = MutableLiveData<List<Subscription>>()

    /** Asks the store for the subscription products' details of [plans]. */
    fun queryProductDetails(plans: List<Subscription> = emptyList()) {
        if (plans.isNotEmpty()) products.value = plans
    }

    /** Asks the store for the user's purchases. */
    fun queryPurchases() {}

    /** The store's purchase of [productId]: the user does not pay it (cancels), which the store answers as an error. */
    fun launchBillingFlow(activity: Activity, productId: String) {
        billingErrors.value = IllegalStateException("The purchase of $productId was cancelled by the user.")
    }
}
