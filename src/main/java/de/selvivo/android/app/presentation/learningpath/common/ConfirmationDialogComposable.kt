/*
 * Draws a rounded confirmation card with a title, a description and a row holding a cancel and a
 * confirm button, stacked top to bottom through ConstraintLayout links. The caller supplies every
 * text and both click handlers; the composable keeps no state and only passes button clicks on to
 * those lambdas.
 */
package de.selvivo.android.app.presentation.learningpath.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import de.selvivo.android.hew.R

/**
 * Both callbacks are called with no arguments, so any closing of the dialog must happen inside the
 * caller's lambdas.
 */
@Composable
fun ConfirmationDialogComposable(
    title: String,
    description: String,
    buttonCancelText: String,
    buttonConfirmText: String,
    onClickCancel: () -> Unit,
    onClickConfirm: () -> Unit,
) {
    // Surface clips its content to the rounded shape, so the background set on the
    // ConstraintLayout below stays inside the rounded corners.
    Surface(
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.dialog_card_corner_radius)),
    ) {
        ConstraintLayout(
            modifier = Modifier
                .background(colorResource(id = R.color.raccoon_0))
        ) {
            // Destructuring binds refs by position, giving one ref to each of the three children
            // that follow.
            val (dialog_title_ref, dialog_description_ref, buttonRef ) = createRefs()

            Text(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.space_large),
                        top = dimensionResource(id = R.dimen.space_large),
                        end = dimensionResource(id = R.dimen.space_large),
                        bottom = dimensionResource(id = R.dimen.space_large)
                    )
                    .constrainAs(dialog_title_ref) {
                        // The title sets the top of the vertical chain that the description and
                        // the button row hang from.
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    },
                text = title,
                fontSize = dimensionResource(id = R.dimen.subtitle_1).value.sp,
                color = colorResource(id = R.color.raccoon_900)
            )

            // This Text has no top padding, so the gap under the title comes only from the title's
            // bottom padding.
            Text(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.space_large),
                        end = dimensionResource(id = R.dimen.space_large),
                        bottom = dimensionResource(id = R.dimen.space_extra_extra_large)
                    )
                    .constrainAs(dialog_description_ref) {
                        start.linkTo(parent.start)
                        // Linking to the title's bottom keeps the description below the title
                        // however many lines the title wraps to.
                        top.linkTo(dialog_title_ref.bottom)
                    },
                text = description,
                fontSize = dimensionResource(id = R.dimen.subtitle_2).value.sp,
                color = colorResource(id = R.color.raccoon_600)
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(id = R.dimen.space_large),
                        end = dimensionResource(id = R.dimen.space_large),
                        bottom = dimensionResource(id = R.dimen.space_large)
                    )
                    .constrainAs(buttonRef) {
                        end.linkTo(parent.end)
                        // The row sits below the description, and the row is full width, so
                        // Arrangement.Center centres the buttons rather than the end link placing
                        // them.
                        top.linkTo(dialog_description_ref.bottom)
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Cancel gets a white fill and the application colour as its label, while confirm
                // keeps SelvivoDefaultButton's default colours.
                SelvivoDefaultButton(
                    modifier = Modifier,
                    text = buttonCancelText,
                    buttonColor = Color.White,
                    labelColor = colorResource(id = R.color.application),
                    onClick = { onClickCancel() }
                )
                // This spacer alone sets the horizontal gap between the two buttons.
                Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.space_extra_small)))
                SelvivoDefaultButton(
                    modifier = Modifier,
                    text = buttonConfirmText,
                    onClick = { onClickConfirm() },
                )
            }
        }
    }
}
