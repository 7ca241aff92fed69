package de.selvivo.android.app.presentation.billing.core

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.MutableLiveData
import app.model.Subscription

/**
 * The billing client the Application keeps to the process lifecycle, written from its callers
 * (the class is not in the tree): built on the application context and observed as a
 * LifecycleObserver. The billing screens' members come with the billing area.
 * No store billing library is in this build: the client is the store's stand-in. It reports itself set up, holds a
 * product for each plan it is asked about, at the plan's price, finds no purchases (the user stays unpaid), and
 * reports no errors.
 */
class BillingFlowClient(private val context: Context) : DefaultLifecycleObserver {
    /** True once the store connection is set up. */
    val billingSetupFinished = MutableLiveData(true)

    /** Errors of the store connection, for the screens to show. */
    val billingErrors = MutableLiveData<Throwable?>()

    /** The store's products that the last query asked about. */
    val products = MutableLiveData<List<Subscription>>()

    /** Asks the store for the subscription products' details of [plans]. */
    fun queryProductDetails(plans: List<Subscription> = emptyList()) {
        if (plans.isNotEmpty()) products.value = plans
    }

    /** Asks the store for the user's purchases. */
    fun queryPurchases() {}
}
