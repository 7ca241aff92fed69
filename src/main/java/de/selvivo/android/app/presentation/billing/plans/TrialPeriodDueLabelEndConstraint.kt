/*
 * Aligns a ConstraintLayout child's end edge with the given free-trial due label's end edge, with
 * no vertical link set.
 */
package de.selvivo.android.app.presentation.billing.plans

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TrialPeriodDueLabelEndConstraint(private val freeTrialDueLabel: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.end.linkTo(freeTrialDueLabel.end)
    }
}
