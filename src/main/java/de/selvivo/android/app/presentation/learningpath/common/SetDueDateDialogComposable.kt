/*
 * Renders the due-date dialog as a rounded card. A ConstraintLayout stacks a header (a circular
 * date icon and the title) above a content box that hosts editDueDate. The caller's currentDueDate
 * and daysPerWeekEnabled pass through unchanged. The save result from editDueDate goes to
 * onClickSave, or to onClickCancel when it is null.
 */
package de.selvivo.android.app.presentation.learningpath.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import de.selvivo.android.hew.R

/**
 * Holds no state of its own. The date being edited lives in editDueDate, and the caller decides
 * what saving or cancelling does.
 */
@Composable
fun SetDueDateDialog(
    currentDueDate: String?,
    onClickSave: (dueDate: String) -> Unit,
    onClickCancel: () -> Unit,
    daysPerWeekEnabled: Boolean,
) {
    // The Surface shape clips the colored ConstraintLayout background inside it to the rounded
    // corner radius.
    Surface(
        shape = RoundedCornerShape(
            dimensionResource(
                id = R.dimen.dialog_card_corner_radius
            )
        )
    ) {
        val application = colorResource(id = R.color.application)
        ConstraintLayout(
            modifier = Modifier
                .background(color = application)
        ) {
            // Each destructured reference must be attached to exactly one child through
            // constrainAs, or the constraints that name it have nothing to resolve.
            val (dialog_header_ref, dialog_content_ref) = createRefs()
            // Header: round icon above the dialog title
            Column(
                modifier = Modifier
                    .constrainAs(dialog_header_ref) {
                        // Linking both start and end to the parent centers the header
                        // horizontally.
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
            ) {
                Surface(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(dimensionResource(id = R.dimen.space_large)),
                    shape = CircleShape,
                    color = colorResource(id = R.color.raccoon_0)
                ) {
                    Icon(
                        imageVector = Icons.Filled.DateRange,
                        contentDescription = null
                    )
                }
                Text(
                    text = stringResource(id = R.string.action_set_due_date_to_assignment),
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.space_large),
                            end = dimensionResource(id = R.dimen.space_large),
                            bottom = dimensionResource(id = R.dimen.space_large)
                        ),
                    color = colorResource(id = R.color.raccoon_0),
                    fontSize = dimensionResource(id = R.dimen.scale_h6).value.sp
                )
            }
            Box(
                modifier = Modifier
                    .constrainAs(dialog_content_ref) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // Anchoring the content to the header's bottom keeps it below the header
                        // whatever the title's height.
                        top.linkTo(dialog_header_ref.bottom)
                    }
            ) {
                // A null save result is treated as a cancel, so onClickSave only ever receives a
                // non-null string. If editDueDate reports null, only onClickCancel runs; a value
                // such as "2024-05-01" reaches onClickSave unchanged.
                editDueDate(
                    currentDueDate = currentDueDate,
                    onClickCancel = { onClickCancel() },
                    onClickSave = { it?.let(onClickSave) ?: onClickCancel() },
                    daysPerWeekEnabled = daysPerWeekEnabled
                )
            }
        }
    }
}
