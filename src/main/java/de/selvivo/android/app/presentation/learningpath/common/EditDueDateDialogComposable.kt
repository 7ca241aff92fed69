package de.selvivo.android.app.presentation.learningpath.common

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import de.selvivo.android.hew.R

/**
 * Dialog for editing due date.
 *
 * @param currentDueDate Current due date.
 * @param onClickCancel Cancel button click callback.
 * @param onClickSave Save button click callback.
 */
@Composable
internal fun EditDueDateDialogComposable(
    currentDueDate: String?,
    onClickCancel: () -> Unit,
    onClickSave: (String) -> Unit,
) {
    // The Surface gives the dialog its rounded card shape and background.
    Surface(
        shape = RoundedCornerShape(dimensionResource(R.dimen.dialog_card_corner_radius)),
        color = colorResource(R.color.raccoon_0),
    ) {
        // The trailing false is passed by position after named arguments, so it must stay
        // EditDueDate's fourth parameter.
        EditDueDate(
            currentDueDate = currentDueDate,
            onClickCancel = onClickCancel,
            onClickSave = onClickSave,
            false,
        )
    }
}
