/*
 * Places a ConstraintLayout child directly below the given free-trial due label by linking its top
 * to that label's bottom, with no horizontal link set.
 */
package de.selvivo.android.app.presentation.billing.plans

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TrialPeriodDueLabelConstraint(private val freeTrialDueLabel: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(freeTrialDueLabel.bottom)
    }
}
