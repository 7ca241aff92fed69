/*
 * Hosts the two billing screens in one Compose navigation graph. The benefits screen gets the
 * controller so it can navigate onward, and the plans screen reads a campaign from the navigation
 * arguments. The graph starts on the benefits route unless a caller passes another route.
 */
package de.selvivo.android.app.presentation.billing.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import navutils.getNavigationArguments
import campaign.Campaign
import de.selvivo.android.app.presentation.billing.benefits.PremiumBenefitsComposable
import de.selvivo.android.app.presentation.billing.plans.SubscriptionPlansComposable

@Composable
fun SubscriptionNavGraph(startDestination: String = BillingRoute.PremiumBenefitsRoute.instance.route) {
    val navController = rememberNavController()
    NavHost(navController = navController, startDestination = startDestination) {
        composable(BillingRoute.PremiumBenefitsRoute.instance.route) { PremiumBenefitsComposable(navController = navController)  }
        composable(BillingRoute.SubscriptionPlansRoute.instance.route) {
            // The safe cast yields null when PARAM_CAMPAIGN is absent or holds something other
            // than a Campaign, so the plans screen must accept a missing campaign.
            val param = getNavigationArguments(navController, "PARAM_CAMPAIGN")["PARAM_CAMPAIGN"] as? Campaign
            SubscriptionPlansComposable(campaign = param)
        }

    }
}
