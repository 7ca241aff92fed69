/*
 * A stateless singleton that pins a ConstraintLayout child to the parent's bottom-end corner by
 * linking its end and bottom edges to the parent.
 */
package de.selvivo.android.app.presentation.billing.plans

import androidx.constraintlayout.compose.ConstrainScope

object TrialPeriodEndConstraint : (ConstrainScope) -> Unit {

    override operator fun invoke(constrainScope: ConstrainScope) {
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
    }
}
