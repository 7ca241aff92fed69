/*
 * Callback that opens the terms page inside the app's web view activity, titled with the app name.
 */
package de.selvivo.android.app.presentation.billing.plans

import de.selvivo.android.app.presentation.billing.navigation.SubscriptionPlansActivity
import de.selvivo.android.module.settings.WebViewActivity

internal class OpenTermsAction(
    private val termsOfUse: String,
    private val activity: SubscriptionPlansActivity,
    private val appName: String
) : Function0<Unit> {
    override fun invoke() {
        // termsOfUse is appended unchanged to a fixed base, so it must already be a valid path
        // segment.
        val url = "https://app.example/$termsOfUse"
        activity.startActivity(
            WebViewActivity.IntentBuilder.createIntent(activity, url, appName)
        )
    }
}
