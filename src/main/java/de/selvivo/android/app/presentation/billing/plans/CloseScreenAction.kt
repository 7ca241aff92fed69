/*
 * Wraps finishing the plans activity in a no-argument callback that closes the screen.
 */
package de.selvivo.android.app.presentation.billing.plans

import de.selvivo.android.app.presentation.billing.navigation.SubscriptionPlansActivity

internal class CloseScreenAction(
    private val activity: SubscriptionPlansActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
