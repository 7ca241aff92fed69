package de.selvivo.android.app.presentation.billing.core

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver

/**
 * The billing client the Application keeps to the process lifecycle, written from its callers
 * (the class is not in the tree): built on the application context and observed as a
 * LifecycleObserver. The billing screens' members come with the billing area.
 */
class BillingFlowClient(private val context: Context) : DefaultLifecycleObserver
