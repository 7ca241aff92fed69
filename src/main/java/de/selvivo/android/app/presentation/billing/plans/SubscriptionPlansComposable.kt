/*
 * Renders the subscription plan picker with Compose: a radio list of plans, an optional trial
 * summary, a continue button, a recurring-billing note and terms/restore links.
 * SubscriptionPlansComposable gets its view model from Koin, asks it for plans when it enters
 * composition, starts the observer coroutines, and decides what to draw from view model state:
 * plans, header, trialText, selectedOffer, dueDate and isLoading. A tap on a plan goes from
 * SubscriptionPlanItem's callback through the local setSelectedPlan into selectPlan and
 * updateOfferDetails. Remembered local state tracks connectivity and recurring-billing
 * eligibility. TrialPeriodSection lays out the amount due now against the later price.
 */
package de.selvivo.android.app.presentation.billing.plans

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import campaign.Campaign
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.presentation.billing.navigation.SubscriptionPlansActivity
import de.selvivo.android.app.presentation.common.NoInternetConnectionComposable
import de.selvivo.android.app.presentation.learningpath.common.DefaultToolbarComposable
import de.selvivo.android.app.presentation.learningpath.common.SelvivoDefaultButton
import de.selvivo.android.hew.R
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@Composable
fun BottomOptionsButton(label: String, onClick: () -> Unit) {
    TextButton(onClick = { onClick() }) {
        Text(
            text = label.uppercase(Locale.ROOT),
            color = colorResource(R.color.raccoon_700),
            fontSize = dimensionResource(R.dimen.button).value.sp,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * One selectable plan row. The radio only reflects offer.isSelected and never changes it itself,
 * so a tap shows up only after the caller handles onSelected and hands back updated plan data.
 */
@Composable
fun SubscriptionPlanItem(
    offer: SubscriptionPlanData,
    onSelected: () -> Unit
) {
    // Both strings are resolved here because stringResource may only be called from composable
    // code. The plan's period label comes from a resource id carried by the plan data.
    val monthly = stringResource(R.string.label_monthly)
    val period = stringResource(offer.periodLabelRes)

    Row(verticalAlignment = Alignment.CenterVertically) {
        RadioButton(
            selected = offer.isSelected,
            onClick = { onSelected() },
            colors = RadioButtonDefaults.colors(selectedColor = colorResource(R.color.application)),
        )

        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = period,
                    fontSize = dimensionResource(R.dimen.body_2).value.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                // The savings badge appears only when save is non-empty. Its value is placed into
                // the label_offer_save format string on a rounded highlighted background.
                if (offer.save.isNotEmpty()) {
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space_extra_small)))

                    Text(
                        text = String.format(
                            stringResource(R.string.label_offer_save),
                            offer.save
                        ),
                        modifier = Modifier
                            .background(
                                colorResource(R.color.the_bee_300),
                                RoundedCornerShape(dimensionResource(R.dimen.free_trial_badge_corner_radius))
                            )
                            .padding(
                                dimensionResource(R.dimen.space_medium),
                                dimensionResource(R.dimen.space_extra_micro),
                                dimensionResource(R.dimen.space_medium),
                                dimensionResource(R.dimen.space_extra_micro)
                            ),
                        fontSize = dimensionResource(R.dimen.caption).value.sp
                    )
                }
            }

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_micro)))

            // Example: with price "59.99" and currency "EUR" this gives "59.99 EUR".
            val price = "${offer.price} ${offer.currency}"

            // With a non-empty pricePerMonth, that value and the monthly label are appended in
            // parentheses with no separator between them. For price "59.99", currency "EUR" and
            // pricePerMonth "5.00", the text reads "59.99 EUR (5.00" followed directly by the
            // monthly label and ")". An empty pricePerMonth leaves only the plain price.
            Text(
                text = if (offer.pricePerMonth.isNotEmpty()) {
                    "$price (${offer.pricePerMonth}$monthly)"
                } else {
                    price
                },
                fontSize = dimensionResource(R.dimen.body_2).value.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Full plan screen. An optional campaign is forwarded to every plan fetch and offer-detail
 * refresh.
 */
@Composable
fun SubscriptionPlansComposable(campaign: Campaign? = null) {
    val viewModel: SubscriptionPlansViewModel = koinViewModel()
    // The context is cast unchecked, so hosting this composable in any other activity throws
    // ClassCastException. The activity is needed to finish the screen and is passed to
    // continueWith, openTerms and the error and restore observers.
    val activity = LocalContext.current as SubscriptionPlansActivity
    // Resolved up front because stringResource cannot be called inside the onClick lambda that
    // later needs these values for openTerms.
    val termsOfUse = stringResource(R.string.company_term_of_use)
    val appName = stringResource(R.string.app_name)
    // Connectivity is checked once, when this state is first remembered, and is checked again only
    // when the retry action runs.
    val noInternet = remember { mutableStateOf(!SelvivoApplication.instance.isConnected()) }
    // Passed to observeBillingSetup as the state object itself, so that coroutine can write to it.
    val isBillingSetupFinished = remember { mutableStateOf(false) }
    // Starts true. Gates both the trial section and the recurring-billing note, and is stored
    // again on each call to setSelectedPlan.
    val isUserEligibleForRecurringBilling = remember { mutableStateOf(true) }
    // Coroutines launched here are cancelled when this composable leaves the composition.
    val scope = rememberCoroutineScope()

    // The constant key makes this effect run once per entry into composition. It requests the
    // plans, then starts six independent observer coroutines, so an observer that runs for a long
    // time does not block the others.
    LaunchedEffect("Init") {
        viewModel.getSubscriptionPlans(campaign)
        scope.launch { observeBillingSetup(viewModel, isBillingSetupFinished) }
        scope.launch { observeNoInternet(viewModel) }
        scope.launch { observePurchases(viewModel) }
        scope.launch { observeErrors(viewModel, activity) }
        scope.launch { observeErrorsWithActivity(viewModel, activity) }
        scope.launch { observeRestore(viewModel, activity) }
    }
    // Called on every composition rather than inside the effect above.
    PlansObserver(viewModel)
    ProductsObserver(viewModel)

    Scaffold(
        topBar = {
            DefaultToolbarComposable(
                title = "",
                elevation = 0.dp,
                navIconRes = R.drawable.ic_close_black_24dp,
                contentDescription = stringResource(R.string.accessibility_close),
                onNavigate = { activity.finish() },
            )
        },
    ) { paddingValues ->
        // Selects the plan at the given index and refreshes the offer details for it
        fun setSelectedPlan(index: Int, isEligible: Boolean) {
            // The index goes to the view model first. The offer details are then refreshed with
            // the application instance and the eligibility flag, and finally the flag is stored
            // locally so the trial section and the note below read it on recomposition.
            viewModel.selectPlan(index)
            viewModel.updateOfferDetails(campaign, SelvivoApplication.instance, isEligible)
            isUserEligibleForRecurringBilling.value = isEligible
        }

        Box(modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)) {
            // The offline view replaces the whole list. Retry checks connectivity again and
            // fetches plans only when the device is back online; if it is still offline, the same
            // view stays.
            if (noInternet.value) {
                NoInternetConnectionComposable(
                    onClick = {
                        noInternet.value = !SelvivoApplication.instance.isConnected()
                        if (!noInternet.value) {
                            viewModel.getSubscriptionPlans(campaign)
                        }
                    },
                )
            } else if (viewModel.plans.isNotEmpty()) {
                // Runs each time this branch enters composition. That includes coming back from
                // the offline view or from an empty list, which resets the selection to the first
                // plan.
                LaunchedEffect("SelectFirstOnInit") {
                    setSelectedPlan(0, isUserEligibleForRecurringBilling.value)
                }

                Column(modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())) {
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_large)))

                    Text(
                        text = viewModel.header.value,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = dimensionResource(R.dimen.space_large),
                                end = dimensionResource(R.dimen.space_large)
                            ),
                        fontSize = dimensionResource(R.dimen.scale_h5).value.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )

                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_extra_extra_large)))

                    // The index is looked up with indexOf, which uses equals, so when two plans
                    // compare equal the first one's index is selected.
                    viewModel.plans.forEach { plan ->
                        SubscriptionPlanItem(
                            offer = plan,
                            onSelected = {
                                setSelectedPlan(
                                    viewModel.plans.indexOf(plan),
                                    isUserEligibleForRecurringBilling.value
                                )
                            },
                        )

                        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_large)))
                    }

                    // The trial block needs a non-null, non-empty trialText, a selected offer and
                    // the eligibility flag set. A missing due date is shown as an empty string.
                    viewModel.trialText.value?.let { trial ->
                        val offer = viewModel.selectedOffer.value
                        val dueDate = viewModel.dueDate.value ?: ""

                        if (trial.isNotEmpty() && offer != null && isUserEligibleForRecurringBilling.value) {
                            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_large)))

                            TrialPeriodSection(offer, trial, dueDate)

                            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_large)))
                        }
                    }

                    // Continue hands the activity to the view model, which receives whatever plan
                    // is currently selected there.
                    SelvivoDefaultButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = dimensionResource(R.dimen.space_large),
                                end = dimensionResource(R.dimen.space_large)
                            ),
                        text = stringResource(R.string.action_continue),
                        onClick = { viewModel.continueWith(activity) }
                    )

                    if (isUserEligibleForRecurringBilling.value) {
                        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_extra_small)))
                        Text(
                            text = stringResource(R.string.label_recurring_billing),
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            textAlign = TextAlign.Center,
                            fontSize = dimensionResource(R.dimen.caption).value.sp,
                        )
                    }

                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_large)))

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        BottomOptionsButton(
                            label = stringResource(R.string.label_terms_of_use),
                            onClick = {
                                openTerms(
                                    termsOfUse,
                                    activity,
                                    appName
                                )
                            },
                        )
                        // Restore only calls the view model; its result comes back through the
                        // observeRestore coroutine started at launch.
                        BottomOptionsButton(
                            label = stringResource(
                                R.string.label_restore_purchases
                            ),
                            onClick = { viewModel.restorePurchases() },
                        )
                    }
                }
            }

            // Drawn last in the Box, so it sits on top of the content. It is centred over a shown
            // plan list and pinned to the top when there are no plans, which includes the offline
            // view.
            if (viewModel.isLoading.value) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(if (viewModel.plans.isNotEmpty()) Alignment.Center else Alignment.TopCenter)
                        .padding(bottom = dimensionResource(R.dimen.space_large)),
                    color = colorResource(R.color.application),
                )
            }
        }
    }
}

