/*
 * A stateless singleton that links only a child's start edge to the parent's start edge.
 */
package de.selvivo.android.app.presentation.billing.plans

import androidx.constraintlayout.compose.ConstrainScope

object TrialPeriodStartConstraint : (ConstrainScope) -> Unit {

    override operator fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
    }
}
