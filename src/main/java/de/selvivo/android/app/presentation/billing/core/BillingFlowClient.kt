package de.selvivo.android.app.presentation.billing.core

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.MutableLiveData

/**
 * The billing client the Application keeps to the process lifecycle, written from its callers
 * (the class is not in the tree): built on the application context and observed as a
 * LifecycleObserver. The billing screens' members come with the billing area.
 * No store billing library is in this build: the client reports itself set up, finds no products
 * and no purchases (the user stays unpaid), and reports no errors.
 */
class BillingFlowClient(private val context: Context) : DefaultLifecycleObserver {
    /** True once the store connection is set up. */
    val billingSetupFinished = MutableLiveData(true)

    /** Errors of the store connection, for the screens to show. */
    val billingErrors = MutableLiveData<Throwable?>()

    /** Asks the store for the subscription products' details. */
    fun queryProductDetails() {}

    /** Asks the store for the user's purchases. */
    fun queryPurchases() {}
}