/**
 * Compares the amount due now with the later charge in two rows. The top row holds the due label
 * and trial text on the left and a zero amount on the right; the bottom row holds the due-date
 * line and the full price. For currency "EUR" and price "59.99", the right column reads "0 EUR"
 * above "59.99 EUR".
 */
@Composable
fun TrialPeriodSection(
    offer: SubscriptionPlanData,
    trial: String,
    dueDate: String
) {

    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(R.dimen.space_large),
                end = dimensionResource(R.dimen.space_large)
            )
    ) {
        // Each reference anchors one of the five texts below, and the links between them position
        // the texts relative to one another.
        val (dueRef, trialRef, offerRef, dueDateRef, priceRef) = createRefs()

        Text(
            modifier = Modifier.constrainAs(dueRef) { start.linkTo(parent.start) },
            text = stringResource(R.string.due),
            fontSize = dimensionResource(R.dimen.body_2).value.sp,
            textAlign = TextAlign.Center,
        )
        // Placed right after the due label, with a small start padding so the two read as one
        // phrase.
        Text(
            modifier = Modifier
                .constrainAs(trialRef) { start.linkTo(dueRef.end) }
                .padding(start = dimensionResource(R.dimen.space_micro)),
            text = trial,
            color = colorResource(R.color.le_frog_600),
            fontSize = dimensionResource(R.dimen.body_2).value.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )
        Text(
            modifier = Modifier.constrainAs(offerRef) { end.linkTo(parent.end) },
            text = "0 ${offer.currency}",
            fontSize = dimensionResource(R.dimen.body_2).value.sp,
            textAlign = TextAlign.Center,
        )
        // Only its top is linked, to the bottom of the due label. The due date is put into the
        // label_subscription_due_date format string.
        Text(
            modifier = Modifier
                .constrainAs(dueDateRef) { top.linkTo(dueRef.bottom) }
                .padding(top = dimensionResource(R.dimen.space_medium)),
            text = String.format(
                stringResource(R.string.label_subscription_due_date),
                dueDate,
            ),
            color = colorResource(R.color.raccoon_700),
            fontSize = dimensionResource(R.dimen.body_2).value.sp,
            textAlign = TextAlign.Center,
        )
        Text(
            modifier = Modifier
                .constrainAs(priceRef) {
                    // Linked under the zero amount and to the parent's end, so the price lines up
                    // on the right beneath it.
                    top.linkTo(offerRef.bottom)
                    end.linkTo(parent.end)
                }
                .padding(top = dimensionResource(R.dimen.space_medium)),
            text = "${offer.price} ${offer.currency}",
            fontSize = dimensionResource(R.dimen.body_2).value.sp,
            textAlign = TextAlign.Center,
        )
    }

}
