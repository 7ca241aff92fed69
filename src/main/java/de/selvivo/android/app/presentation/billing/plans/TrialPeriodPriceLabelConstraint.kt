/*
 * Places a ConstraintLayout child immediately before the given free-trial price label by linking
 * its end to that label's start, and rests its bottom on the parent's bottom.
 */
package de.selvivo.android.app.presentation.billing.plans

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TrialPeriodPriceLabelConstraint(private val freeTrialPriceLabel: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.end.linkTo(freeTrialPriceLabel.start)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
    }
}
