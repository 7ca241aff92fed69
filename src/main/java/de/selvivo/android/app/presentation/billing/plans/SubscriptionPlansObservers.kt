package de.selvivo.android.app.presentation.billing.plans

import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.lifecycle.asFlow
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.hew.R
import de.selvivo.android.app.presentation.billing.navigation.SubscriptionPlansActivity
import de.selvivo.android.module.settings.WebViewActivity
import kotlinx.coroutines.flow.collectLatest

/*
 * The plans screen's observers, written from SubscriptionPlansComposable's calls (they are not in the tree); each
 * runs until the screen leaves composition.
 */

/** Mirrors the billing setup state into [isBillingSetupFinished]. */
suspend fun observeBillingSetup(viewModel: SubscriptionPlansViewModel, isBillingSetupFinished: MutableState<Boolean>) =
    viewModel.billingSetupStateFlow.asFlow().collectLatest { isBillingSetupFinished.value = it == true }

/** A billing error while offline stops the loading indicator. */
suspend fun observeNoInternet(viewModel: SubscriptionPlansViewModel) =
    viewModel.billingErrors.asFlow().collectLatest {
        if (it != null && !SelvivoApplication.instance.isConnected()) viewModel.isLoading.value = false
    }

/** New store purchases go to the view model for verification. */
suspend fun observePurchases(viewModel: SubscriptionPlansViewModel) =
    viewModel.purchaseUpdatesStateFlow.collectLatest { viewModel.handlePurchaseUpdate(it) }

/** Non-empty messages are shown as a toast. */
suspend fun observeErrors(viewModel: SubscriptionPlansViewModel, activity: SubscriptionPlansActivity) =
    viewModel.toastMessage.collectLatest { message ->
        if (!message.isNullOrEmpty()) Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

/** A store error shows the subscription failure dialog. */
suspend fun observeErrorsWithActivity(viewModel: SubscriptionPlansViewModel, activity: SubscriptionPlansActivity) =
    viewModel.billingErrors.asFlow().collectLatest {
        if (it != null) activity.showSubscriptionFailDialog { viewModel.isLoading.value = false }
    }

/** Each restore state shows its dialog; each dialog resets the state. */
suspend fun observeRestore(viewModel: SubscriptionPlansViewModel, activity: SubscriptionPlansActivity) =
    viewModel.restoreSubscriptionState.asFlow().collectLatest {
        when (it) {
            SubscriptionPlansViewModel.RestoreSubscriptionState.LOADING -> activity.showLoading()
            SubscriptionPlansViewModel.RestoreSubscriptionState.SUCCESS -> activity.showSuccessDialog { viewModel.resetRestoreSubscriptionState() }
            SubscriptionPlansViewModel.RestoreSubscriptionState.ERROR -> activity.showSubscriptionFailDialog { viewModel.resetRestoreSubscriptionState() }
            SubscriptionPlansViewModel.RestoreSubscriptionState.NO_PURCHASES -> activity.showRestorePurchasesDialog { viewModel.resetRestoreSubscriptionState() }
            SubscriptionPlansViewModel.RestoreSubscriptionState.NO_PURCHASES_CURRENT_USER -> activity.showAlreadyOwnedDialog { viewModel.resetRestoreSubscriptionState() }
            else -> activity.dismissLoading()
        }
    }

/** Opens the terms of use (a path on the learning site, the web_base_url setting) in the web view screen. */
fun openTerms(termsOfUse: String, activity: SubscriptionPlansActivity, appName: String) =
    activity.startActivity(WebViewActivity.IntentBuilder.createIntent(activity, activity.getString(R.string.web_base_url) + termsOfUse, appName))
