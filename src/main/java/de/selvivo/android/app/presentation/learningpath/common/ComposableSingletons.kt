/*
 * Holds ready-made composable lambdas as fields of nested objects, so each lambda is created once
 * and the same instance is passed wherever one of these slots is needed. They supply icons and
 * hint text for due date input and for a dialog.
 */
package de.selvivo.android.app.presentation.learningpath.common

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import de.selvivo.android.hew.R

// Shared composable lambdas used by the due date composables.
internal object ComposableSingletons {
    /**
     * Provides a cancel icon tinted raccoon_600 and a hint text that reads the due_date_hint
     * string.
     */
    internal object EditDueDateComposableKt {
        @JvmField
        val lambda_cancel_icon: @Composable () -> Unit = {
            Icon(
                painter = painterResource(R.drawable.ic_cancel_24px),
                contentDescription = null,
                tint = colorResource(R.color.raccoon_600),
            )
        }
        @JvmField
        val lambda_due_date_hint: @Composable () -> Unit = {
            Text(
                text = stringResource(R.string.due_date_hint),
            )
        }
    }

    /**
     * Holds one icon padded by space_extra_small and tinted with the application colour; its null
     * contentDescription means screen readers skip it.
     */
    internal object SetDueDateDialogComposable {
        @JvmField
        val lambda_assignment_icon: @Composable () -> Unit = {
            Icon(
                painter = painterResource(R.drawable.ic_assignment_turned_in_24px),
                contentDescription = null,
                modifier = Modifier.padding(
                    all = dimensionResource(R.dimen.space_extra_small),
                ),
                tint = colorResource(R.color.application),
            )
        }
    }
}
